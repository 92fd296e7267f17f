/*
 * Carries one message to the UI layer as a Parcelable bundle: a command code, a display code, a
 * model state, display text, and optional contact, selection and NLP result payloads. An instance
 * is built with one of three constructors and written to a Parcel by writeToParcel. CREATOR
 * rebuilds it through the Parcel constructor, which reads the fields in exactly the order they
 * were written. The int constants are the codes expected in the command and display fields, but
 * the class never checks that a stored value is one of them.
 */
package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.ziri.speech.nlp.entity.NlpResult;

import java.util.ArrayList;
import java.util.List;

public class ParamsToUi implements Parcelable {
    /**
     * Command codes for mCmdType, running from 0 for an invalid command up to 301; they are plain
     * ints and nothing here validates them.
     */
    public static final int COMMAND_TYPE_BLUETOOTH_SCO_STATE = 116;

    public static final int COMMAND_TYPE_CARMODE = 100;

    public static final int COMMAND_TYPE_CURRENT_SESSION_END = 103;

    public static final int COMMAND_TYPE_INCOMING_ASSISTANT_CANCEL = 205;

    public static final int COMMAND_TYPE_INCOMING_CALL_ANSWER = 203;

    public static final int COMMAND_TYPE_INCOMING_CALL_BROADCAST_END = 202;

    public static final int COMMAND_TYPE_INCOMING_CALL_HANGUP = 204;

    public static final int COMMAND_TYPE_INCOMING_PREPARED_OK = 201;

    public static final int COMMAND_TYPE_INVALID = 0;

    public static final int COMMAND_TYPE_MODEL_APP = 6;

    public static final int COMMAND_TYPE_MODEL_CALL = 1;

    public static final int COMMAND_TYPE_MODEL_DIALOG = 118;

    public static final int COMMAND_TYPE_MODEL_DICTATION = 301;

    public static final int COMMAND_TYPE_MODEL_HELP = 3;

    public static final int COMMAND_TYPE_MODEL_INCOMING_CALL = 4;

    public static final int COMMAND_TYPE_MODEL_LOCATION = 110;

    public static final int COMMAND_TYPE_MODEL_MESSAGE = 2;

    public static final int COMMAND_TYPE_MODEL_MUSIC = 7;

    public static final int COMMAND_TYPE_MODEL_RESTAURANT = 8;

    public static final int COMMAND_TYPE_MODEL_SEARCH = 111;

    public static final int COMMAND_TYPE_MODEL_STOCK = 112;

    public static final int COMMAND_TYPE_MODEL_WEATHER = 108;

    public static final int COMMAND_TYPE_MODEL_WEBSITE = 109;

    public static final int COMMAND_TYPE_NOTIFY_STATE_CHANGE = 102;

    public static final int COMMAND_TYPE_REPORT_AGAIN = 101;

    public static final int COMMAND_TYPE_SERVICE_INITIALIZED = 5;

    public static final int COMMAND_TYPE_VOICE_BROADCAST_VLAUE = 114;

    public static final int COMMAND_TYPE_VOICE_NOTIFY_VLAUE = 113;

    public static final int COMMAND_TYPE_VOICE_WAKEUP_VALUE = 115;

    /**
     * Rebuilds instances on the receiving side by delegating to the Parcel constructor; newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ParamsToUi createFromParcel(Parcel parcel) {
            return new ParamsToUi(parcel);
        }

        @Override
        public ParamsToUi[] newArray(int size) {
            return new ParamsToUi[size];
        }
    };

    /**
     * Display codes for mDisplayType, from 0 for invalid up to 17; like the command codes, they
     * are unchecked ints.
     */
    public static final int DISPLAY_TYPE_BROCADCAST_FINISH = 12;

    public static final int DISPLAY_TYPE_CONTACTS_SELECTED_INDEX = 14;

    public static final int DISPLAY_TYPE_EDITABLE_CONTENT = 4;

    public static final int DISPLAY_TYPE_HUMAN_CONTENT = 1;

    public static final int DISPLAY_TYPE_INTERRUPT_ANSWERED = 10;

    public static final int DISPLAY_TYPE_INTERRUPT_RENEW = 5;

    public static final int DISPLAY_TYPE_INVALID = 0;

    public static final int DISPLAY_TYPE_JUMP_INTO_HELP_VIEW = 11;

    public static final int DISPLAY_TYPE_JUMP_INTO_MAIN_VIEW = 13;

    public static final int DISPLAY_TYPE_MUTI_CONTACTS = 3;

    public static final int DISPLAY_TYPE_MUTI_SELECTION = 16;

    public static final int DISPLAY_TYPE_ROBOT_CONTENT = 2;

    public static final int DISPLAY_TYPE_SELECTION_SELECTED_INDEX = 15;

    public static final int DISPLAY_TYPE_SEND_ERROR = 17;

    public static final int DISPLAY_TYPE_SMS_CONTENT = 7;

    public static final int DISPLAY_TYPE_SMS_CONTENT_NO_CALLING = 9;

    public static final int DISPLAY_TYPE_SMS_CONTENT_NO_REPLY = 8;

    public static final int DISPLAY_TYPE_SMS_READ_CONTENT = 6;

    private int mCmdType;

    /**
     * Must hold only Contact objects, because writeToParcel casts each element and any other type
     * fails with ClassCastException. Null means no contacts, and an empty list comes back as null
     * after parceling.
     */
    private List mContactList;

    private int mDisplayType;

    private String mDisplayContent;

    private int mModelState;

    /**
     * Optional payload that only the second constructor or the parcel can set, since there is no
     * setter; it is written only when non-null.
     */
    private NlpResult mNlpResult;

    /**
     * Must hold only Selection objects, under the same casting and null rules as the contact list.
     */
    private List mSelectionList;

    /**
     * Leaves both the selection list and the NLP result null.
     */
    public ParamsToUi(int cmdType, int displayType, int modelState, String displayContent, List contactList) {
        this.mCmdType = cmdType;
        this.mDisplayType = displayType;
        this.mModelState = modelState;
        this.mDisplayContent = displayContent;
        this.mContactList = contactList;
    }

    /**
     * Sets the NLP result but leaves the selection list null, so a caller uses this constructor or
     * the next one depending on which payload it carries.
     */
    public ParamsToUi(int cmdType, int displayType, int modelState, String displayContent, List contactList, NlpResult nlpResult) {
        this.mCmdType = cmdType;
        this.mDisplayType = displayType;
        this.mModelState = modelState;
        this.mDisplayContent = displayContent;
        this.mContactList = contactList;
        this.mNlpResult = nlpResult;
    }

    /**
     * Sets the selection list and leaves the NLP result null.
     */
    public ParamsToUi(int cmdType, int displayType, int modelState, String displayContent, List contactList, List selectionList) {
        this.mCmdType = cmdType;
        this.mDisplayType = displayType;
        this.mModelState = modelState;
        this.mDisplayContent = displayContent;
        this.mContactList = contactList;
        this.mSelectionList = selectionList;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them; a change on one side must be
     * matched on the other, or every later field is misread.
     */
    public ParamsToUi(Parcel parcel) {
        this.mCmdType = parcel.readInt();
        this.mDisplayType = parcel.readInt();
        this.mModelState = parcel.readInt();
        this.mDisplayContent = parcel.readString();
        int contactCount = parcel.readInt();
        // A count of zero leaves the list null rather than empty, so a sender's empty list arrives
        // as null; a count of 2 reads two Contact records one after the other.
        if (contactCount > 0) {
            this.mContactList = new ArrayList(contactCount);
            int index = 0;
            while (index < contactCount) {
                this.mContactList.add(Contact.CREATOR.createFromParcel(parcel));
                index++;
            }
        }
        int selectionCount = parcel.readInt();
        if (selectionCount > 0) {
            this.mSelectionList = new ArrayList(selectionCount);
            int index = 0;
            while (index < selectionCount) {
                this.mSelectionList.add((Selection) Selection.CREATOR.createFromParcel(parcel));
                index++;
            }
        }
        // No count or flag precedes the NLP result, so it is read only when bytes remain after the
        // selections; this works because writeToParcel writes it last and only when it is
        // non-null.
        this.mNlpResult = parcel.dataAvail() > 0 ? (NlpResult) NlpResult.CREATOR.createFromParcel(parcel) : null;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public int getCmdType() {
        return this.mCmdType;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List getContactList() {
        return this.mContactList;
    }

    public String getDisplayContent() {
        return this.mDisplayContent;
    }

    public int getDisplayType() {
        return this.mDisplayType;
    }

    public int getModelState() {
        return this.mModelState;
    }

    public NlpResult getNlpResult() {
        return this.mNlpResult;
    }

    public List getSelectionList() {
        return this.mSelectionList;
    }

    public void setCmdType(int cmdType) {
        this.mCmdType = cmdType;
    }

    public void setContactList(List contactList) {
        this.mContactList = contactList;
    }

    public void setDisplayContent(String displayContent) {
        this.mDisplayContent = displayContent;
    }

    public void setDisplayType(int displayType) {
        this.mDisplayType = displayType;
    }

    public void setModelState(int modelState) {
        this.mModelState = modelState;
    }

    public void setSelectionList(List selectionList) {
        this.mSelectionList = selectionList;
    }

    /**
     * Writes the three codes and the text first, in the order the Parcel constructor reads them;
     * flags is ignored, and 0 is passed on to each nested item.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        int selectionIndex = 0;
        parcel.writeInt(this.mCmdType);
        parcel.writeInt(this.mDisplayType);
        parcel.writeInt(this.mModelState);
        parcel.writeString(this.mDisplayContent);
        // Lists are written as a count followed by the items; a missing list is written as count 0
        if (this.mContactList != null) {
            parcel.writeInt(this.mContactList.size());
            int contactIndex = 0;
            while (contactIndex < this.mContactList.size()) {
                ((Contact) this.mContactList.get(contactIndex)).writeToParcel(parcel, 0);
                contactIndex++;
            }
        } else {
            parcel.writeInt(0);
        }
        if (this.mSelectionList != null) {
            parcel.writeInt(this.mSelectionList.size());
            while (selectionIndex < this.mSelectionList.size()) {
                ((Selection) this.mSelectionList.get(selectionIndex)).writeToParcel(parcel, 0);
                selectionIndex++;
            }
        } else {
            parcel.writeInt(0);
        }
        // Written last and only when present, so the reader can detect it from the remaining data.
        if (this.mNlpResult != null) {
            this.mNlpResult.writeToParcel(parcel, 0);
        }
    }
}

package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * the class params from ui, to send user's send message command to the assistant service
 */
public class ParamsFromUi implements Parcelable {

	/**
	 * Command codes sent to the assistant service; the service decides their meaning, so values
	 * must not change.
	 */
	public static final int COMMAND_TYPE_STOP_TTS = 0x01;
	public static final int COMMAND_TYPE_CHOOSE_SELECT_ITEM = 0x02;
	public static final int COMMAND_START_BUTTON_PRESS = 0x03;
	public static final int COMMAND_TYPE_SEND_MESSAGE = 0x04;
	public static final int COMMAND_CANCEL_SEND_MESSAGE = 0x05;
	public static final int COMMAND_INTERRUPT_RENEW_CONTINUE = 0x06;
	public static final int COMMAND_INTERRUPT_RENEW_CANCEL = 0x07;
	public static final int COMMAND_TYPE_EDIT = 0x08;
	public static final int COMMAND_TYPE_CANCEL = 0x09;
	public static final int COMMAND_TYPE_REPLY = 0x0a;
	public static final int COMMAND_TYPE_CALL = 0x0b;
	public static final int COMMAND_TYPE_READ_AGAIN = 0x0c;
	public static final int COMMAND_TYPE_READ = 0x0d;
	public static final int COMMAND_TYPE_START_TTS = 0x0e;
    /**
     * type for start bluetooth sco
     */
	public static final int COMMAND_TYPE_BLUETOOTH_SCO_START = 0x0f;
    /**
     * type for stop bluetooth sco
     */
	public static final int COMMAND_TYPE_BLUETOOTH_SCO_STOP = 0x11;
    /**
     * type for choose a the selection item
     */
	public static final int COMMAND_TYPE_CHOOSE_SELECTION_ITEM = 0x10;
	/**
	 * Values are not in declaration order: 0x10 sits between 0x0f and 0x11, and 0x12 and 0x13 are
	 * swapped.
	 */
	public static final int COMMAND_TYPE_MUSIC = 0x13;
	public static final int COMMAND_TYPE_SELECT_APP = 0x12;
	public static final int COMMAND_TYPE_INCOMING_CALL_BROADCAST = 0x66;
	public static final int COMMAND_TYPE_INCOMING_CALL_END = 0x67;
	public static final int COMMAND_TYPE_INCOMING_CALL_FIRST_START = 0x65;
	public static final int COMMAND_TYPE_INCOMING_CALL_ANSWERED = 0x68;
	/**
	 * Cmd type
	 */
	public static final int COMMAND_TYPE_NEW_DICTATION = 0x12d;

    /**
     * Decimal 201 and 202, as the trailing notes show.
     */
    public static final int COMMAND_TYPE_NEW_SESSION_CALL = 0xc9;//201
	public static final int COMMAND_TYPE_NEW_SESSION_SMS = 0xca;//202
    private int mCmdType;

    private int mSelectItemIndex;

    private String mSmsBody;

    private Contact mContact;

    /**
     * Contact and message body may be null; the dictation, cancel and start-button commands pass
     * both as null.
     */
    public ParamsFromUi(int cmdType, int selectIndex, Contact contact, String smsBody) {
        mCmdType = cmdType;
        mSelectItemIndex = selectIndex;
        mSmsBody = smsBody;
        mContact = contact;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: command type, index, body, then
     * contact.
     */
    public ParamsFromUi(Parcel in) {
        mCmdType = in.readInt();
        mSelectItemIndex = in.readInt();
        mSmsBody = in.readString();
        mContact = in.dataAvail() > 0 ? Contact.CREATOR.createFromParcel(in) : null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0.
        return 0;
    }

    /**
     * get the command type for the stored command
     * @return  the command type
     */
    public int getCmdType() {
        return mCmdType;
    }

    /**
     * get the contact to be passed to the assistant service
     * @return  the contact
     */
    public Contact getContact() {
        return mContact;
    }

    /**
     * get the message content for the to be sent message
     * @return  the message content
     */
    public String getSmsBody() {
        return mSmsBody;
    }

    /**
     * get the selection index for the selection
     * @return  the selection index
     */
    public int getmSelectItemIndex() {
        return mSelectItemIndex;
    }

    /**
     * set the command type for this instance
     * @param cmdType   the command type to be set this instance
     */
    public void setCmdType(int cmdType) {
        this.mCmdType = cmdType;
    }

    /**
     * Set the contact to be passed to the assistant service
     * @param contact  the contact to be to the assistant service
     */
    public void setContact(Contact contact) {
        this.mContact = contact;
    }

    /**
     * set the selection index it selected
     * @param selectItemIndex    the selection item index it selected
     */
    public void setSelectItemIndex(int selectItemIndex) {
        this.mSelectItemIndex = selectItemIndex;
    }

    /**
     * set the message content to be send to service
     * @param smsBody   the message content to be send to service
     */
    public void setSmsBody(String smsBody) {
        this.mSmsBody = smsBody;
    }

    /**
     * Order here must stay matched with the Parcel constructor. Contact fields are appended only
     * when a contact is set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCmdType);
        dest.writeInt(mSelectItemIndex);
        dest.writeString(mSmsBody);
        if(mContact != null){
            mContact.writeToParcel(dest, 0);
        }
    }

    /**
     * Required by the Parcelable contract to rebuild instances on the receiving side.
     */
    public static final Creator CREATOR = new ParamsFromUiCreator();

}

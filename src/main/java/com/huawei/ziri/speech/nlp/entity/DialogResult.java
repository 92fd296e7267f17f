/*
 * Represents a dialog-style NLP result made of question, answer, topic and audio URL strings plus
 * the shared raw text, tip and status. writeToParcel emits tag 8 and then those fields.
 * NlpResultCreator consumes the tag and calls DialogResultCreator, which reads the rest in the
 * same order. All four dialog strings are null until they are set or read from a parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new DialogResultCreator();
    private String mAnwser;
    private String mAudioUrl;
    private String mQuestion;
    private String mTopic;

	public int describeContents() {
        return 0;
    }

    public String getAnswer() {
        return this.mAnwser;
    }

    public String getAudioUrl() {
        return this.mAudioUrl;
    }

    public String getQuestion() {
        return this.mQuestion;
    }

    public String getTopic() {
        return this.mTopic;
    }

    /**
     * Returns 8, the same value as NlpResult.TYPE_DIALOG and as the tag written first in
     * writeToParcel.
     */
    public int getType() {
        return 8;
    }

    public void setAnswer(String answer) {
        this.mAnwser = answer;
    }

    public void setAudioUrl(String audioUrl) {
        this.mAudioUrl = audioUrl;
    }

    public void setQuestion(String question) {
        this.mQuestion = question;
    }

    public void setTopic(String topic) {
        this.mTopic = topic;
    }

    /**
     * Order is fixed by DialogResultCreator: raw text, question, answer, topic, audio URL, tip, then
     * status. Swapping two string writes here would silently swap those fields on read.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(8);
        parcel.writeString(getRawText());
        parcel.writeString(this.mQuestion);
        parcel.writeString(this.mAnwser);
        parcel.writeString(this.mTopic);
        parcel.writeString(this.mAudioUrl);
        parcel.writeString(getTip());
        // Success is written as 0 and failure as 1, the reverse of the usual boolean mapping.
        if (isSuccessful()) {
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
        }
    }

    static class DialogResultCreator
      implements Parcelable.Creator<DialogResult>
    {
      /**
       * Expects the parcel to be positioned just past the tag. A readString that returns null is
       * stored as null, with no default substituted.
       */
      public DialogResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        DialogResult result = new DialogResult();
        result.setRawText(parcel.readString());
        result.setQuestion(parcel.readString());
        result.setAnswer(parcel.readString());
        result.setTopic(parcel.readString());
        result.setAudioUrl(parcel.readString());
        result.setTip(parcel.readString());
        boolean success = parcel.readInt() == 0;
        result.setSuccessful(success);
        return result;	
        }
        return null;
    }

      public DialogResult[] newArray(int size)
      {
        return new DialogResult[size];
      }
    }
}

package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Question-and-answer result, parcelled under tag 8 (TYPE_DIALOG).
 */
public class DialogResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new DialogResult$1();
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
     * Order is fixed by DialogResult$1: raw text, question, answer, topic, audio URL, tip, then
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
        // 0 encodes success and 1 encodes failure.
        if (isSuccessful()) {
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
        }
    }
}

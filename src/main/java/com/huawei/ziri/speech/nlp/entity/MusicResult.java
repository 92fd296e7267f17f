/*
 * Describes a music NLP result: singer, operation and music resource strings plus a song list and
 * a music list, on top of the shared raw text, tip and status. It writes tag 10, which
 * NlpResultCreator reads before passing the parcel on to MusicResultCreator for the remaining
 * fields. The strings default to empty and both lists to empty ArrayLists. A parcel read replaces
 * each of them with whatever was written, including null.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MusicResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new MusicResultCreator();
    /**
     * Declared as List while mSong is an ArrayList. Both go through writeStringList, so each must
     * hold only strings.
     */
    List mMusicList = new ArrayList<String>();
    private String mMusicResource = "";
    private String mOperation = "";
    private String mSinger = "";
    ArrayList mSong = new ArrayList<String>();

	public int describeContents() {
        return 0;
    }

    public String getMusicResource() {
        return this.mMusicResource;
    }

    public String getOperation() {
        return this.mOperation;
    }

    public String getSinger() {
        return this.mSinger;
    }

    public ArrayList getSong() {
        return this.mSong;
    }

    /**
     * Returns 10, equal to NlpResult.TYPE_MUSIC and to the tag written first.
     */
    public int getType() {
        return 10;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List getmMusicList() {
        return this.mMusicList;
    }

    public void setMusicResource(String musicResource) {
        this.mMusicResource = musicResource;
    }

    public void setOperation(String operation) {
        this.mOperation = operation;
    }

    public void setSinger(String singer) {
        this.mSinger = singer;
    }

    public void setSong(ArrayList song) {
        this.mSong = song;
    }

    public void setmMusicList(List musicList) {
        this.mMusicList = musicList;
    }

    /**
     * Writes tag, singer, operation, music resource, raw text, tip, status, song list, then music list.
     * MusicResultCreator reads these in the same order, so the two lists must not be swapped.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(10);
        parcel.writeString(this.mSinger);
        parcel.writeString(this.mOperation);
        parcel.writeString(this.mMusicResource);
        parcel.writeString(getRawText());
        parcel.writeString(getTip());
        // Inverted flag: 0 when successful, 1 otherwise, read back with readInt() == 0.
        parcel.writeInt(isSuccessful() ? 0 : 1);
        parcel.writeStringList(this.mSong);
        parcel.writeStringList(this.mMusicList);
    }

    static class MusicResultCreator
      implements Parcelable.Creator<MusicResult>
    {
      /**
       * Reads singer, operation, music resource, raw text, tip, status, song list, then music list,
       * starting after the tag. A null parcel gives null.
       */
      public MusicResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        MusicResult result = new MusicResult();
        result.setSinger(parcel.readString());
        result.setOperation(parcel.readString());
        result.setMusicResource(parcel.readString());
        result.setRawText(parcel.readString());
        result.setTip(parcel.readString());
        result.setSuccessful(parcel.readInt() == 0);
        result.mSong = parcel.createStringArrayList();
        result.mMusicList = parcel.createStringArrayList();
        return result;	
        }
        return null;
    }

      public MusicResult[] newArray(int size)
      {
        return new MusicResult[size];
      }
    }
}

/*
 * Holds a search NLP result: a name, a search engine and a URL string, plus the shared raw text,
 * tip and status. writeToParcel emits tag 6 and then the fields. NlpResultCreator reads the tag,
 * and SearchResultCreator reads the remainder in matching order. All three search strings start
 * null.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new SearchResultCreator();
    String mName;
    String mSearchEngine;
    String mUrl;

	public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.mName;
    }

    public String getSearchEngine() {
        return this.mSearchEngine;
    }

    /**
     * Returns 6, matching NlpResult.TYPE_SEARCH and the parcel tag.
     */
    public int getType() {
        return 6;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setSearchEngine(String searchEngine) {
        this.mSearchEngine = searchEngine;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Null fields print as the text null; nothing here is trimmed or escaped.
     */
    public String toString() {
        return "Search[status=" + isSuccessful() + ",name=" + this.mName + ",search=" + this.mSearchEngine + ",url=" + this.mUrl + ",tip=" + getTip() + ",rawtext=" + getRawText() + "]";
    }

    /**
     * Order must match SearchResultCreator: name, URL, search engine, raw text, tip, status. Here the
     * URL comes before the search engine, unlike in the field declarations.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(6);
        parcel.writeString(this.mName);
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mSearchEngine);
        parcel.writeString(getRawText());
        parcel.writeString(getTip());
        // 0 stands for success and 1 for failure, as the creator's readInt() == 0 expects.
        if (isSuccessful()) {
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
        }
    }

    static class SearchResultCreator
      implements Parcelable.Creator<SearchResult>
    {
      public SearchResult createFromParcel(Parcel parcel)
      {
    	// A null parcel gives null. Otherwise the three package-private fields are assigned
    	// directly, while the shared fields go through NlpResult's final setters.
    	if (parcel != null) {
        SearchResult result = new SearchResult();
        result.mName = parcel.readString();
        result.mUrl = parcel.readString();
        result.mSearchEngine = parcel.readString();
        result.setRawText(parcel.readString());
        result.setTip(parcel.readString());
        boolean success = parcel.readInt() == 0;
        result.setSuccessful(success);
        return result;	
        }
        return null;
    }

      public SearchResult[] newArray(int size)
      {
        return new SearchResult[size];
      }
    }
}

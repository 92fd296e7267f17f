package com.huawei.iptv.stb.dlna.data.datamgr;

/**
 * A page of a query: where it begins and how many rows it takes; the managers write back the total number of
 * records and the number returned.
 */
public class QuerySummary {
    private int beginPos;

    private int length;

    private int totalRecord;

    public QuerySummary() {
    }

    public int getBeginPos() {
        return beginPos;
    }

    public void setBeginPos(int beginPos) {
        this.beginPos = beginPos;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}

package com.huawei.iptv.stb.dlna.data.datamgr;

/**
 * One condition of a WHERE clause: a column with its operator as the name, and the value text. The value stays
 * null until set, so a name such as "album is " reads as "album is null".
 */
public class DyadicData {
    private String strName;

    private String strValue;

    public DyadicData() {
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}

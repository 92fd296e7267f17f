/*
 * Plain holder for one device icon's depth, size, MIME type and URL, filled through its setters.
 */
package com.huawei.android.ttshare.info;

public class DLNAIcon {
    protected int depth;
    protected int height;
    protected int width;
    protected String mimeType;
    protected String url;
    public static final String ELEM_NAME = "icon";

    public DLNAIcon() {

    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    /**
     * Matches only the exact lowercase text that ELEM_NAME holds; a null or differently cased name
     * gives false, because equals is called on the literal.
     */
    public static boolean isIconNode(String s) {
        return "icon".equals(s);
    }
}

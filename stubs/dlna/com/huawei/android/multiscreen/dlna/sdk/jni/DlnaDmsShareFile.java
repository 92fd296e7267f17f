// Stand-in for the DLNA stack's shared-file node handed to the media server (the native SDK is not available).
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DlnaDmsShareFile {
    protected String path;
    private DlnaDmsShareDir parentDir;
    protected int allOrPartFlag = 1;

    public DlnaDmsShareFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Last segment of the path ("/" for the root). */
    public String getFileName() {
        if (path == null) {
            return null;
        }
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int i = p.lastIndexOf('/');
        return (i < 0 || p.length() == 1) ? p : p.substring(i + 1);
    }

    /** Path of the containing folder, or null for the root or a bare name. */
    public String getParentPath() {
        if (path == null) {
            return null;
        }
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int i = p.lastIndexOf('/');
        if (i < 0 || p.length() == 1) {
            return null;
        }
        return i == 0 ? "/" : p.substring(0, i);
    }

    public boolean isDirectory() {
        return false;
    }

    public DlnaDmsShareDir getParentDir() {
        return parentDir;
    }

    public void setParentDir(DlnaDmsShareDir parentDir) {
        this.parentDir = parentDir;
    }

    public int getAllOrPartFlag() {
        return allOrPartFlag;
    }

    public void clear() {
        parentDir = null;
    }

    @Override
    public String toString() {
        return path;
    }
}

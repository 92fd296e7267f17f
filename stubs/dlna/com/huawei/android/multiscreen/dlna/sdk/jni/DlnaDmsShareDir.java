// Stand-in for the DLNA stack's shared-folder node handed to the media server (the native SDK is not available).
package com.huawei.android.multiscreen.dlna.sdk.jni;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class DlnaDmsShareDir extends DlnaDmsShareFile {
    private final Hashtable mapShareFiles = new Hashtable();
    private int operateFlag = 1;
    /** Paths of the listed children, filled by buildShareFiles for the stack to read. */
    private String[] shareFiles = new String[0];

    public DlnaDmsShareDir(String path) {
        super(path);
        allOrPartFlag = 0;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    public Hashtable getMapShareFiles() {
        return mapShareFiles;
    }

    public void addChild(String name, DlnaDmsShareFile child) {
        child.setParentDir(this);
        mapShareFiles.put(name, child);
    }

    public void setAllOrPartFlag(int allOrPartFlag) {
        this.allOrPartFlag = allOrPartFlag;
    }

    public int getOperateFlag() {
        return operateFlag;
    }

    public void setOperateFlag(int operateFlag) {
        this.operateFlag = operateFlag;
    }

    public void buildShareFiles() {
        String[] files = new String[mapShareFiles.size()];
        int i = 0;
        for (Iterator it = mapShareFiles.values().iterator(); it.hasNext();) {
            files[i++] = ((DlnaDmsShareFile) it.next()).getPath();
        }
        shareFiles = files;
    }

    public String[] getShareFiles() {
        return shareFiles;
    }

    @Override
    public DlnaDmsShareDir clone() {
        DlnaDmsShareDir copy = new DlnaDmsShareDir(path);
        copy.allOrPartFlag = allOrPartFlag;
        copy.operateFlag = operateFlag;
        for (Iterator it = mapShareFiles.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            DlnaDmsShareFile child = (DlnaDmsShareFile) e.getValue();
            DlnaDmsShareFile childCopy;
            if (child instanceof DlnaDmsShareDir) {
                childCopy = ((DlnaDmsShareDir) child).clone();
            } else {
                childCopy = new DlnaDmsShareFile(child.getPath());
            }
            copy.addChild((String) e.getKey(), childCopy);
        }
        return copy;
    }

    @Override
    public void clear() {
        for (Iterator it = mapShareFiles.values().iterator(); it.hasNext();) {
            ((DlnaDmsShareFile) it.next()).clear();
        }
        mapShareFiles.clear();
        shareFiles = new String[0];
        super.clear();
    }
}

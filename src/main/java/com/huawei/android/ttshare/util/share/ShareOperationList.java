/*
 * Collects pending share and unshare operations as a list of DlnaDmsShareDir entries. Each entry
 * carries an operate flag, and a part-shared entry also holds a map of individual files. addDir,
 * addFile and addPath merge new requests into existing entries. takeOperations moves the whole
 * list into a new instance for sending, and toShareArray builds each entry's file info and returns
 * the entries as an array. Most methods synchronize on the instance; getCount and getOperations do
 * not.
 */
package com.huawei.android.ttshare.util.share;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareFile;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ShareOperationList {

    /**
     * Holds only DlnaDmsShareDir entries; addFile wraps single files in a parent-path entry.
     */
    private final List operations = new ArrayList();
    private ShareFileHelper fileHelper = new ShareFileHelper();

    /**
     * Removes earlier entries whose path plus '/' starts with dir's path plus '/' and whose operate
     * flag is the same, so the new dir entry replaces them. The trailing '/' keeps "/a/b" from
     * matching "/a/bc". Every element is cast to DlnaDmsShareDir, so the list must hold only dirs.
     */
    private synchronized void removeOverlapping(List array, DlnaDmsShareDir dir) {
        int count = array.size(); //当前操作列表中的记录数目
        String parent = dir.getPath() + '/';
        int i = 0;

        // 移除列表中位于该dir之下且操作相同的旧记录
        while (i < count) {
            DlnaDmsShareDir _dir = (DlnaDmsShareDir) array.get(i);
            String _AppendParent = _dir.getPath() + '/';

            if (_AppendParent.startsWith(parent)) {
                if (_dir.getOperateFlag() == dir.getOperateFlag()) {
                    // Decrementing both i and count keeps the index on the element that shifted
                    // into slot i. Entries with a different flag stay, so an earlier unshare of
                    // "/a/b" survives a later share of "/a".
                    array.remove(i); // 移除旧的文件共享信息
                    count--;
                    i--;
                }
            }
            i++;
        }
    }

    public synchronized void clearOperations() {
        this.getOperations().clear();
    }

    /*
     * 将某个Dir下所有文件的共享信息存入缓存中
     */
    public synchronized void addDir(DlnaDmsShareDir dir, int operateFlag) {
        if (dir != null) {
            // The flag must be set before removeOverlapping, which compares it with the older
            // entries.
            dir.setAllOrPartFlag(1);
            dir.setOperateFlag(operateFlag);
            removeOverlapping(operations, dir);
            operations.add(dir);
        }
    }

    public synchronized void addFile(DlnaDmsShareFile file, int operateFlag) {
        if (file == null) {
            return;
        }

        String parent = file.getParentPath();

        // Files with no parent path are dropped silently.
        if (parent == null) {
            return;
        }

        // 标识当前文件是否已由某个父目录的记录处理
        boolean hasDir = false;

        //
        // 遍历当前的共享操作链表中的每个共享dir，查找该文件的父目录的记录：
        // 1) 记录中没有该文件，且操作相同(operateFlag相同)，则将该文件加入记录。
        // 2) 记录中已有该文件，且操作不同，则将该文件从记录中移除。
        // 
        for (Iterator iter = operations.iterator(); iter.hasNext();) {
            DlnaDmsShareDir dir = (DlnaDmsShareDir) iter.next();
            if (dir.getPath().equals(parent)) {
                // 当前的dir是该文件的父目录
                Hashtable map = dir.getMapShareFiles();

                // map and dir.getMapShareFiles() are the same table. If the file is already
                // present with the same flag, the request only counts as handled.
                if (!dir.getMapShareFiles().containsKey(file.getFileName())
                        && dir.getOperateFlag() == operateFlag) {
                    map.put(file.getFileName(), file);
                    hasDir = true;
                } else if (dir.getMapShareFiles().containsKey(file.getFileName())
                        && dir.getOperateFlag() != operateFlag) {
                    // Example: entry "/m" with flag 1 holds a.mp3, and addFile(a.mp3, 0) removes
                    // it there. hasDir becomes true, so no unshare entry is added.
                    map.remove(file.getFileName());
                    hasDir = true;
                } else if (dir.getMapShareFiles().containsKey(file.getFileName())) {
                    hasDir = true;
                }
            }
        }

        // 不包含当前文件的的共享操作，需要重新构建当前文件共享的dir
        if (!hasDir) {
            // 生成的共享dir并不代表文件所在的目录，只不过该共享dir下缓存有被共享的文件而已
            LogUtil.debug("IShare.Share.OperationList", file.getPath() + "没有符合");
            // Reached when no entry for the parent path exists, or when such an entry has a
            // different flag and lacks the file.
            DlnaDmsShareDir shareDir = new DlnaDmsShareDir(parent);
            shareDir.setAllOrPartFlag(0);
            shareDir.setOperateFlag(operateFlag);
            shareDir.getMapShareFiles().put(file.getFileName(), file);
            operations.add(shareDir);
        }
    }

    /*
     * 根据路径的类型，作为dir或者file加入共享操作列表
     */
    public synchronized void addPath(String path, int operateFlag) {
        DlnaDmsShareFile f = fileHelper.getShareFile(path);
        // getShareFile returns a DlnaDmsShareDir for an existing directory, which the cast below
        // relies on.
        if (f.isDirectory())
            addDir((DlnaDmsShareDir) f, operateFlag);
        else
            addFile(f, operateFlag);
    }

    /**
     * 取出共享操作列表，并清空当前列表
     * 
     * @return 返回新的共享操作列表，包括当前所有的共享信息
     */
    public synchronized ShareOperationList takeOperations() {
        ShareOperationList ret = new ShareOperationList();
        // The new list gets the same entry references. Clearing this one lets new requests start
        // an empty queue while the taken batch is sent.
        ret.getOperations().addAll(this.getOperations());
        this.getOperations().clear();
        return ret;
    }

    /**
     * 获取当前共享操作的个数
     * 
     * @return 当前共享操作的个数
     */
    public int getCount()
    {
        // Not synchronized, so it can read the size while another thread is adding.
        return operations.size();
    }

    /**
     * 获取该共享信息列表
     * 
     * @return 该共享信息列表
     */
    public List getOperations() {
        return operations;
    }

    /**
     * 需要获取该共享信息的描述列表
     * 
     * @return 返回一个文件共享信息链表
     */
    public synchronized DlnaDmsShareDir[] toShareArray() {
        // 构造DlnaDmsShareFile中的子Dir文件信息
        for (Iterator iter = this.getOperations().iterator(); iter.hasNext();) {
            ((DlnaDmsShareDir) iter.next()).buildShareFiles();
        }

        // Passing a zero-length typed array makes toArray return a new DlnaDmsShareDir array sized
        // to the list.
        return (DlnaDmsShareDir[]) (this.getOperations().toArray(new DlnaDmsShareDir[0]));
    }
}

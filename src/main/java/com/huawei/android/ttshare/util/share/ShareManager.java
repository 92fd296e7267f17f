/*
 * Keeps a tree of shared paths under a static root node and turns share requests into DLNA
 * updates. Outside a session, shareFile adds the path to root and sends it at once through
 * sendFileNow. Between beginSharing and endSharing, paths go into pendingRoot, a clone of root,
 * and are recorded in a ShareOperationList. endSharing then makes that clone the root and sends
 * the batch. In the tree, a directory with flag 1 stands for its whole subtree, and flag 0 marks a
 * directory that only holds shared children.
 */
package com.huawei.android.ttshare.util.share;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareFile;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 该类主要实现三个功能 1、共享操作开始时，创建共享信息缓存队列，并创建待共享的文件树 2、在共享过程中，负责添加或删除待共享的文件 3、共享操作结束时，
 * 发送待共享列表缓存中的共享信息
 */
public class ShareManager implements ShareMonitor {
    /**
     * Static, so all ShareManager instances read and replace the same tree; endSharing reassigns
     * it.
     */
    public static DlnaDmsShareDir root = new DlnaDmsShareDir("/");
    private final String rootPath = "/";
    private boolean sharing = false;

    /**
     * When true, endSharing sends with pushOperations, which skips the tracker reset; otherwise it
     * uses flushOperations.
     */
    private boolean keepExisting = false;

    private ShareOperationList operations = new ShareOperationList();
    private ShareFileHelper fileHelper = new ShareFileHelper();
    /**
     * Working tree for the current session; beginSharing replaces it with a clone of root.
     */
    private DlnaDmsShareDir pendingRoot = new DlnaDmsShareDir(rootPath);
    private DlnaShareSender dlnaSender;

    public ShareManager() {
        dlnaSender = DlnaShareSender.getInstance();
    }

    /**
     * 每一层的名字都会减去父级名字的长度以及一个'/'字符
     * 
     * @param ex
     *            需要剔除的根
     * @return 返回剔除根之后的路径
     */
    private String relativePath(String localPath, DlnaDmsShareDir ex) {
        // The caller must pass a path under ex. Example: ex "/mnt" and "/mnt/sdcard/a.mp3" give
        // "sdcard/a.mp3"; ex "/" and "/sdcard/a" give "sdcard/a".
        return ex.getPath().equals("/") ? localPath.substring(ex.getPath().length()) : localPath
                .substring(ex.getPath().length() + 1);
    }

    /**
     * 将文件从共享树中移除
     * 
     * @param fl
     *            需要移除的文件
     */
    private void removeFile(DlnaDmsShareFile fl) {
        DlnaDmsShareDir parent = fl.getParentDir();
        if (parent != null) {
            parent.getMapShareFiles().remove(fl.getFileName());

            // 父节点只是部分共享，并且已没有子节点，则将父亲也移除
            if (parent.getAllOrPartFlag() == 0
                    && parent.getMapShareFiles().size() == 0) {
                removeFile(parent);
            }
        }
    }

    /**
     * 剪去文件树当中的无效的节点
     * 
     * @param dir
     *            需要进行剪枝的文件树的父节点
     * @return 是否剪枝过
     */
    private boolean pruneDir(DlnaDmsShareDir dir) {
        // Returns true if a node was removed at any depth; hasSharedFiles checks the tree itself
        // after pruning.
        Hashtable children = dir.getMapShareFiles();

        boolean isOperated = false;

        Set set = children.entrySet();

        // Iterates over a copy: removeFile deletes from children while the loop runs.
        for (Iterator iter = new java.util.ArrayList(set).iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            DlnaDmsShareFile file = (DlnaDmsShareFile) entry.getValue();
            // A node whose path no longer exists is unlinked from dir and cleared; an existing
            // directory is pruned recursively.
            if (!fileHelper.pathExists(file.getPath())) {
                removeFile((DlnaDmsShareFile) children.get(file.getFileName())); // 实际操作还是在父目录的节点的映射中删除
                file.clear();
                isOperated = true;
            } else {
                // Once any child reports a removal, isOperated stays true.
                isOperated = file.isDirectory() && pruneDir((DlnaDmsShareDir) file) ? true
                        : isOperated;
            }
        }

        return isOperated;
    }

    /**
     * 将文件或路径添加到根中
     * 
     * @param localPath
     *            需要添加的文件或路径
     * @param root
     *            根节点
     * @return 返回添加后叶子节点的文件信息
     */
    private DlnaDmsShareFile addPathToTree(String localPath, DlnaDmsShareDir root) {
        if (localPath == null) {
            return null;
        }

        // 不符合共享的要求
        if (!fileHelper.isShareable(localPath)) {
            return null;
        }

        DlnaDmsShareFile leafFile = fileHelper.getShareFile(localPath);
        // A directory request shares the whole directory, so its node gets flag 1.
        if (leafFile.isDirectory() && leafFile instanceof DlnaDmsShareDir) {
            DlnaDmsShareDir dir = (DlnaDmsShareDir) leafFile;
            dir.setAllOrPartFlag(1);
        }

        DlnaDmsShareDir currentRoot = root;

        // 不是指定的根路径的子路径（根路径的长度以及一个分隔符）
        if ((currentRoot.getPath().length() + 1) > localPath.length()) {
            return null;
        }

        // 将该文件或文件夹相对于根的路径按层分割
        String subPaths[] = relativePath(localPath, currentRoot).split("/");

        int l = subPaths.length;

        // 将文件（文件夹）追加到共享文件树当中
        for (int i = 0; i < l; i++) {
            String sub = subPaths[i];

            if (i < l - 1) {
                // 检查树上的节点是不是还在列表之中
                if (!currentRoot.getMapShareFiles().containsKey(sub)) {
                    // A missing intermediate directory is created under currentRoot with its
                    // parent link set, and the walk continues into it.
                    DlnaDmsShareDir dir = new DlnaDmsShareDir(currentRoot.getPath() + '/' + sub);
                    dir.setParentDir(currentRoot);
                    currentRoot.addChild(dir.getFileName(), dir);

                    currentRoot = dir;
                } else {
                    DlnaDmsShareFile fl = (DlnaDmsShareFile) currentRoot.getMapShareFiles()
                            .get(sub);

                    if (fl.isDirectory()) {
                        // An ancestor already shared whole covers this path. The tree is left
                        // unchanged, but the leaf is still returned, so shareFile still records or
                        // sends it.
                        if (((DlnaDmsShareDir) fl).getAllOrPartFlag() == 1) {
                            return leafFile;
                        } else {
                            currentRoot = (DlnaDmsShareDir) fl;
                        }
                    } else {
                        // A file node found where a directory is needed is replaced by a new
                        // directory node.
                        currentRoot.getMapShareFiles().remove(sub);

                        DlnaDmsShareDir dir = new DlnaDmsShareDir(currentRoot.getPath() + '/' + sub);
                        currentRoot.addChild(sub, dir);
                        currentRoot = dir;
                    }
                }
            } else {
                // 检查节点是不是还在列表之中
                if (!currentRoot.getMapShareFiles().containsKey(sub)) {
                    currentRoot.addChild(leafFile.getFileName(), leafFile);
                } else {
                    DlnaDmsShareFile fl = (DlnaDmsShareFile) currentRoot.getMapShareFiles()
                            .get(sub);

                    // A whole share replaces an existing part-shared directory. An existing file
                    // or whole-shared directory stays, and the new leaf is not attached, though it
                    // is still returned.
                    if (fl.isDirectory() && ((DlnaDmsShareDir) fl).getAllOrPartFlag() == 0) {
                        currentRoot.getMapShareFiles().remove(sub);
                        fl.clear();

                        currentRoot.addChild(leafFile.getFileName(), leafFile);
                    }
                }
            }
        }

        return leafFile;
    }

    /**
     * 将文件或路径从根中移除
     * 
     * @param localPath
     *            需要移除的文件或路径
     * @param root
     *            根节点
     */
    private void removePath(String localPath, DlnaDmsShareDir root) {
        // Walks only nodes already in the tree and stops at the first segment that is missing.
        String subPaths[] = relativePath(localPath, root).split("/");
        int l = subPaths.length;

        DlnaDmsShareDir r = root;

        for (int i = 0; i < l; i++) {
            String sub = subPaths[i];

            if (i < l - 1) {
                // 检查树上的节点还在列表之中
                if (r.getMapShareFiles().containsKey(sub)) {
                    r = (DlnaDmsShareDir) r.getMapShareFiles().get(sub);
                } else {
                    break;
                }
            } else {
                // 检查节点还在列表之中
                if (r.getMapShareFiles().containsKey(sub)) {
                    removeFile((DlnaDmsShareFile) r.getMapShareFiles().get(sub));
                }
            }
        }
    }

    /**
     * 根据传入的文件路径获取该路径所在的文件或路径的共享状态
     * 
     * @param localPath
     *            需要获取状态的路径
     * @param root
     *            根节点
     * @return 该路径的共享状态
     */
    private int getPathState(String localPath, DlnaDmsShareDir root) {
        // Returns 1 when an ancestor is shared whole, the found node's flag when the walk reaches
        // the last segment, and -1 for an invalid path, for "/", or when the path isn't in the
        // tree.
        if (!(fileHelper.isValidPath(localPath) && localPath != null && !localPath.equals("/"))) {
            return -1;
        }
        // 保证localPath比根深一层
        if (localPath.length() <= (root.getPath().length() + 1)) {
            return -1;
        }

        String subPaths[] = relativePath(localPath, root).split("/");
        int l = subPaths.length;
        DlnaDmsShareDir r = root;
        DlnaDmsShareFile fl = null;

        for (int i = 0; i < l; i++) {
            String sub = subPaths[i];

            if (r.getMapShareFiles().containsKey(sub)) {
                fl = (DlnaDmsShareFile) r.getMapShareFiles().get(sub);
            } else {
                break;

            }

            // 若节点已经是最后一个
            if (i == l - 1) {
                return fl.getAllOrPartFlag();
            }

            if (fl.isDirectory()) {
                // 节点类型为文件夹，并且该文件夹是完全被共享的
                if (((DlnaDmsShareDir) fl).getAllOrPartFlag() == 1) {
                    return 1;
                } else {
                    r = (DlnaDmsShareDir) r.getMapShareFiles().get(sub);
                }
            } else {
                break;
            }
        }

        return -1;
    }

    @Override
    public void beginSharing() {
        this.sharing = true;
        // The previous working tree and queue are cleared. The new session starts from a clone of
        // root, so paths already shared remain in the tree.
        if (pendingRoot != null) {
            pendingRoot.clear();
        }
        operations.clearOperations();

        pendingRoot = root.clone();
        EventDispatcher.getInstance().notifyHide();
    }

    @Override
    public void shareFile(String localPath) {
        if (sharing) {
            DlnaDmsShareFile leaf = addPathToTree(localPath, pendingRoot);
            if (leaf != null) {
                // Only the operation is queued; nothing is sent until endSharing.
                operations.addPath(localPath, 1);
            }
        } else {
            DlnaDmsShareFile leaf = addPathToTree(localPath, root);
            if (leaf != null) {
                // A fresh node is sent rather than the tree leaf, which stays owned by the tree.
                DlnaDmsShareFile file = fileHelper.getShareFile(localPath);
                dlnaSender.sendFileNow(file, 1);
            }
        }
    }

    public void setKeepExisting(boolean keepExisting) {
        this.keepExisting = keepExisting;
    }

    @Override
    public int getShareState(String localPath) {
        return getPathState(localPath, root);
    }

    @Override
    public void endSharing() {
        if (sharing) {
            // The old tree is cleared, the session tree becomes root, and an empty pendingRoot is
            // ready for the next session.
            root.clear();
            root = pendingRoot;
            pendingRoot = new DlnaDmsShareDir(rootPath);

            if (keepExisting) {
                dlnaSender.pushOperations(operations);
            } else {
                dlnaSender.flushOperations(operations);
            }

            // Safe to clear only because both send paths have already turned the list into an
            // array.
            operations.clearOperations();

            EventDispatcher.getInstance().notifyShow();
            LogUtil.debug("SHARE", "共享操作结束");

            this.sharing = false;
        }
    }

    public void removeSharedPath(String localPath) {
        removePath(localPath, root);
        // The tree changes at once, but the unshare (flag 0) goes through the sender's queue and
        // reaches DLNA on a later drain cycle.
        dlnaSender.enqueueFile(new DlnaDmsShareFile(localPath), 0);
    }

    @Override
    public boolean hasSharedFiles() {
        // Pruning first means nodes whose paths no longer exist aren't counted as shared.
        pruneDir(root);
        return !root.getMapShareFiles().isEmpty();
    }

}

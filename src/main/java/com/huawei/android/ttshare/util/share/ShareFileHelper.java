/*
 * Answers file-system questions about local paths: whether they exist, whether they are
 * directories, and whether they may be shared. getShareFile returns a DlnaDmsShareDir for an
 * existing directory and a plain DlnaDmsShareFile otherwise. isShareable and isValidPath split the
 * path on '/' and test each segment with isValidName, which rejects names starting with '.' or
 * LOST.DIR. For a file, the last segment is judged by FileUtils.getFileType instead.
 */
package com.huawei.android.ttshare.util.share;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareFile;
import com.huawei.android.ttshare.util.FileUtils;

import java.io.File;

public class ShareFileHelper {
    private static String lostDirName = "LOST.DIR";

    public boolean pathExists(String localPath) {
        File f = new File(localPath);
        return f.exists();
    }

    public boolean isDirectoryPath(String localPath) {
        File f = new File(localPath);
        return f.isDirectory();
    }

    public DlnaDmsShareFile getShareFile(String localPath) {
        if (!pathExists(localPath)) {
            // A missing path is always treated as a file, never as a directory object.
            return new DlnaDmsShareFile(localPath);
        }

        if (isDirectoryPath(localPath)) {
            return new DlnaDmsShareDir(localPath);
        } else {
            return new DlnaDmsShareFile(localPath);
        }
    }

    /**
     * 通过遍历路径以及子目录的路径中的单个文件名是否合法（不为.xxx或LOST.DIR）
     * 
     * @param localPath
     *            要验证的file或folder的全路径
     * @return 本地路径是否可以被共享
     */
    public boolean isShareable(String localPath) {
        boolean shareable = false;

        if (localPath != null) {
            // A leading '/' gives an empty first segment, which passes isValidName. Example:
            // "/sdcard/.hidden/a.mp3" splits into "", "sdcard", ".hidden", "a.mp3", and ".hidden"
            // makes the path unshareable.
            String subPaths[] = localPath.split("/");
            int l = subPaths.length;

            File file = new File(localPath);

            // 不存在的路径以及sdcard/Android下的路径不允许共享
            if (!file.exists() || localPath.contains("sdcard/Android")) {
                return false;
            }

            // 1、最后一个部分是文件时，必须是可识别的文件类型
            // 2、最后一个部分是文件夹时，名字必须合法
            // 3、文件路径的其余部分名字都必须合法
            shareable = true;
            // 遍历路径的部分
            for (int i = 0; i < l; i++) {
                String sub = subPaths[i];

                if (i == l - 1) {
                    // For the last part, a file needs a type FileUtils recognises (not -1), and a
                    // directory needs a valid name.
                    if ((!file.isDirectory()
                            && (FileUtils.getFileType(file) == -1))
                            || (file.isDirectory() && !isValidName(sub))) {
                        shareable = false;
                        break;
                    }
                } else {
                    if (!isValidName(sub)) {
                        shareable = false;
                        break;
                    }
                }
            }
        }
        return shareable;
    }

    /**
     * A missing path is judged only by its names, and the last name is skipped when FileUtils
     * recognises its type. An existing path must pass isShareable.
     */
    public boolean isValidPath(String localPath) {
        boolean isValid = false;

        if (localPath != null) {
            if (!pathExists(localPath)) {// 是否存在
                String subPaths[] = localPath.split("/");
                int l = subPaths.length;
                File file = new File(localPath);
                isValid = true;

                // 遍历路径的部分
                for (int i = 0; i < l; i++) {
                    String sub = subPaths[i];

                    // 最后一个部分是可识别类型的文件时，不再检查其名字
                    if (i == l - 1 && (FileUtils.getFileType(file) != -1)) {
                        break;
                    }

                    if (!isValidName(sub)) {
                        isValid = false;
                        break;
                    }
                }

            } else {
                // For an existing path, the missing-path rule that lets a recognised file type
                // skip the name check does not apply.
                isValid = isShareable(localPath);
            }
        }

        return isValid;
    }

    protected boolean isValidName(String str) {
        // null fails, and an empty segment passes. startsWith also rejects names that only begin
        // with LOST.DIR, such as "LOST.DIR2".
        return str != null && !str.startsWith(".") && !str.startsWith(lostDirName);
    }
}

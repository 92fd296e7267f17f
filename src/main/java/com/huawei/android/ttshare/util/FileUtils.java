/*
 * File helpers that sort a File into directory, picture, audio or video, print byte counts as
 * readable sizes and list subdirectories. getFileType first accepts directories outside hidden,
 * lost-and-found, Android and temp paths. Every other path goes through isSkippedPath, which drops
 * "._" files and album-art pictures, and then through three extension patterns. The two size
 * formatters share the same thresholds and decimal pattern. listSubDirectories recurses on itself
 * and reads nothing from the other methods.
 */
package com.huawei.android.ttshare.util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils {
    private static Date startTime = new Date();

    /**
     * Returns 0 for a visible directory, 3 for a picture, 1 for audio, 2 for video, otherwise -1.
     */
    public static int getFileType(File file) {
        // Stays -1 for a null file, for skipped paths and for names whose extension matches none
        // of the three lists.
        int type = -1;
        if (file != null) {
            String fileName  = file.getName();
            String filePath = file.getAbsolutePath();
            // A directory that fails this test does not get 0. isSkippedPath lets directories
            // through, so the extension checks below still run on it: a folder named ".x.mp3"
            // returns 1.
            if (file.isDirectory() && !fileName.startsWith(".")
                    && !fileName.equals("LOST.DIR") && !filePath.contains("sdcard/Android")
                    && !filePath.contains("/tmp")
                    && !filePath.contains("/temp")
                    && !fileName.equals("lost+found")) {
                type = 0;
            } else if (!isSkippedPath(filePath)) {

                // The whole name must match, and (?i) makes only the extension case-insensitive.
                // Because no listed extension has a dot, it is the text after the last dot:
                // "a.JPG" gives 3 but "a.jpg.txt" gives -1. Pictures are tested before audio and
                // video.
                if (fileName.matches("^.*?\\.(?i)(jpg|png|gif|bmp|jpeg|tif|tiff|ico|jpe|pcd|pnm|ppm|qti|qtf|qtif)(?-i)$")) {
                    type = 3;
                } else if (fileName.matches("^.*?\\.(?i)(mp3|wma|amr|ogg|aac|m4a|wav|mid|ra|ape|flac|mka|ram|ac3|aif|aiff|at3p|au|snd|dts|rmi|mp1|mp2|pcm|lpcm|l16)(?-i)$")) {
                    type = 1;
                } else if (fileName.matches("^.*?\\.(?i)(mp4|3gp|3g2|wmv|ts|mkv|rm|asf|avi|rmvb|flv|mov|ogm|avc|dv|divx|mjpg|mjpeg|mpeg|mpg|mpe|mp2p|vob|mp2t|m1v|m2v|mpg2|mpeg2|m4v|m4p|mp4ps|hdmov|qt|bin|iso|trp|tp|mts|m2ts|f4v|dat|m2p|m2t)(?-i)$")) {
                    type = 2;
                }

            }
        }
        return type;
    }

    /**
     * Thresholds are strict, so exactly 1024 prints "1024byte" and 1536 prints "1.5KB". The
     * pattern keeps at most two decimals and drops trailing zeros, so 1572864 gives "1.5MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("########.##");
        String szStr = null;
        // 1024*1024*1024 is 1073741824, which still fits in an int, so the constant does not
        // overflow before it is compared with the long.
        if (size > 1024 * 1024 * 1024) { // GB
            double gsize = size / 1024.0 / 1024.0 / 1024.0;
            szStr = df.format(gsize) + "GB";
        } else if (size > 1024 * 1024) {
            double msize = size / 1024.0 / 1024.0;
            szStr = df.format(msize) + "MB";
        } else if (size > 1024) {// KB
            double ksize = size / 1024.0;
            szStr = df.format(ksize) + "KB";
        } else {
            // Zero and negative sizes also land here as plain counts, for example "0byte".
            szStr = size + "byte";
        }
        return szStr;
    }

    /**
     * Returns absolute paths depth-first, and with recursive set each directory is followed by all
     * of its own subdirectories. A path that is not a directory, or whose listing fails, gives an
     * empty list. Order within one level is whatever listFiles returns.
     */
    public static List listSubDirectories(String dir, boolean recursive, boolean showHidden) {
        List<String> results = new ArrayList<String>();
        File[] entries;
        File filedir = new File(dir);
        if (filedir.isDirectory()) {
            entries = filedir.listFiles();
            // listFiles returns null when the directory cannot be read.
            if (entries == null) {
                return results;
            }
            for (File entry : entries) {
                if (entry.isDirectory() && (showHidden || !entry.isHidden())) {
                    results.add(entry.getAbsolutePath());
                    if (recursive) {
                        results.addAll(listSubDirectories(entry.getAbsolutePath(), recursive, showHidden));
                    }
                }
            }
        }
        return results;
    }

    /**
     * Tells whether a file path is to be ignored: "._" files and album art pictures.
     */
    private static boolean isSkippedPath(String path) {
        // exclude the folder path
        File dir = new File(path);
        if (dir.isDirectory()) {
            return false;
        }

        // exclude the "._xxx"
        int fileIdx = path.lastIndexOf('/');
        // With no '/' or fewer than two characters after it there is no room for "._", so nothing
        // is skipped: "/a/b" returns false.
        if (fileIdx < 0 || fileIdx + 2 >= path.length()) {
            return false;
        }

        // For example "/music/._song.mp3" is skipped.
        if (path.regionMatches(fileIdx + 1, "._", 0, 2)) {
            return true;
        }

        // exclude the album_art
        if (path.regionMatches(true, path.length() - 4, ".jpg", 0, 4)) {
            if (path.regionMatches(true, fileIdx + 1, "AlbumArt_{", 0, 10)) {
                // Matches AlbumArt_{...}.jpg. Sample: AlbumArt_{BD02B5FB-5681-455B-9DAE-1C96CA58FED9}_Large.jpg
                return true;
            }
            if (path.regionMatches(true, fileIdx + 1, "AlbumArt.", 0, 9)) {
                // Matches AlbumArt.jpg
                return true;
            }

            // Length of the name after the last '/'. The fixed lengths below make each prefix
            // match the whole name rather than only its start.
            int filenameLength = path.length() - fileIdx - 1;

            if (filenameLength == 17 && path.regionMatches(true, fileIdx + 1, "AlbumArtSmall", 0, 13)) {
                // Sample: AlbumArtSmall.jpg  --  filename.length == 17
                return true;
            }
            if (filenameLength == 10 && path.regionMatches(true, fileIdx + 1, "Folder", 0, 6)) {
                // Sample: Folder.jpg -- filename.length = 10
                return true;
            }
        }
        return false;
    }

    /**
     * Produces the same string as formatFileSize for every size.
     */
    public static String formatByteSize(long size) {
        DecimalFormat df = new DecimalFormat("########.##");
        String szStr = null;
        if (size > 1024 * 1024 * 1024) { // GB
            double gsize = size / 1024.0 / 1024.0 / 1024.0;
            szStr = df.format(gsize) + "GB";
        } else if (size > 1024 * 1024) {
            double msize = size / 1024.0 / 1024.0;
            szStr = df.format(msize) + "MB";
        } else if (size > 1024) {// KB
            double ksize = size / 1024.0;
            szStr = df.format(ksize) + "KB";
        } else {
            szStr = size + "byte";
        }
        return szStr;
    }
}

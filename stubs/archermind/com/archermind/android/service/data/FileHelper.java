// Stand-in for com.archermind.android.service.data.FileHelper of the archermind Android library
// (not served on Maven Central): the file operations of the download code.
package com.archermind.android.service.data;

import com.archermind.android.exception.NotEnouchSpaceException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileHelper {

    /** Deletes a file; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Length of a local file, 0 when it does not exist. */
    public static long getLocalFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Returns dir (created when missing) if its volume has room for size more bytes, otherwise
     * throws NotEnouchSpaceException.
     */
    public static String selectFileSavaPath(long size, String dir) throws NotEnouchSpaceException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new NotEnouchSpaceException("cannot create " + dir);
        }
        if (folder.getUsableSpace() < size) {
            throw new NotEnouchSpaceException("need " + size + " bytes in " + dir + ", have " + folder.getUsableSpace());
        }
        return dir;
    }

    /** Creates (if missing) and returns the file name inside dir. */
    public static File createDownloadFile(String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    /** Writes data at the file's current position; the number of bytes written, or -1 on failure. */
    public static int writeFile(RandomAccessFile file, byte[] data) {
        try {
            file.write(data);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }
}

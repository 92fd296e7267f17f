package com.huawei.gallery.struct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A cache of byte blobs kept as files in one folder, keyed by id.
 */
public class DiskCache {
    private final File mDir;
    private boolean mClosed = false;

    public DiskCache(File dir) {
        mDir = dir;
    }

    private File file(long id) {
        return new File(mDir, Long.toHexString(id));
    }

    public synchronized void put(long id, byte[] data) {
        if (mClosed) {
            return;
        }
        mDir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file(id));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // the cache is best effort
            file(id).delete();
        }
    }

    public synchronized byte[] get(long id) {
        File f = file(id);
        if (mClosed || !f.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                byte[] data = new byte[(int) f.length()];
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Stops using the folder (e.g. when the card is taken out); later calls do nothing. */
    public synchronized void close() {
        mClosed = true;
    }
}

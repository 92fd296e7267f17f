package com.huawei.gallery.datasource.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the gallery data source.
 */
public class IOUtils {
    /** Reads the stream to its end as UTF-8 and closes it; null when it cannot be read. */
    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}

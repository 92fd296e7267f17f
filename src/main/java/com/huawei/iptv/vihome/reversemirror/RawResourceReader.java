/*
 * Loads a raw resource as text: lines are read through a BufferedReader in the platform default
 * charset and joined with '\n'.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {
    public static String readRawResource(Context context, int resourceId) {
        final InputStream i = context.getResources().openRawResource(
                resourceId);
        final InputStreamReader ir = new InputStreamReader(i);
        final BufferedReader br = new BufferedReader(ir);
        String line;
        final StringBuilder sb = new StringBuilder();
        try {
            // readLine strips \n, \r\n or \r, so every line ends with a single '\n', the last one
            // too, even without a trailing newline.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (final IOException e) {
            // A read failure gives null instead of partial text; the finally block still closes
            // the reader.
            return null;
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and resource stream.
                br.close();
            } catch (final IOException e) {
                // Nothing more to do once the stream is released.
            }
        }
        return sb.toString();
    }
}

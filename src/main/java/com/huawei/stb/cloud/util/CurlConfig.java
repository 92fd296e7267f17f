/*
 * Supplies the curl command line from a properties file in the app's data directory.
 * readCurlParams creates that file with default content when it is missing, loads it as Properties
 * and splits the curlpara value on semicolons into an argument array. The @LOCAL and @REMOTE
 * tokens in that array are placeholders that isLocalTag and isRemoteTag recognise, ignoring case.
 */
package com.huawei.stb.cloud.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class CurlConfig
{
    private static File createFileWithContent(final String pathname, final String str) throws IOException {
        final File file = new File(pathname);
        // Content is written only when the file is newly created, so an existing file, even an
        // edited or empty one, is left as it is.
        if (!file.exists()) {
            file.createNewFile();
            if (!StringUtils.isEmpty(str)) {
                final OutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(str.getBytes());
                fileOutputStream.close();
            }
        }
        return file;
    }
    
    /**
     * s must not be null, since isEmpty is called on it directly.
     */
    public static boolean isLocalTag(final String s) {
        return !s.isEmpty() && s.equalsIgnoreCase("@LOCAL");
    }
    
    public static boolean isRemoteTag(final String s) {
        return !s.isEmpty() && s.equalsIgnoreCase("@REMOTE");
    }
    
    public static String[] readCurlParams() {
        final InputStream fileInputStream;
        try {
            // Lines starting with # are Properties comments, so only curlpara is read. The default
            // yields 13 tokens: the curl path (the huawei.curl.path system property, or
            // /system/bin/curl), the options, then @LOCAL and @REMOTE. The property is read only
            // when the file is first created.
            fileInputStream = new FileInputStream(createFileWithContent("/data/data/com.huawei.multiscreen/curl.conf", "#________________________________________________________________________________________|\n#/system/bin/curl, --retry, 3, --retry-max-time, 5, -S, -O, @REMOTE, @LOCAL|\n#----------------------------------------------------------------------------------------|\n#  @REMOTE -->url tag, @LOCAL --> local tag\ncurlpara=" + System.getProperty("huawei.curl.path", "/system/bin/curl") + ";-s;-S;--retry;3;--retry-max-time;5;--retry-delay;2;--create-dir;-o;@LOCAL;@REMOTE\n"));
        }
        catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return null;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        final Properties properties = new Properties();
        try {
            properties.load(fileInputStream);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            try {
                fileInputStream.close();
            }
            catch (IOException closeEx) {
                closeEx.printStackTrace();
            }
            return null;
        }
        final String curlpara = properties.getProperty("curlpara");
        // A file without a curlpara key gives null, as do the I/O failures above.
        final String[] split = curlpara == null ? null : curlpara.split(";");
        try {
            fileInputStream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return split;
    }
}

/*
 * Static helpers for files and HTTP streams: reading an image's pixel size from its header,
 * copying one file to another, summing sizes, checking existence, and opening a response stream by
 * GET or POST. The methods share no state beyond the log tag and do not call one another, except
 * that the POST helper rethrows its I/O failure through the private sneakyThrow. Most failures are
 * logged and turned into a default result ({0, 0}, null or a skipped copy) instead of being
 * thrown; getFileSizes and the POST helper are the ones that let an exception reach the caller.
 */
package com.huawei.iptv.stb.dlna.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FileUtils
{
    public static final String TAG = "FileUtils";

    /**
     * Returns {width, height} in pixels, or {0, 0} when the path is null or empty, the stream
     * cannot be opened, or the header cannot be decoded.
     */
    public static int[] computeWH(String filePath)
    {
        int[] wh = new int[2];
        if (filePath == null || filePath.length() == 0)
        {
            return wh;
        }
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(filePath);
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts.inSampleSize = 1;
            // Bounds-only decoding reads just the image header and allocates no pixel memory, so
            // even large images are measured cheaply; only the out fields of opts are filled.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);
            // A failed decode leaves outWidth or outHeight at -1; the early return still runs the
            // finally block, so the stream is closed on this path too.
            if ((opts.mCancel) || (opts.outWidth == -1)
                    || (opts.outHeight == -1))
            {
                return wh;
            }
            wh[0] = opts.outWidth;
            wh[1] = opts.outHeight;
        }
        catch (Exception e)
        {
            Log.D(TAG, "Exception:" + e);
        }
        finally
        {
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {

                    e.printStackTrace();
                }
            }
        }
        return wh;
    }

    /**
     * copy file fromLocalDevice.
     *
     * file src file to copy. file Dst a file copy to
     */
    public static void copyFileFromLocalDevice(File src, File Dst)
    {
        // Copies src into Dst chunk by chunk; FileOutputStream creates Dst or truncates an
        // existing one. I/O errors are logged and not thrown, so on failure the caller gets no
        // signal and Dst may hold only part of src.
        int bytesum = 0; // 复制的总字节数

        Log.E(TAG, "file src =" + src);
        Log.E(TAG, "file Dst =" + Dst);

        int byteread = 0; // 读取的字节数

        FileInputStream in = null;
        FileOutputStream out = null;

        try
        {
            in = new FileInputStream(src);
            out = new FileOutputStream(Dst);

            // Each read moves at most 2 MiB (2 × 1024 × 1024 bytes); read returns -1 at end of
            // file, which ends the loop.
            byte[] buffer = new byte[2097152];

            while ((byteread = in.read(buffer)) != -1)
            {
                bytesum += byteread;
                System.out.println(bytesum);
                out.write(buffer, 0, byteread);
            }
            in.close();
            out.close();
        }
        catch (IOException e)
        {
            Log.E(TAG, "file copy error");

            e.printStackTrace();

        }
        finally
        {
            if (null != in)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recursively sums the lengths of regular files beneath a directory. For example, a folder
     * with a 10-byte file and a subfolder holding a 5-byte file gives 15. For a plain file or an
     * unreadable directory, listFiles returns null and the result is 0.
     */
    public static long getFileSize(File f) // 取得文件夹大小
    {
        long size = 0;
        File flist[] = f.listFiles();
        if (flist == null)
        {
            return size;
        }
        for (int i = 0; i < flist.length; i++)
        {
            if (flist[i].isDirectory())
            {
                size = size + getFileSize(flist[i]);
            }
            else
            {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Returns the length of an existing file; a missing path is created as an empty file and 0 is
     * returned. Failures to open or create propagate as IOException.
     */
    public static long getFileSizes(File f) throws IOException // 取得文件大小
    {

        long size = 0;
        if (f.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            // The size reported is the file length, taken once the stream has been opened.
            size = f.length();
            fis.close();
        }
        else
        {
            f.createNewFile();
        }
        return size;
    }

    /**
     * get the InputStream from url.
     *
     * @param urlPath
     *            the url to read.
     * @return the InputStream of the response, or null on failure.
     */
    public static InputStream getInputStreamFromNet(String urlPath)
    {
        // Sends a GET with a 5000 ms connect timeout. Only status 200 yields a stream, which the
        // caller must close; any other status or any exception gives null.
        try
        {
            // get the url
            URL url = new URL(urlPath);

            // get the http connection
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();

            // setting
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);

            // judge
            if (httpURLConnection.getResponseCode() == 200)
            {
                return httpURLConnection.getInputStream();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get the InputStream from url with a POST request.
     *
     * @param urlPath
     *            the url to read.
     * @return the InputStream of the response, or null if the status is not 200.
     * @throws IOException
     */
    public static InputStream getInputStreamFromNet2(String urlPath)
    {
        // Sends a POST with a 5000 ms connect timeout and a 15000 ms socket read timeout.
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        // get the http connection
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(urlPath);
        HttpResponse response;
        try
        {
            response = httpClient.execute(httpPost);
            // On 200 the client stays open, because the returned content stream still reads
            // through its connection. Any other status shuts the manager down and falls through to
            // return null.
            if (response.getStatusLine().getStatusCode() == 200)
            {
                return response.getEntity().getContent();
            }
            httpClient.getConnectionManager().shutdown();
        }
        catch (IOException e)
        {
            // The IOException leaves through sneakyThrow even though the signature declares no
            // checked exception, so the compiler will not force callers to catch it.
            httpClient.getConnectionManager().shutdown();
            // the failure is passed on to the caller unchanged
            throw FileUtils.<RuntimeException>sneakyThrow(e);
        }

        return null;
    }

    /**
     * isExists.
     *
     * @param filepath
     *            filepath
     *
     * @return boolean
     */
    public static boolean isExists(String filepath)
    {

        // A null path makes the File constructor throw NullPointerException.
        File file = new File(filepath);
        return file.exists();

    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Type inference binds T to RuntimeException at the call site, so the compiler needs no
        // throws clause. The cast is erased at run time and the original checked exception is
        // thrown unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)"; the method never returns.
        throw (T) thrown;
    }

}

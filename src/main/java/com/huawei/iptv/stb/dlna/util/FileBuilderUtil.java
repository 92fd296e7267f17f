package com.huawei.iptv.stb.dlna.util;

import java.io.File;

/**
 * file operation
 */
public final class FileBuilderUtil
{
    /**
     * tag of log
     */
    private final static String TAG = "FileBuilderUtil";

    /**
     * delete file or folder
     *
     * @param filePath    file path
     */
    public final static void deleteFile(String filePath)
    {
        // A null path is ignored, and a path that does not exist is left alone without error.
        if (null != filePath)
        {
            File f = new File(filePath);
            if (null != f)
            {
                if ((f.exists()))
                {
                    if (f.isFile())
                    {
                        f.delete();
                    }
                    else if (f.isDirectory())
                    {
                        // Children are deleted first because File.delete removes a directory only
                        // when it is empty. Each child path is joined with "/" and deleted
                        // recursively.
                        String[] files = f.list();
                        if ((null != files) && (0 < files.length))
                        {
                            for (int i = 0; i < files.length; i++)
                            {
                                deleteFile(filePath + "/" + files[i]);
                            }
                        }
                        // Reached even when list() returns null or an empty array, so an empty
                        // directory is removed directly.
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Check name of file or folder is available.
     *
     * @param name         name of file or folder
     * @return  boolean    exist - true, not exist - false
     */
    public final static boolean exists(String name)
    {
        File file = new File(name);
        return file.exists();
    }

    /**
     * get the name of file or folder.
     *
     * @param path             the absolute directory of file or folder
     * @return String          the name of file or folder
     */
    public final static String getDisplayName(String path)
    {
        // Returns the text after the last "/": "/mnt/usb/a.mp3" gives "a.mp3". With no "/" the
        // whole path is returned, and a trailing "/" gives "".
        return path.substring(path.lastIndexOf("/") + 1);
    }

     /**
     * Get the name of file without its extension.
     * If the name cannot be cut out, the path is returned unchanged.
     *
     * @param path          the full path name of file
     */
    public final static String getFileName(String path)
    {
        String strFileName = "";
        // Null or empty input returns "".
        if((null != path) && (!"".equals(path)))
        {
            int intEndIndex = path.lastIndexOf("/");
            int intStartindex = path.lastIndexOf(".");
            android.util.Log.e("getFileName：", strFileName);
            try
            {
                // "/mnt/usb/song.mp3" gives "song". With no ".", or with a "." only in a folder
                // name such as "/a.b/song", substring throws and the whole path is returned.
                strFileName = path.substring(intEndIndex+1, intStartindex);
            }
            catch(Exception ex)
            {
                strFileName = path;
            }
        }
        return strFileName;
    }

    /**
     * get package name
     *
     * @param url    url
     * @return String  package name
     */
    public final static String getPackageName(String url)
    {
        String body = url;
        String resultUrl = null;
        String header = null;

        // Get url header and body
        int i = url.indexOf("://");
        // Only a "://" after at least one character counts as a scheme separator. url must not be
        // null.
        if (i > 0)
        {
            header = url.substring(0, i + 3);
            android.util.Log.d(TAG, "getPackageName header:" + header);
            body = url.substring(i + 3);
            android.util.Log.d(TAG, "getPackageName body:" + body);
        }
        else
        {
            android.util.Log.d(TAG, "getPackageName body:" + body);
        }

        // Format url body
        body = body.replace("/", ".");
        android.util.Log.d(TAG, "getPackageName after body:" + body);

        // The result is the formatted body only
        resultUrl = body;
        android.util.Log.d(TAG, "getPackageName result:" + resultUrl);

        return resultUrl;
    }

    /**
     * judge file is exist
     *
     * @param strName       the path of file
     */
    public final static boolean isFileExists(String strName)
    {
        boolean bRet = false;
         if((null != strName) && (!"".equals(strName)))
         {
             File file = new File(strName);
             if(null != file)
             {
                 if(file.exists())
                 {
                     // Directories give false, so only an existing non-directory path counts. Null
                     // or empty input also gives false.
                     if(!file.isDirectory())
                     {
                         bRet = true;
                     }
                 }
             }
         }
         return bRet;
    }

}

/*
 * Works out the internal and external storage root paths from system properties with fixed
 * fallbacks, and reports whether external storage is usable. All fields are set at class load in
 * declaration order. internalPathFlag, which records whether the internal path exists, decides
 * which check isExternalStorageAvailable runs.
 */
package com.huawei.android.ttshare.util;

import android.os.Environment;
import android.os.SystemProperties;

import java.io.File;
import java.io.FileInputStream;

public class StoragePaths {
    /**
     * This field and externalRootPath both hold the external path from resolveExternalPath.
     */
    public static final String internalPathExists = resolveExternalPath();
    public static final String externalRootPath = resolveExternalPath();
    /**
     * Must stay declared before internalPathFlag, because static fields initialise in order.
     * Otherwise checkInternalPathExists would build a File from null and throw
     * NullPointerException during class loading.
     */
    private static final String internalPath = resolveInternalPath();
    public static final boolean internalPathFlag = checkInternalPathExists();

    public static boolean checkInternalPathExists() {
        File file = new File(internalPath);
        return file.exists();
    }

    private static String resolveInternalPath()
    {
        //As for different model, read internal memory path from system property
        String resultPath;
        //Path configured by system property
        String internalMemDataDir = SystemProperties.get("persist.sys.hw_internal_path", "");
        // When the property is unset, SystemProperties.get returns its empty default and the fixed
        // paths are tried instead: /HWUserData if it exists, else /data/HWUserData.
        if(!internalMemDataDir.equals(""))
        {
            resultPath = SystemProperties.get("persist.sys.hw_internal_path", "");
        }
        //Use system data partition for internal
        else
        {
            File androidDataDir = new File("/HWUserData");

            if (androidDataDir.exists()) {
                resultPath = "/HWUserData";
            } else {
                resultPath = "/data/HWUserData";
            }
        }
        return resultPath;
    }

    private static String resolveExternalPath()
    {
        //As for different model, read external memory path from system property
        String resultPath;
        String externalMemDataDir = SystemProperties.get("persist.sys.hw_external_path", "");
        // Same fallback scheme: without the property, the platform's primary external storage
        // directory is used.
        if(!externalMemDataDir.equals(""))
        {
            resultPath = SystemProperties.get("persist.sys.hw_external_path", "");
        }
        else
        {
            resultPath = Environment.getExternalStorageDirectory().getPath();
        }
        return resultPath;
    }

    /** check the external SdCard state
     * 
     * read the dev file "/dev/hw_extern_sdcard" to check whether the external
     * SdCard is mounted.
     * */
    private static boolean isExternSdcardMounted()
    {
        boolean isMounted = false;
        FileInputStream istream = null;
        try
        {
            // Reads up to two bytes from the device node. A first byte of the character '1' means
            // mounted, any other byte means not mounted, and an empty read returns false.
            File file = new File("/dev/hw_extern_sdcard");
            istream = new FileInputStream(file);

            byte[] b = new byte[2];

            int num = istream.read(b);
            if (num < 0)
            {
                return isMounted;
            }
            char c = (char) b[0];
            if (c == '1')
            {
                isMounted = true;
            }
            else
            {
                isMounted = false;
            }
        }
        catch (Exception e)
        {
            // Any failure, such as the node being absent, falls back to the platform state, where
            // only MEDIA_MOUNTED counts as mounted.
            LogUtil.debug("IShare.Memory", "", e);
            // if exception occured, use normal method.
            String state = Environment.getExternalStorageState();

            if (state.equals(Environment.MEDIA_MOUNTED))
            {
                isMounted = true;
            }
            else
            {
                isMounted = false;
            }

        }
        finally
        {
            if (istream != null)
            {
                try
                {
                    istream.close();
                }
                catch (Exception e)
                {
                    LogUtil.debug("IShare.Memory", "", e);
                }
            }
        }
        return isMounted;
    }

    public static boolean isExternalStorageAvailable(){
        // When the internal path exists, the device-node check decides. Otherwise every state
        // except removed and bad removal counts as available, so MEDIA_UNMOUNTED or MEDIA_SHARED
        // still returns true.
        if (internalPathFlag)
        {
            return isExternSdcardMounted();
        }else{
            String status = Environment.getExternalStorageState();
            if (!Environment.MEDIA_REMOVED.equals(status) && !Environment.MEDIA_BAD_REMOVAL.equals(status))
            {
                 return true;
            }else{
                return false;
            }
            
        }
    }
}

/*
 * Static logging front end over android.util.Log, gated by two mutable fields: a status flag and a
 * numeric level. Each gated method writes only when status is 1 and the level is at least that
 * method's threshold. Class loading empties log.txt, which F then appends to. init() reads status
 * and level from log.properties and writes any missing keys back, so settings take effect only
 * after init() runs; until then the defaults 1 and 3 apply.
 */
package com.huawei.iptv.stb.dlna.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class Log
{
    /**
     * These defaults stay in force until init() finds the matching keys in log.properties.
     */
    private static int LOG_STATUS_VALUE = 1;
    private static int Log_LEVEL_VALUE = 3;

    private static final String DlnaAppBasePath = "com.huawei.iptv.stb.dlna";
    private static final String Log_PATH = "/data/data/"+DlnaAppBasePath+"/log.txt";

    private static final String Log_TAG = "DLNAAPP";
    private final static String LOG_STATUS_KEY = "logStatus";
    private final static String Log_LEVEL_KEY = "logLevel";
    private final static String DLNA_DB_STORE_MODE = "DLNADataBaseStoreMode";

    private Log()
    {}
    /**
     * Runs once at class load: log.txt is deleted and recreated, so each process starts with an
     * empty file.
     */
    static
    {
        createLogFile();
    }

    public static void D(String logText)
    {
        D(Log_TAG, logText);
    }

    public static void D(String TagName, String logText)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_DEBUG)
        {
            android.util.Log.d(TagName, logText);
        }
    }

    public static void E(String logText)
    {
        E(Log_TAG, logText);
    }

    public static void E(String TagName, String logText)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_ERROR)
        {
            android.util.Log.e(TagName, logText);
        }
    }

    public static void E(String logText, Throwable e)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_ERROR)
        {
            android.util.Log.e(Log_TAG, logText, e);
        }
    }

    /** Appends a line to the log file if it exists. */
    public static void F(String logTxt)
    {
        // Ignores status and level. It writes only if log.txt exists, and any failure is logged at
        // verbose level instead of being thrown.
        try
        {
            File f = new File(Log_PATH);
            if (f.exists())
            {
                FileOutputStream fos = new FileOutputStream(f, true);
                try
                {
                    fos.write((logTxt + "\n").getBytes());
                }
                finally
                {
                    fos.close();
                }
            }
        }
        catch (Exception e)
        {
            android.util.Log.v(Log_TAG, "", e);
        }
    }

    /**
     * Unlike the other overloads, this one writes regardless of status and level.
     */
    public static void I(String logText)
    {

        android.util.Log.i(Log_TAG, logText);

    }

    public static void I(String TagName, String logText)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_INFO)
        {
            android.util.Log.i(TagName, logText);
        }
    }

    public static void V(String logText)
    {
        V(Log_TAG, logText);
    }

    public static void V(String TagName, String logText)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_VERBOSE)
        {
            android.util.Log.v(TagName, logText);
        }
    }

    public static void V(String logText, Throwable e)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_VERBOSE)
        {
            android.util.Log.v(Log_TAG, logText, e);
        }
    }
    // minimum log level at which each kind of message is written
    private static final int Log_LEVEL_VALUE_ERROR = 3;
    /**
     * Each threshold is compared with Log_LEVEL_VALUE using >=. At the default level 3, error,
     * debug, verbose and info messages pass, but warn (4) does not; level 4 enables all of them,
     * and level 0 leaves only info.
     */
    private static final int Log_LEVEL_VALUE_INFO = 0;
    private static final int Log_LEVEL_VALUE_DEBUG = 2;
    private static final int Log_LEVEL_VALUE_VERBOSE = 1;
    private static final int Log_LEVEL_VALUE_WARN = 4;
    public static void W(String logText)
    {
        W(Log_TAG, logText);
    }

    /**
     * Only the exception's toString text is logged, without a stack trace.
     */
    public static void W(String TagName, Throwable tr)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_WARN)
        {
            android.util.Log.w(TagName, tr.toString());
        }
    }

    public static void W(String TagName, String logText)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_WARN)
        {
            android.util.Log.w(TagName, logText);
        }
    }

    public static void W(String TagName, String logText, Throwable e)
    {
        if (LOG_STATUS_VALUE == 1 && Log_LEVEL_VALUE >= Log_LEVEL_VALUE_WARN)
        {
            android.util.Log.w(TagName, logText, e);
        }
    }

    private static void createLogFile()
    {
        File f = new File(Log_PATH);
        try
        {
            if (f.exists())
            {
                f.delete();
            }
            f.createNewFile();
        }
        catch (Exception e)
        {
            android.util.Log.d(Log_TAG, "", e);
        }
    }
    /**初始化log*/
    public static void init()
    {
        // Each lookup below reloads the file. A key that is absent is written back with its
        // current value, so the file gains any missing entries.
        android.util.Log.d(Log_TAG, "Logger.init start");
        String logStatus = null;
        String logLevel = null;
        logStatus = loadLogProperty(LOG_STATUS_KEY);
        logLevel =loadLogProperty(Log_LEVEL_KEY);
        // makes sure the store mode entry exists in the properties file
        loadLogProperty(DLNA_DB_STORE_MODE);
        try
        {
            // A missing key leaves its field unchanged. Integer.valueOf throws on non-numeric
            // text; because status is parsed first, a bad status also skips the level update, and
            // the error is only logged.
            if (logStatus != null)
            {
                LOG_STATUS_VALUE = Integer.valueOf(logStatus);
            }
            if (logLevel != null)
            {
                Log_LEVEL_VALUE = Integer.valueOf(logLevel);
            }
            android.util.Log.d(Log_TAG, "Logger.init end");
        }
        catch (Exception e)
        {
            android.util.Log.e(Log_TAG, "Logger.init exception", e);
        }
    }

    private static String loadLogProperty(String key)
    {
       // When the key is absent, the in-memory value ("0" for the store mode) is stored and the
       // whole file is rewritten. The method still returns null, so the caller keeps its defaults.
       String path = Environment.getDataDirectory().getAbsolutePath()+"/data/"+DlnaAppBasePath+"/log.properties";
       File file =new File(path);
       String value = null;
    try
    {
        // On first run an empty file is created, so the load below finds no properties and every
        // key gets written.
        if(!file.exists())
        {
            file.createNewFile();
        }
        FileInputStream fin = new FileInputStream(file);
        Properties properties = new Properties();
        try
        {
            properties.load(fin);
        }
        finally
        {
            fin.close();
        }
        value = properties.getProperty(key);
        //rewrite properties
        //because properties are not complete when load.
        if(value == null)
        {
            if(key.equals(LOG_STATUS_KEY))
            {
                properties.setProperty(LOG_STATUS_KEY, String.valueOf(LOG_STATUS_VALUE));
            }
            if(key.equals(Log_LEVEL_KEY))
            {
                properties.setProperty(Log_LEVEL_KEY, String.valueOf(Log_LEVEL_VALUE));
            }
            if(key.equals(DLNA_DB_STORE_MODE))
            {
                properties.setProperty(DLNA_DB_STORE_MODE, "0");
            }
            FileOutputStream fout = new FileOutputStream(file);
            try
            {
                properties.store(fout, "logStatus: 0- close 1- open ;logLevel: 0- ERROR 1- INFO 2- TRACE;DLNADataBaseStoreMode: 1 - Local 0 - Memory");
            }
            finally
            {
                fout.close();
            }
        }
    }
    catch(Exception e)
    {
        android.util.Log.e(Log_TAG, "Logger.loadLogProperty exception", e);
    }
    return value;

    }


}

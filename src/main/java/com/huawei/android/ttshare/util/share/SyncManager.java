package com.huawei.android.ttshare.util.share;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareFile;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Keeps the list of shared paths across runs, so DlnaServiceManager.refreshSharedFiles can share
 * them again when the DLNA stack comes back. The list lives in the app's files dir as
 * &lt;sharedPaths&gt;&lt;filePath path="..."/&gt;...&lt;/sharedPaths&gt;, read by SharedPathsXmlHandler.
 */
public class SyncManager {
    public static final String SHARE_LIST = "shared_paths";

    private static final String TAG = "IShare.Share.SyncManager";

    private static SyncManager instance;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    private File listFile(String key) {
        Context context = AppContextHolder.getContext();
        return context == null ? null : new File(context.getFilesDir(), key + ".xml");
    }

    /**
     * @return the stored paths, or null when nothing was stored under this key
     */
    public synchronized List<String> getList(String key) {
        File file = listFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        SharedPathsXmlHandler handler = new SharedPathsXmlHandler();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(file, handler);
        } catch (Exception e) {
            LogUtil.error(TAG, "read " + file, e);
            return null;
        }
        return new ArrayList<String>(handler.getPaths());
    }

    public synchronized void saveList(String key, List<String> paths) {
        File file = listFile(key);
        if (file == null) {
            return;
        }
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<sharedPaths>\n");
                for (String path : paths) {
                    out.write("<filePath path=\"" + path.replace("&", "&amp;").replace("\"", "&quot;")
                            .replace("<", "&lt;") + "\"/>\n");
                }
                out.write("</sharedPaths>\n");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "write " + file, e);
        }
    }

    /**
     * Brings the stored list in line with the current share tree (ShareManager.root): every fully
     * shared folder and every shared file is one entry.
     */
    public void reset() {
        List<String> paths = new ArrayList<String>();
        collect(ShareManager.root, paths);
        saveList(SHARE_LIST, paths);
    }

    private void collect(DlnaDmsShareDir dir, List<String> paths) {
        for (Iterator it = dir.getMapShareFiles().values().iterator(); it.hasNext();) {
            DlnaDmsShareFile file = (DlnaDmsShareFile) it.next();
            if (file.isDirectory() && file.getAllOrPartFlag() == 0) {
                collect((DlnaDmsShareDir) file, paths);
            } else {
                paths.add(file.getPath());
            }
        }
    }
}

/*
 * Builds and cleans the app's cache file tree. getCacheDir picks the first existing storage root
 * from StoragePaths. makeDir and makeDirs create directories and set their permissions by running
 * chmod as a child process, with a ProcessOutputReader draining its output while the caller waits
 * for it to exit. deleteFile removes trees recursively but leaves video files alone, and
 * getFilePath maps a name into the app's data directory through ContextHolder.
 */
package com.huawei.stb.cloud.util;

import android.util.Log;

import com.huawei.gallery.utils.Util;

import java.io.File;
import java.io.IOException;

public final class FileUtil
{
    /**
     * Callers such as StorageCleaner call startsWith on the result directly, so at least one
     * listed root has to exist.
     */
    public static String getCacheDir() {
        final String[] paths = StoragePaths.getPaths();
        for (int i = 0; i < paths.length; ++i) {
            if (new File(paths[i]).exists()) {
                Log.d("FileBuilderUtil", "select dir:" + paths[i] + " as cache dir");
                return paths[i];
            }
        }
        Log.e("FileBuilderUtil", "there is no validate cache dir");
        return null;
    }
    
    /**
     * Rebuilds parent under the fixed cache root one level at a time with mkdir, keeping the sixth
     * path element onward. For "/mnt/sda/sda1/cache/a/b" the split gives "", mnt, sda, sda1,
     * cache, a, b, so it creates .../cache/a and then .../cache/a/b. Because mkdir creates a
     * single level, the cache root must already exist or every step fails. mode is applied only to
     * newly created directories.
     */
    public static synchronized void makeDirs(final String parent, final String mode) {
        if (!StringUtils.isEmpty(parent)) {
            final String[] split = parent.split("/");
            String path = "/data/data/com.huawei.multiscreen/cache";
            for (int i = 0; i < split.length; ++i) {
                Log.d("FileBuilderUtil", "Dir Array :" + split[i]);
            }
            Log.d("FileBuilderUtil", "makeDir :" + parent);
            for (int j = 5; j < split.length; ++j) {
                final String current = path = path + "/" + split[j];
                final File file = new File(current);
                if (!file.exists()) {
                    final boolean mkdir = file.mkdir();
                    Log.d("FileBuilderUtil", "START TO makeDir :" + current);
                    if (mkdir) {
                        Log.d("FileBuilderUtil", "deal makeDir :" + current);
                        Log.d("FileBuilderUtil", "deal makeDir :" + current + " bRet:" + chmodWithCommand(current, mode, false));
                    }
                    else {
                        Log.d("FileBuilderUtil", "filed makeDir :" + current);
                    }
                }
                else {
                    Log.i("FileBuilderUtil", "makeDir file exists: " + current);
                }
            }
        }
    }
    
    public static final boolean fileExists(final String pathname) {
        return new File(pathname).exists();
    }
    
    /**
     * With eachParent it walks every prefix of path: "/data/a/b" yields "/data/", "/data/a/" and
     * "/data/a/b". Only prefixes starting with /data are changed, and others are skipped without
     * notice. Without eachParent only path itself is changed, again only under /data.
     */
    public static final synchronized boolean chmod(final String path, final String mode, final boolean eachParent) {
        if (eachParent) {
            Log.d("FileBuilderUtil", "chmod --path 0==" + path);
            final String[] split = path.split("/");
            String subPath = "/";
            for (int i = 1; i < split.length; ++i) {
                final String current = subPath = subPath + split[i];
                if (i != split.length - 1) {
                    subPath = current + "/";
                }
                Log.i("FileBuilderUtil", path + " -PATH:-" + subPath);
                try {
                    if (subPath.startsWith("/data")) {
                        // The reader thread drains the child's output so waitFor can return, and
                        // it is told to stop once the child exits. The exit value is only logged.
                        final Process process = Runtime.getRuntime().exec(new String[] { "chmod", mode, subPath });
                        Log.i("FileBuilderUtil", "proc waitFor0--" + path);
                        final ProcessOutputReader processOutputReader = new ProcessOutputReader(process);
                        processOutputReader.start();
                        final int exitValue = process.waitFor();
                        processOutputReader.setStopRequested(true);
                        Log.d("FileBuilderUtil", "CHMOD " + mode + " exitValue0:" + exitValue);
                    }
                    continue;
                }
                catch (IOException e) {
                    Log.e("FileBuilderUtil", e.toString());
                    e.printStackTrace();
                    return false;
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            if (path.startsWith("/data")) {
                Log.d("FileBuilderUtil", "chmod --path 1==" + path);
                final Runtime runtime = Runtime.getRuntime();
                final String[] args = { "chmod", mode, path };
                try {
                    final Process process = runtime.exec(args);
                    Log.i("FileBuilderUtil", "proc waitFor1--" + path);
                    final ProcessOutputReader processOutputReader = new ProcessOutputReader(process);
                    processOutputReader.start();
                    final int exitValue = process.waitFor();
                    processOutputReader.setStopRequested(true);
                    Log.d("FileBuilderUtil", "CHMOD " + mode + " exitValue1:" + exitValue);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("FileBuilderUtil", "chmod end");
        return true;
    }
    
    /**
     * Paths that Util.checkIsVideo accepts are skipped, also inside directories, so a directory
     * holding one stays non-empty and its own delete returns false.
     */
    public static final void deleteFile(final String pathname) {
        if (pathname != null) {
            Log.d("FileBuilderUtil", "deleteFile\uff1a " + pathname);
            if (!Util.checkIsVideo(pathname)) {
                final File file = new File(pathname);
                if (file != null && file.exists()) {
                    if (file.isFile()) {
                        Log.d("FileBuilderUtil", "deleteFile name ==" + file.getName());
                        Log.d("FileBuilderUtil", "deleteFile sN ==" + file.delete());
                    }
                    else if (file.isDirectory()) {
                        // Children are deleted depth first so the directory is empty, where
                        // possible, by the time it is deleted itself.
                        final String[] list = file.list();
                        if (list != null && list.length > 0) {
                            for (int i = 0; i < list.length; ++i) {
                                Log.d("FileBuilderUtil", "deleteFile " + pathname + "/" + list[i]);
                                deleteFile(pathname + "/" + list[i]);
                            }
                        }
                        Log.d("FileBuilderUtil", "deletedri " + file.delete());
                    }
                }
            }
        }
    }
    
    /**
     * Returns true whenever chmod was started and waited for, whatever its exit code, and false
     * only if starting or waiting fails. With recursive, -R is passed after the path.
     */
    public static final synchronized boolean chmodWithCommand(final String path, final String mode, final boolean recursive) {
        final Runtime runtime = Runtime.getRuntime();
        String[] args;
        if (recursive) {
            args = new String[] { "chmod", mode, path, "-R" };
        }
        else {
            args = new String[] { "chmod", mode, path };
        }
        try {
            final Process process = runtime.exec(args);
            Log.i("FileBuilderUtil", "chmod_V2 proc waitFor--" + path);
            final ProcessOutputReader processOutputReader = new ProcessOutputReader(process);
            processOutputReader.start();
            Log.i("FileBuilderUtil", "chmod_V2 proc waitFor--" + path + " exitCode:" + process.waitFor());
            processOutputReader.setStopRequested(true);
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * True only for a path that exists and is not a directory.
     */
    public static final boolean isFile(final String pathname) {
        boolean b = false;
        if (!StringUtils.isEmpty(pathname)) {
            final File file = new File(pathname);
            if (file != null && file.exists() && !file.isDirectory()) {
                b = true;
            }
        }
        return b;
    }
    
    /**
     * When the parent directory is missing and mkdirs creates it, every /data prefix of that
     * parent gets 755. The directory itself is then created and set to 755 if missing, a .nomedia
     * file is put in it so media scanners skip its contents, and the argument is returned
     * unchanged.
     */
    public static synchronized String makeDir(final String parent) {
        if (!StringUtils.isEmpty(parent)) {
            final File file = new File(parent);
            Log.i("FileBuilderUtil", "makeDir synchronized == ");
            if (!file.getParentFile().exists() && file.getParentFile().mkdirs()) {
                final String substring = parent.substring(0, parent.lastIndexOf("/"));
                Log.d("FileBuilderUtil", "makeDir last parent path ==" + substring);
                chmod(substring, "755", true);
            }
            Log.i("FileBuilderUtil", "makeDir file =exists ");
            if (!file.exists()) {
                file.mkdirs();
                chmod(parent, "755", false);
            }
            else {
                Log.i("FileBuilderUtil", "makeDir not dir ,file :" + parent + "!");
            }
            try {
                // If parent exists as a regular file, this throws IOException, which is only
                // printed.
                new File(file, ".nomedia").createNewFile();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return parent;
    }
    
    /**
     * Maps a path to its file name under the app's data directory, so "/x/y/a.jpg" becomes that
     * directory plus "a.jpg". Video paths come back unchanged, and empty input gives null.
     */
    public static String getFilePath(final String path) {
        String value = null;
        if (!StringUtils.isEmpty(path)) {
            // split drops a trailing empty element, so "/x/y/" resolves to the name "y".
            final String[] split = path.toString().split("/");
            if (null != split) {
                Log.d("FileBuilderUtil", "null != path");
                value = split[split.length - 1];
            }
            // Needs ContextHolder to hold a Context: before setContext, or after
            // ContextHolder.clear, this throws NullPointerException.
            value = ContextHolder.getInstance().getContext().getApplicationInfo().dataDir + "/" + value;
            if (Util.checkIsVideo(path)) {
                value = path;
            }
        }
        return value;
    }
}

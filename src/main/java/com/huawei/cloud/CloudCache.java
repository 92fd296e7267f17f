/*
 * Keeps a two-level image cache for cloud albums. Screennail and thumbnail images are written as
 * files in a per-account folder under external storage. A content-provider table keyed by account
 * name and id records each file's path. The cache methods first insert or update that row and then
 * write the file. The load methods read the path back through the query methods and decode it;
 * when decoding yields nothing, they delete the file and blank the path. clearCache,
 * autoClearCache and getCacheSize act on the thumbnail folder of the account held in
 * Gallery.strAccountName.
 */
package com.huawei.cloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.huawei.gallery.Gallery;
import com.huawei.gallery.provider.CloudGalleryConstants.CloudAlbumCacheDBItem;
import com.huawei.gallery.view.ImageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class CloudCache {
    /**
     * Root of every cache folder. Account folders sit directly under it, each holding the
     * Screennail and thumbnail folders that the cache methods build.
     */
    public static final String CACHEPATH = (Environment.getExternalStorageDirectory() + "/Android/huawei");
    static {
        // Runs once when the class loads, so later code can rely on the root existing. mkdirs also
        // creates any missing parents, and its result is ignored.
        File file = new File(CACHEPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Removes everything below path, depth first, but not path itself; clearCache deletes the
     * emptied folder afterwards. Each subfolder is emptied by the recursive call before its own
     * delete, because File.delete does not remove a folder that still has entries.
     */
    public static void deleteDirectory(File path) {
        if (path != null) {
            for (File file : path.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    deleteDirectory(file);
                    file.delete();
                }
            }
        }
    }

    /**
     * Passing -1 to hasExternalStorage asks only whether storage is present, without a free-space
     * check. Age is taken from the root folder's last-modified time. That time changes when
     * entries directly inside the root are added or removed, not when files deeper down are
     * written.
     */
    public static void autoClearCache(Context context) {
        if (hasExternalStorage(-1)) {
            File mFile = new File(CACHEPATH);
            // clear once the cache directory is at least 15 days old
            if (mFile.exists() && mFile.isDirectory() && System.currentTimeMillis() - mFile.lastModified() >= 1296000000L) {
                clearCache(context);
            }
        }
    }

    /**
     * Deletes the thumbnail folder of the account in Gallery.strAccountName, but only when that
     * folder is writable. Screennail files stay on disk.
     */
    public static void clearCache(Context context) {
        if (hasExternalStorage(-1)) {
            File mFile = new File(new StringBuilder(String.valueOf(CACHEPATH)).append("/").append(Gallery.strAccountName).append("/thumbnail").toString());
            if (mFile.exists() && mFile.isDirectory() && mFile.canWrite()) {
                deleteDirectory(mFile);
                mFile.delete();
            }
            // Runs even when the folder was missing or not writable. It passes no selection, so
            // the row delete is not limited to this account or to thumbnail paths.
            context.getContentResolver().delete(CloudAlbumCacheDBItem.CONTENT_URI, null, null);
        }
    }

    /**
     * Stores one screennail as a JPEG at quality 80 under root/account/Screennail/id. The table
     * row for (account, id) is written before the file. A failed write therefore returns false but
     * leaves a row pointing at a missing file; loadScreennailFromCache later finds no file and
     * blanks that path.
     */
    public static boolean cacheScreennailBitmap(Context context, Bitmap bitmap, String id, String strAccountName) {
        if (context == null || bitmap == null || id == null) {
            return false;
        }
        String path = new StringBuilder(String.valueOf(CACHEPATH)).append("/").append(strAccountName).append("/Screennail/").append(id).toString();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString();
        String[] selectionArgs = new String[]{strAccountName, id};
        // Looks up the row with the same account and id to choose between update and insert. The
        // cursor is closed in both branches before any further provider call.
        Cursor cursor = contentResolver.query(CloudAlbumCacheDBItem.CONTENT_URI, null, selection, selectionArgs, null);
        ContentValues values;
        if (cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            values = new ContentValues();
            // An existing row gets only its screennail path replaced, so any thumbnail path it
            // holds is kept.
            values.put(CloudAlbumCacheDBItem.SCREENNAILPATH, path);
            // Only -1 counts as a failed update, so an update that matches zero rows still goes on
            // to write the file.
            if (-1 == contentResolver.update(CloudAlbumCacheDBItem.CONTENT_URI, values, selection, selectionArgs)) {
                return false;
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A new row carries account, id and screennail path; its thumbnail column is left for
            // cacheThumbnailBitmap to fill.
            values = new ContentValues();
            values.put(CloudAlbumCacheDBItem.ACCOUNTNAME, strAccountName);
            values.put(CloudAlbumCacheDBItem.FILEPATH, id);
            values.put(CloudAlbumCacheDBItem.SCREENNAILPATH, path);
            if (contentResolver.insert(CloudAlbumCacheDBItem.CONTENT_URI, values) == null) {
                return false;
            }
        }
        Log.d("zym", "CloudCache-->cacheScreennailBitmap-->path-->" + path);
        FileOutputStream outputStream = null;
        try {
            File desFile = new File(path);
            // The account and Screennail folders are created on first use, because the static
            // block makes only the root.
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }
            if (!desFile.exists()) {
                desFile.createNewFile();
            }
            // FileOutputStream truncates an existing file, so caching the same id again overwrites
            // the old bytes.
            outputStream = new FileOutputStream(desFile);
            // The bitmap is re-encoded, so the stored file is JPEG whatever extension the id
            // carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Uses the same path and row handling as the Bitmap overload, but copies the bytes of
     * inputStream to the file unchanged, so whatever format the stream holds is what gets cached.
     * On success the stream is read to its end and closed through its buffered wrapper, so the
     * caller cannot reuse it.
     */
    public static boolean cacheScreennailBitmap(Context context, InputStream inputStream, String id, String strAccountName) {
        if (context == null || inputStream == null || id == null) {
            return false;
        }
        String path = new StringBuilder(String.valueOf(CACHEPATH)).append("/").append(strAccountName).append("/Screennail/").append(id).toString();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString();
        String[] selectionArgs = new String[]{strAccountName, id};
        Cursor cursor = contentResolver.query(CloudAlbumCacheDBItem.CONTENT_URI, null, selection, selectionArgs, null);
        ContentValues values;
        if (cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            values = new ContentValues();
            values.put(CloudAlbumCacheDBItem.SCREENNAILPATH, path);
            if (-1 == contentResolver.update(CloudAlbumCacheDBItem.CONTENT_URI, values, selection, selectionArgs)) {
                return false;
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            values = new ContentValues();
            values.put(CloudAlbumCacheDBItem.ACCOUNTNAME, strAccountName);
            values.put(CloudAlbumCacheDBItem.FILEPATH, id);
            values.put(CloudAlbumCacheDBItem.SCREENNAILPATH, path);
            if (contentResolver.insert(CloudAlbumCacheDBItem.CONTENT_URI, values) == null) {
                return false;
            }
        }
        FileOutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            File desFile = new File(path);
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }
            if (!desFile.exists()) {
                desFile.createNewFile();
            }
            outputStream = new FileOutputStream(desFile);
            bufferedInputStream = new BufferedInputStream(inputStream);
            // Copies in 51200-byte (50 KiB) chunks. read returns -1 only at end of stream, and
            // each write uses the count actually read, so a short last chunk of, say, 1000 bytes
            // writes just those 1000.
            byte[] buffer = new byte[51200];
            int read;
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        } finally {
            // both streams are closed again only when both were opened
            if (outputStream != null && bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                    outputStream.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Cuts off the last extension: "a.b.jpg" gives "a.b", a name with no dot comes back unchanged,
     * ".jpg" gives an empty string, and null or empty input is returned as is.
     */
    private static String getFileNameNoEx(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if (dot > -1 && dot < filename.length()) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Thumbnail counterpart of the Bitmap screennail overload: a JPEG at quality 80 under
     * root/account/thumbnail/id, with the row's thumbnail path set by update or insert before the
     * file is written. This is the folder that clearCache deletes and getCacheSize measures for
     * the current account.
     */
    public static boolean cacheThumbnailBitmap(Context context, Bitmap bitmap, String id, String strAccountName) {
        if (context == null || bitmap == null || id == null) {
            Log.d("zym", "CloudCache--->cacheThumbnailBitmap--->context or bitmap or uri is null!");
            return false;
        }
        // The file name is the full id, the same as the row keeps. So "a.jpg" and "a.png" of one
        // account write to separate thumbnail files.
        String path = new StringBuilder(String.valueOf(CACHEPATH)).append("/").append(strAccountName).append("/thumbnail/").append(id).toString();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CloudAlbumCacheDBItem.CONTENT_URI, null, new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString(), new String[]{strAccountName, id}, null);
        ContentValues values;
        if (cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            values = new ContentValues();
            // Only the thumbnail column changes, so a screennail path already on the row is kept.
            values.put(CloudAlbumCacheDBItem.THUMBNAILCACHEPATH, path);
            if (-1 == contentResolver.update(CloudAlbumCacheDBItem.CONTENT_URI, values, new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString(), new String[]{strAccountName, id})) {
                return false;
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            values = new ContentValues();
            values.put(CloudAlbumCacheDBItem.ACCOUNTNAME, strAccountName);
            values.put(CloudAlbumCacheDBItem.FILEPATH, id);
            values.put(CloudAlbumCacheDBItem.THUMBNAILCACHEPATH, path);
            if (contentResolver.insert(CloudAlbumCacheDBItem.CONTENT_URI, values) == null) {
                return false;
            }
        }
        FileOutputStream outputStream = null;
        try {
            File desFile = new File(path);
            // Creates the account and thumbnail folders if clearCache removed them or they were
            // never made.
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }
            if (!desFile.exists()) {
                desFile.createNewFile();
            }
            outputStream = new FileOutputStream(desFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns the screennail path from the first row matching account and id, or null when there
     * is no row. After a failed load the column holds an empty string rather than null, so callers
     * can get that back.
     */
    public static String queryScreennailCachePath(Context context, String id, String strAccountName) {
        Cursor cursor = context.getContentResolver().query(CloudAlbumCacheDBItem.CONTENT_URI, new String[]{CloudAlbumCacheDBItem.SCREENNAILPATH}, new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString(), new String[]{strAccountName, id}, null);
        String desPath = null;
        if (cursor.moveToFirst()) {
            desPath = cursor.getString(cursor.getColumnIndexOrThrow(CloudAlbumCacheDBItem.SCREENNAILPATH));
        }
        if (cursor != null) {
            cursor.close();
        }
        return desPath;
    }

    /**
     * Thumbnail version of queryScreennailCachePath, with the same null and empty-string results.
     */
    public static String queryThumbnailCachePath(Context context, String id, String strAccountName) {
        Cursor cursor = context.getContentResolver().query(CloudAlbumCacheDBItem.CONTENT_URI, new String[]{CloudAlbumCacheDBItem.THUMBNAILCACHEPATH}, new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString(), new String[]{strAccountName, id}, null);
        String desPath = null;
        if (cursor.moveToFirst()) {
            desPath = cursor.getString(cursor.getColumnIndexOrThrow(CloudAlbumCacheDBItem.THUMBNAILCACHEPATH));
        }
        if (cursor != null) {
            cursor.close();
        }
        return desPath;
    }

    /**
     * Sums the bytes in the current account's thumbnail folder and formats the total in binary
     * units with two decimals. For example, 1536 bytes gives 1536/1024 = 1.5, printed "1.50K", and
     * 5242880 bytes gives "5.00M". Under 1024 bytes the plain count, such as "500", is returned
     * with no unit. A missing folder, and any total of 1 TiB or more, yields "0".
     */
    public static String getCacheSize() {
        File mFile = new File(new StringBuilder(String.valueOf(CACHEPATH)).append("/").append(Gallery.strAccountName).append("/thumbnail").toString());
        if (!mFile.exists()) {
            return "0";
        }
        String result;
        DecimalFormat df = new DecimalFormat("#.00");
        long length = getFileSize(mFile);
        Log.d("CloudCache", new StringBuilder("length-->").append(length).toString());
        if (length < 1024L) {
            result = length + "";
        } else if (length < 1048576L) {
            result = new StringBuilder(String.valueOf(df.format((((double) length) * 1.0d) / 1024.0d))).append("K").toString();
        } else if (length < 1073741824L) {
            result = new StringBuilder(String.valueOf(df.format((((double) length) * 1.0d) / 1048576.0d))).append("M").toString();
        } else if (length < 1099511627776L) {
            result = new StringBuilder(String.valueOf(df.format((((double) length) * 1.0d) / 1.073741824E9d))).append("G").toString();
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * Recursive byte total of all regular files below f; a folder adds only the sizes of what it
     * contains. f is expected to be an existing folder, which getCacheSize checks first.
     */
    public static long getFileSize(File f) {
        long size = 0;
        File[] flist = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size += getFileSize(flist[i]);
            } else {
                size += flist[i].length();
            }
        }
        return size;
    }

    /**
     * A needSpace of -1 means a presence check only. Any other value also requires strictly more
     * free bytes than needSpace. Free bytes are block size times free blocks; for example,
     * 4096-byte blocks with 1000 free give 4096000 bytes.
     */
    public static boolean hasExternalStorage(long needSpace) {
        boolean result = ImageManager.hasStorage();
        if (result && needSpace != -1) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long availSpace = ((long) stat.getBlockSize()) * 1 * ((long) stat.getFreeBlocks());
            if (availSpace > needSpace) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Decodes the cached thumbnail for (account, id) at full size in ARGB_8888, with scaling and
     * dithering off. Returns null for an empty id, missing storage or no row. When the row exists
     * but no bitmap comes out, because the file is gone or cannot be decoded, the file is deleted
     * if present. The row's thumbnail path is then set to an empty string, so the row no longer
     * names that file.
     */
    public static Bitmap loadThumbnailFromCache(Context context, String id, String strAccountName) {
        if (context == null || id == null || id.length() == 0) {
            return null;
        }
        if (hasExternalStorage(-1)) {
            String filePath = queryThumbnailCachePath(context, id, strAccountName);
            if (filePath != null) {
                boolean existsCachefile = false;
                Bitmap bitmap = null;
                File file = new File(filePath);
                if (file.exists()) {
                    existsCachefile = true;
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inScaled = false;
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        opts.inDither = false;
                        opts.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(filePath, opts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        if (bitmap == null) {
                            if (existsCachefile) {
                                file.delete();
                            }
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri uri = CloudAlbumCacheDBItem.CONTENT_URI;
                            String selection = new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString();
                            String[] selectionArgs = new String[]{strAccountName, id};
                            ContentValues values = new ContentValues();
                            values.put(CloudAlbumCacheDBItem.THUMBNAILCACHEPATH, "");
                            contentResolver.update(uri, values, selection, selectionArgs);
                        }
                        throw th;
                    }
                }
                // drop the stale cache entry when nothing could be decoded
                if (bitmap == null) {
                    if (existsCachefile) {
                        file.delete();
                    }
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = CloudAlbumCacheDBItem.CONTENT_URI;
                    String selection = new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString();
                    String[] selectionArgs = new String[]{strAccountName, id};
                    ContentValues values = new ContentValues();
                    values.put(CloudAlbumCacheDBItem.THUMBNAILCACHEPATH, "");
                    contentResolver.update(uri, values, selection, selectionArgs);
                }
                return bitmap;
            }
        } else {
            Log.e("ml", "CloudCache--->loadFromCache--->not found SDcard!");
        }
        return null;
    }

    /**
     * Same flow as loadThumbnailFromCache, acting on the screennail column, with one difference. A
     * file over 1 MiB (1048576 bytes) is decoded with inSampleSize 4, so each side is a quarter
     * and the pixel count a sixteenth; for example, 4000x3000 becomes 1000x750.
     */
    public static Bitmap loadScreennailFromCache(Context context, String id, String strAccountName) {
        if (context == null || id == null || id.length() == 0) {
            return null;
        }
        if (hasExternalStorage(-1)) {
            String filePath = queryScreennailCachePath(context, id, strAccountName);
            if (filePath != null) {
                boolean existsCachefile = false;
                Bitmap bitmap = null;
                File file = new File(filePath);
                if (file.exists()) {
                    existsCachefile = true;
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inScaled = false;
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        opts.inDither = false;
                        opts.inJustDecodeBounds = false;
                        Log.i("设置", "大小");
                        if (file.length() > 1048576) {
                            opts.inSampleSize = 4;
                        }
                        // If decodeFile returns null, the size logging below throws, the Exception
                        // branch catches it, and bitmap stays null, so the cleanup after the try
                        // still runs.
                        bitmap = BitmapFactory.decodeFile(filePath, opts);
                        System.out.println("图片宽" + bitmap.getWidth());
                        System.out.println("图片高" + bitmap.getHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        if (bitmap == null) {
                            if (existsCachefile) {
                                file.delete();
                            }
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri uri = CloudAlbumCacheDBItem.CONTENT_URI;
                            String selection = new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString();
                            String[] selectionArgs = new String[]{strAccountName, id};
                            ContentValues values = new ContentValues();
                            values.put(CloudAlbumCacheDBItem.SCREENNAILPATH, "");
                            contentResolver.update(uri, values, selection, selectionArgs);
                        }
                        throw th;
                    }
                }
                // drop the stale cache entry when nothing could be decoded
                if (bitmap == null) {
                    if (existsCachefile) {
                        file.delete();
                    }
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = CloudAlbumCacheDBItem.CONTENT_URI;
                    String selection = new StringBuilder(String.valueOf(CloudAlbumCacheDBItem.ACCOUNTNAME)).append("=? AND ").append(CloudAlbumCacheDBItem.FILEPATH).append("=?").toString();
                    String[] selectionArgs = new String[]{strAccountName, id};
                    ContentValues values = new ContentValues();
                    values.put(CloudAlbumCacheDBItem.SCREENNAILPATH, "");
                    contentResolver.update(uri, values, selection, selectionArgs);
                }
                return bitmap;
            }
        } else {
            Log.e("ml", "CloudCache--->loadScreennailFromCache--->not found SDcard!");
        }
        return null;
    }
}

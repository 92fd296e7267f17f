/*
 * Static file utilities for the photo-share SDK: copying files and folder trees, creating folders
 * and files, deleting recursively, measuring sizes, computing MD5 digests, building thumbnail and
 * renamed paths, and appending bytes to open files. The copy and create paths first call
 * isHasEnoughSpace. It measures the source with getFileSize against free space under DirSetting's
 * base directory, and throws NoEnoughSpaceException after broadcasting an error when 2 MB would
 * not remain. Copied files and created folders are passed through setSinglePermission, and
 * createNewFolder also drops a .nomedia file into each folder. The only shared state is the cached
 * mount-service binder used by getStorageState.
 */
package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.storage.IMountService;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.PhotoSize;
import com.huawei.hicloud.photosharesdk.broadcast.sender.ErrorSender;
import com.huawei.hicloud.photosharesdk.exception.FileIncompleteException;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static; apart from mMntSvc the class keeps no state between calls.
 */
public class FileHelper
{
    private static final String TAG = FileHelper.class.getSimpleName();



    /**
     * Chunk size for the channel reads in copyToFile and getMD5: 512 * 1024 = 524288 bytes per
     * read call.
     */
    public static final int SIZE = 512 * 1024;



    public static final int NONE = 0;


    /**
     * Returned by writeFile and writeFileNIO when the target is null or the write throws, so
     * callers can tell it apart from a byte count of 0 or more.
     */
    public static final int ERROR = -1;


    public static final String THUMB_SEPERATER = "_";
    /**
     * generateThumbLocalPath inserts "_" plus this word before the extension, so "img.jpg" becomes
     * "img_thumb.jpg".
     */
    public static final String THUMB_NAME = "thumb";
    
    /**
     * Binder for the mount service, fetched on the first getStorageState call and reused after
     * that. It is volatile so a reference set by one thread is visible to others, although two
     * threads may both fetch it.
     */
    private static volatile IMountService mMntSvc = null;



    /**
     * Encodes bytes as lowercase hex, two characters per byte with the high nibble first: 0x3F
     * gives "3f" and -1 gives "ff". An empty array gives "". getMD5 uses it to print digests.
     */
    public static String bytesToString(byte[] b)
    {
        char[] hexChar =
                {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] outChar = new char[b.length * 2];
        for (int i = 0; i < b.length; i++)
        {
            byte c = b[i];
            // The byte is sign-extended to int before >>>, so the 0x0f mask is what keeps the
            // index in 0..15. For example, (byte)0xA5 becomes 0xFFFFFFA5, shifts to 0x0FFFFFFA,
            // and masks to 0xA.
            outChar[i * 2] = hexChar[(c >>> 4) & 0x0f];
            outChar[i * 2 + 1] = hexChar[c & 0x0f];
        }
        return new String(outChar);
    }

    /**
     * Replaces a file name's extension and its dot with suffix, or appends suffix to directory
     * names and to names without an extension. The suffix must carry its own dot if one is wanted.
     * Example: "Photo.JPG" with ".png" gives extension "jpg", a match at index 6, the prefix
     * "Photo" and the result "Photo.png".
     */
    public static String convertExtensionFileName(File file, String suffix)
    {
        StringBuilder sBuilder;
        if (file.isDirectory())
        {
            sBuilder = new StringBuilder(file.getName()).append(suffix);
        }
        else
        {
            // getExtension lowercases and returns "" when there is no dot or nothing follows the
            // last dot, so "a." gets the suffix appended to the whole name.
            String extFromFile = getExtension(file).trim();
            if (extFromFile.equals(""))
            {
                sBuilder = new StringBuilder(file.getName()).append(suffix);
            }
            else
            {
                // Both sides are lowercased because getExtension already lowercased its result.
                // Without this, "Photo.JPG" would not match "jpg".
                int extIndex =
                        file.getName().toLowerCase(Locale.US)
                                .lastIndexOf(extFromFile.toLowerCase(Locale.US));

                // extIndex - 1 drops the dot that precedes the extension.
                String nameFromFile = file.getName().substring(0, extIndex - 1);
                sBuilder = new StringBuilder(nameFromFile).append(suffix);
            }
        }
        // The trim strips whitespace at either end of the combined name and suffix.
        return sBuilder.toString().trim();
    }



    /**
     * Copies src to dest through copyToFile, then gives dest the modification time of src. It
     * returns false if src cannot be opened or the copy fails, and in that case any partly written
     * dest is removed with the recursive deleteFile.
     */
    public static boolean copyFile(File src, File dest)
    {
        FileInputStream inSream;
        boolean ret = true;
        try
        {
            inSream = new FileInputStream(src);

            try
            {
                ret = copyToFile(inSream, dest);
            }
            finally
            {
                try
                {
                    // The input stream is closed here whatever copyToFile returned. A failure
                    // while closing is only logged and does not change ret.
                    inSream.close();
                }
                catch (Exception e)
                {
                    LogHelper.e(TAG, "InputStream close : ", e);
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                }
            }
        }
        catch (IOException e)
        {
            // A FileNotFoundException from opening src lands here, so a missing or unreadable
            // source gives false instead of throwing.
            LogHelper.e(TAG, "IOException : ", e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
            ret = false;
        }
        // This runs even after a failed copy. Then dest may not exist, setLastModified returns
        // false, and the failure is only logged.
        if (!dest.setLastModified(src.lastModified()))
        {
            LogHelper.e(TAG, "setLastModified fail");
        }
        if ((!ret) && dest.exists())
        {
            deleteFile(dest);
        }
        return ret;
    }



    /**
     * Copies src, a file or a folder, into the folder dest, creating dest when it is absent. A
     * file lands at dest/name. A folder is recreated as dest/srcName, its non-hidden files are
     * copied into it, and its subfolders are copied by recursing with that new folder as the
     * target. Each file copy checks free space and may throw NoEnoughSpaceException, which stops
     * the walk and leaves the copies already made.
     */
    public static void copyFileIntoFolder(Context context, File src, File dest)
            throws NoEnoughSpaceException
    {
        // Preconditions: both arguments are non-null and src exists. dest may be absent but must
        // not be an existing regular file.
        if (null == src || null == dest || !src.exists())
        {
            throw new IllegalArgumentException(
                    "The argument is illegal,Please check source file:" + src + "and dest file:"
                            + dest + ",they have existed?");
        }
        else if (dest.exists() && dest.isFile())
        {
            throw new IllegalArgumentException("Please check dest file:" + dest
                    + ",it should be a folder ,but a file now");
        }

        String destFolder = dest.getAbsolutePath();
        if (!dest.exists())
        {
            // createNewFolder runs its own space check and adds a .nomedia file. Its boolean
            // result is not checked here.
            createNewFolder(context, dest);
        }
        if (src.isFile())
        {
            copySingleFile(context, src, new File(destFolder + File.separator + src.getName()));
        }
        else
        {
            String srcFolder = src.getName();
            // dest and destFolder are both moved to dest/srcName so that files and recursive calls
            // land inside the new subfolder. Example: src /a/pics and dest /b give /b/pics. Then
            // /a/pics/x.jpg goes to /b/pics/x.jpg, and /a/pics/sub recurses with target /b/pics,
            // producing /b/pics/sub.
            dest = new File(destFolder + File.separator + srcFolder);
            destFolder = destFolder + File.separator + srcFolder;
            if (!dest.exists())
            {
                createNewFolder(context, dest);
            }
            File[] listFile = src.listFiles();
            // listFiles returns null on an I/O error. An empty or unreadable source still leaves
            // the empty target folder in place.
            if (listFile == null || listFile.length < 1)
            {
                return;
            }
            for (File file : listFile)
            {
                // Hidden entries are skipped, which on Android means names that start with a dot,
                // so a source .nomedia is not copied. Created folders get their own from
                // createNewFolder.
                if (!file.isHidden())
                {
                    if (file.isFile())
                    {
                        copySingleFile(context, file, new File(destFolder + File.separator
                                + file.getName()));
                    }
                    else
                    {
                        copyFileIntoFolder(context, file, dest);
                    }
                }
            }
        }

    }



    /**
     * String form: rejects null or empty paths with IllegalArgumentException, then delegates to
     * the File overload.
     */
    public static void copyFileIntoFolder(Context context, String src, String dest)
            throws NoEnoughSpaceException
    {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest))
        {
            throw new IllegalArgumentException(
                    "The argument is illegal ,please check the srouce file:" + src
                            + " and the dest file:" + dest);
        }
        File srcFile = new File(src);
        File destFile = new File(dest);
        copyFileIntoFolder(context, srcFile, destFile);
    }



    /**
     * Copies one regular file. isHasEnoughSpace either returns true or throws, so result is false
     * only when copyFile itself fails.
     */
    public static boolean copySingleFile(Context context, File srcFile, File destFile)
            throws NoEnoughSpaceException
    {
        boolean result = false;
        if ((null == srcFile) || (null == destFile) || srcFile.isDirectory()
                || destFile.isDirectory())
        {
            throw new IllegalArgumentException("Please check source:" + srcFile + " and dest file:"
                    + destFile + " ,and they must not be folder !");
        }
        else if (!srcFile.exists())
        {
            throw new IllegalArgumentException("Source File:" + srcFile + "does not exist");
        }
        if (isHasEnoughSpace(context, srcFile))
        {
            result = copyFile(srcFile, destFile);
        }
        // Runs whether or not the copy succeeded. setSinglePermission ignores a dest that does not
        // exist.
        setSinglePermission(destFile);
        return result;
    }



    /**
     * Copies the rest of inSream into destFile, creating missing parent folders and the file
     * first. FileOutputStream truncates an existing destFile, so its old content is replaced. ret
     * becomes true only when the read loop reaches end of stream. Both channels are closed in the
     * finally block, so the caller's stream ends up closed too.
     */
    public static boolean copyToFile(FileInputStream inSream, File destFile)
    {
        boolean ret = false;
        try
        {
            /** destFile directory may not exist **/
            if (!destFile.exists())
            {
                // A failed mkdirs or createNewFile is only logged. The FileOutputStream
                // constructor then throws, which is caught below and leaves ret false.
                if (!destFile.getParentFile().exists())
                {
                    if (!destFile.getParentFile().mkdirs())
                    {
                        LogHelper.d(TAG, "destFile.getParentFile().mkdirs() fail");
                    }
                }
                if (!destFile.createNewFile())
                {
                    LogHelper.d(TAG, "destFile.createNewFile() fail");
                }
            }

            //To be closed when end
            FileOutputStream outStream = new FileOutputStream(destFile);
            FileChannel oldFileChannel = inSream.getChannel();
            FileChannel newFileChannel = outStream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(SIZE);
            int len;
            try
            {
                for (;;)
                {
                    // clear sets position 0 and limit to capacity before each read, so each read
                    // fills the buffer from the start.
                    buffer.clear();
                    len = oldFileChannel.read(buffer);
                    // -1 marks end of stream. A read that returns 0 bytes just loops again.
                    if (len == -1)
                    {
                        break;
                    }
                    else
                    {
                        // The limit is set to the bytes just read and the position to 0, the same
                        // as flip, so the write sends exactly that chunk. For example, a final
                        // 100-byte read gives limit 100.
                        buffer.limit(buffer.position());
                        buffer.position(0);
                        newFileChannel.write(buffer);
                    }
                }
                ret = true;
            }
            finally
            {
                try
                {
                    // Any exception while closing skips the closes that follow it in this block
                    // and is only logged. ret keeps its value.
                    outStream.close();
                    newFileChannel.close();
                    oldFileChannel.close();
                }
                catch (Exception e)
                {
                    LogHelper.e(TAG, "OutputStream close : ", e);
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                }
            }
        }
        catch (IOException e)
        {
            LogHelper.e(TAG, "IOException", e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        return ret;
    }

    /**
         * createFile
         * 
         * @param fileName
         * @param context
         * @return
         * @throws NoEnoughSpaceException
         */

    public static File createFile(String fileName, Context context) throws NoEnoughSpaceException
    {
        // The space check measures the target path. getFileSize(File) gives 0 for a missing file,
        // so for a new file this only requires more than 2 MB free. For an existing file it
        // requires its length plus 2 MB.
        if (!isHasEnoughSpace(context, new File(fileName)))
        {
            throw new NoEnoughSpaceException(fileName);
        }
        File file = new File(fileName);

        // An existing file is returned untouched. Otherwise parents and an empty file are created,
        // and IOException is only logged, so the returned File may not exist.
        if (!isFileExist(file))
        {
            try
            {
                if (!file.getParentFile().exists())
                {
                    if (!file.getParentFile().mkdirs())
                    {
                        LogHelper.d(TAG, "getParentFile().mkdirs() fail");
                    }
                }
                if (!file.createNewFile())
                {
                    LogHelper.d(TAG, "file.createNewFile() fail");
                }
            }
            catch (IOException e1)
            {
                LogHelper.e(TAG, "createFile", e1);
                SDKObject.log(SDKObject.getTagInfo(), "", e1);
            }
        }
        return file;

    }



    /**
     * Ensures the folder src exists and returns true when it already existed or mkdirs succeeded.
     * Absolute paths of 512 characters or more are not touched and give false. On success it sets
     * permissions, creates a .nomedia file and asks Util.scanFile to scan it, with false as its
     * first argument.
     */
    public static boolean createNewFolder(Context context, File src) throws NoEnoughSpaceException
    {
        boolean ret = false;
        // getFileSize(File) returns 0 for folders and for missing paths, so this check only
        // requires more than 2 MB free under the base directory.
        if (!isHasEnoughSpace(context, src))
        {
            throw new NoEnoughSpaceException(DirSetting.getDir(context).getBaseDir());
        }
        if (src.getAbsolutePath().length() < 512)
        {
            if (isFileExist(src))
            {
                ret = true;
            }
            else
            {
                ret = src.mkdirs();
                if (LogHelper.IS_LOG_OPEN)
                {
                    LogHelper.d(SDKObject.getTagInfo(), "mkdirs isSuccess:" + ret);
                }
            }

            // Put a .nomedia file into the new folder
            if (ret)
            {
                setSinglePermission(src);
                File f = new File(src.getPath() + "/" + ".nomedia");
                boolean res = false;
                try
                {
                    // createNewFile returns false if the file already exists. The scan runs only
                    // when no IOException was thrown.
                    res = f.createNewFile();

                    com.huawei.hicloud.photosharesdk3.request.connection.Util.scanFile(false,
                            f.getAbsolutePath());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // A second attempt is made only when the first one failed and the file is still
                // absent. Its outcome does not affect ret, which reflects only the folder.
                if (!res && !isFileExist(f))
                {
                    boolean iscreate = false;
                    try
                    {
                        iscreate = f.createNewFile();

                        com.huawei.hicloud.photosharesdk3.request.connection.Util.scanFile(false,
                                f.getAbsolutePath());
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    if (iscreate)
                    {
                        LogHelper.d("", "");
                    }
                }
            }
        }
        return ret;
    }




    public static boolean createNewFolder(Context context, String filePath, String fileName)
    throws NoEnoughSpaceException
    {
        // The folder path is filePath, File.separator and fileName joined, so fileName should not
        // start with a separator of its own.
        return createNewFolder(context, new File(filePath + File.separator + fileName));
    }



    /**
         * create nomedia file
         * 
         * @param context
         * @param src
         */
    public static void createNomeidaFile(Context context, File src)
    {
        // Does nothing when src already has a .nomedia file. Otherwise it sets permissions on src
        // and tries creation twice. Only when the "isSwitchRecOn" switcher is on and a file was
        // created does it send ACTION_MEDIA_MOUNTED for the external storage root. That broadcast
        // carries the "filemanager.flag" extra and is limited to receivers holding the SDK's own
        // permission string.
        File f = new File(src.getPath() + "/" + ".nomedia");
        if (!isFileExist(f))
        {
            setSinglePermission(src);
            boolean iscreate = false;
            try
            {
                iscreate = f.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // The retry runs only when the first attempt failed and the file is still absent. A
            // .nomedia file made by another writer in between counts as present, and then no
            // broadcast is sent.
            if (!iscreate && !isFileExist(f))
            {
                try
                {
                    iscreate = f.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (SwitcherSetting.getSwitcher(context, "isSwitchRecOn") && iscreate)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_MOUNTED);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                intent.putExtra("filemanager.flag", true);
                context.sendBroadcast(intent, "com.huawei.photoshare.permissions");

            }
        }
    }

    public static String dbankPath2LocalPath(Context context, String ablumDbankPath)
    {
        // Puts the local base directory in front of the remote path with no separator in between.
        // Example: base "/sdcard/x" and "/Photoshare/a" give "/sdcard/x/Photoshare/a". This
        // reverses localPath2DbankPath when the base ends just before "/Photoshare/".
        return new StringBuilder(String.valueOf(DirSetting.getDir(context).getBaseDir()))
                .append(ablumDbankPath).toString();
    }

    /**
     * Recursive delete. A file is deleted directly, and a folder is emptied depth-first before it
     * is removed itself. It returns true for null or missing paths. Results for the children are
     * ignored, but a child that stays behind makes the final src.delete fail, so false still
     * surfaces. Permissions are set on each entry before it is deleted.
     */
    public static boolean deleteFile(File src)
    {
        boolean ret = true;
        if (null != src && src.exists())
        {
            setSinglePermission(src);
            if (src.isFile())
            {
                ret = src.delete();
            }
            else
            {
                File[] listFile = src.listFiles();
                if (listFile != null && listFile.length > 0)
                {
                    for (File file : listFile)
                    {
                        deleteFile(file);
                    }
                }
                ret = src.delete();
            }
        }
        return ret;
    }



    /**
     * Not recursive: File.delete fails on a non-empty folder and false comes back. Null or blank
     * paths give false, and a missing path gives true.
     */
    public static boolean deleteFile(String filePath)
    {
        boolean ret = false;
        if (null == filePath || filePath.trim().equals(""))
        {
            return false;
        }
        File file = new File(filePath);
        if (file.exists())
        {
            ret = file.delete();
        }
        else
        {
            ret = true;
        }
        return ret;
    }



    /**
     * Writes a JPEG thumbnail beside the image, at the path from generateThumbLocalPath,
     * overwriting any existing one. The image is decoded at a quarter of its width and height,
     * then center-cropped and scaled to the configured abbr size by extractThumbnail, and saved at
     * quality 100. FileIncompleteException is thrown when decoding fails or writing throws, and in
     * the second case the partial thumbnail is removed first.
     */
    public static void generateImage(Context context, String imageFilePath)
            throws FileIncompleteException
    {
        PhotoSize size = DirSetting.getDir(context).getAbbr_size();
        
        
        /*
         * BitmapFactory.Options for optimizing the decoding memory
         */
        BitmapFactory.Options opt = new BitmapFactory.Options(); 
        opt.inJustDecodeBounds = false;
        opt.inDither=false;
        opt.inPurgeable=true;
        opt.inInputShareable=true;
        // Each dimension is divided by 4. A 4000x3000 source decodes to 1000x750, which is 1/16 of
        // the pixels.
        opt.inSampleSize = 4;
        // Gives the decoder a 512 KB scratch buffer.
        opt.inTempStorage = new byte[512 * 1024];
        
        // Decode the original image from the local image file path
        Bitmap originalImage = BitmapFactory.decodeFile(imageFilePath,opt);
        
        if (originalImage == null)
        {
            // if the original image file is illegal, throw this FileIncompleteException
            throw new FileIncompleteException(imageFilePath);
        }
        
        // Resize the bitmap with ThumbnailUtils to a given size
        Bitmap imageBitmap = ThumbnailUtils.extractThumbnail(originalImage, size.getWidth(), size.getHeight(),
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        
        FileOutputStream out = null;
        File thumbnailFile = new File(generateThumbLocalPath(imageFilePath));
        try
        {
            /*
             * Save the thumbnail bitmap file to the local disk
             */
            if (!thumbnailFile.exists())
            {
                if (!thumbnailFile.getParentFile().exists())
                {
                    if (!thumbnailFile.getParentFile().mkdirs())
                    {
                        LogHelper.d(TAG, "getParentFile().mkdirs() fail");
                    }
                }
                if (!thumbnailFile.createNewFile())
                {
                    LogHelper.d(TAG, "createNewFile fail");
                }
            }
            // Save the file to local disk

            out = new FileOutputStream(thumbnailFile);
            // The boolean returned by compress is not checked, so a failed encode without an
            // IOException does not raise FileIncompleteException.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // End the action
            out.flush();
            
        }
        catch (IOException e)
        {
            LogHelper.e(TAG, "generateImage", e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
            // The partial thumbnail is removed before rethrowing, so a later exists check does not
            // mistake it for a finished one.
            if (thumbnailFile.exists() && !thumbnailFile.delete())
            {
                LogHelper.d(TAG, "delete thumbnail fail");
            }
            throw new FileIncompleteException(imageFilePath);
        }
        finally
        {
            // Through closing the output stream
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                }
            }
            
            // Through recycle the bitmap
            if(!originalImage.isRecycled())
            {
                originalImage.recycle();
            }
        }
    }



    public static void generateImage(Context context, ArrayList<String> filePathList)
            throws FileIncompleteException
    {
        // Stops at the first path that throws. Thumbnails generated before that path stay on disk.
        for (String filePath : filePathList)
        {
            generateImage(context, filePath);
        }
    }



    /**
     * Inserts "_thumb" before the extension of the last path segment. Example: "/a/b/img.jpg"
     * gives start 4 and end 8, pieces "/a/b", "/img", "_thumb" and ".jpg", so
     * "/a/b/img_thumb.jpg". When no dot follows the last slash, as in "/a.b/img", end becomes the
     * length and the result is "/a.b/img_thumb".
     */
    public static String generateThumbLocalPath(String localFullPath)
    {
        int start = localFullPath.lastIndexOf("/");
        int end = localFullPath.lastIndexOf(".");
        if (end <= start)
        {
            end = localFullPath.length();
        }
        StringBuilder str = new StringBuilder(256);
        // The path needs a '/', because with start at -1 substring(0, start) throws
        // StringIndexOutOfBoundsException.
        str.append(localFullPath.substring(0, start));
        str.append(localFullPath.substring(start, end));
        str.append("_" + THUMB_NAME).append(localFullPath.substring(end));
        return str.toString();
    }



    /**
     * Null throws IllegalArgumentException. Otherwise only the name part is passed on, so dots in
     * parent folders are never seen.
     */
    public static String getExtension(File file)
    {
        if (null == file)
        {
            throw new IllegalArgumentException("The file is illegal argument");
        }
        return getExtension(file.getName());
    }



    /**
     * Returns the text after the last dot, lowercased, or "" when there is no dot.
     * "archive.tar.GZ" gives "gz", ".nomedia" gives "nomedia" and "a." gives "". A null or empty
     * name throws IllegalArgumentException.
     */
    public static String getExtension(String fileName)
    {
        String ret = "";
        if (TextUtils.isEmpty(fileName))
        {
            throw new IllegalArgumentException("The file name is illegal argument:" + fileName);
        }
        int index = fileName.lastIndexOf(".");
        if (index >= 0)
        {
            ret = fileName.substring(index + 1).toLowerCase(Locale.US);
        }
        return ret;
    }



    public static String getFileCapability(Context context, File file)
    {
        if (null == file)
        {
            throw new IllegalArgumentException("The file is illegal Argument");
        }
        // Goes through the String overload, so a folder is summed recursively rather than reported
        // as 0.
        return getFileCapability(context, file.getAbsolutePath());
    }



    public static String getFileCapability(Context context, String filePath)
    {
        long filesize = FileHelper.getFileSize(filePath);
        // The byte count is turned into a readable size string by the platform Formatter, with
        // units and format chosen by the application context.
        return Formatter.formatFileSize(context.getApplicationContext(), filesize);
    }



    /**
     * Returns 0 for missing paths and for folders, unlike the String overload, which sums folder
     * contents. isHasEnoughSpace uses this overload, so a folder source counts as 0 bytes there.
     */
    public static long getFileSize(File file)
    {
        if (null == file)
        {
            throw new IllegalArgumentException("The file is illegal Argument");
        }
        if (file.exists() && (!file.isDirectory()))
        {
            return getFileSize(file.getAbsolutePath());
        }
        return 0;
    }

    /**
     * Recursive. A folder's size is the sum over all its descendants plus whatever
     * getSingleFileSize reports for the folder entry itself. A folder whose listing fails reports
     * only that entry.
     */
    public static long getFileSize(String filePath)
    {
        File f = new File(filePath);
        if (f.isDirectory())
        {
            long size = 0;
            File[] files = f.listFiles();
            if (files != null)
            {
                for (File file : files)
                {
                    size += getFileSize(file.getAbsolutePath());
                }
                return size + getSingleFileSize(filePath);
            }
            else
            {
                return getSingleFileSize(filePath);
            }
        }
        else
        {
            return getSingleFileSize(filePath);
        }
    }



    /**
         * getLocalFileSize, creating the file if it does not exist
         * 
         * @param fileName
         * @return
         */
    public static long getLocalFileSize(String fileName, Context mContext)
    {
        // Creates the file and its parents through createFile when it is missing, so a new name
        // returns 0 and leaves an empty file on disk. Every exception, NoEnoughSpaceException
        // included, is swallowed and leaves file null.
        File file = null;
        try
        {
            file = createFile(fileName, mContext);
        }
        catch (Exception e)
        {
            if (LogHelper.IS_LOG_OPEN)
            {
                LogHelper.e(TAG, "FileHelper.java getLocalFileSize() Exception");
                SDKObject.log(SDKObject.getTagInfo(), "", e);
            }
        }
        // isFileExist checks for null first, so file.length() is reached only for an existing
        // file.
        return (isFileExist(file) && file != null) ? file.length() : 0;
    }



    /**
         * Get local device Id
         * 
         * @param context
         * @return
         */
    private static String getLocaldeviceId(Context context)
    {

        // Fallback id for getNewNameForScan. TelephonyManager.getDeviceId can return null, for
        // example on devices without telephony.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();

    }



    /**
     * MD5 of the whole file as 32 lowercase hex characters, read in chunks of SIZE bytes. It
     * returns null when the file cannot be opened or read. An empty file gives the digest of empty
     * input.
     */
    public static String getMD5(File file)
    {
        String md5 = null;
        FileInputStream in = null;
        FileChannel ch = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            ch = in.getChannel();
            int len;
            // Get read buffer of 512k
            ByteBuffer byteBuffer = ByteBuffer.allocate(SIZE);
            for (;;)
            {
                byteBuffer.clear();
                len = ch.read(byteBuffer);
                if (len == -1)
                {
                    break;
                }
                else
                {
                    // After clear, the read fills the heap buffer from index 0, so the first len
                    // bytes of array() are exactly the data just read.
                    md.update(byteBuffer.array(), 0, len);
                }
            }
            md5 = bytesToString(md.digest());
        }
        catch (IOException e)
        {
            LogHelper.e(TAG, file.getAbsolutePath(), e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        catch (NoSuchAlgorithmException e)
        {
            LogHelper.e(TAG, file.getAbsolutePath(), e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        finally
        {
            try
            {
                if (ch != null)
                {
                    ch.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                LogHelper.e(TAG, file.getAbsolutePath(), e);
                SDKObject.log(SDKObject.getTagInfo(), "", e);
            }
        }
        return md5;
    }



    /**
         * get file's md5
         * 
         * @param file
         * @param startOffset
         * @param endOffset
         * @return
         */
    public static String getMD5(File file, int startOffset, int endOffset)
    {
        // MD5 of the inclusive byte range from startOffset to endOffset, read through a read-only
        // memory map. It returns null on I/O failure. The finally block closes the channel and the
        // stream after the return value has been computed.
        FileInputStream in = null;
        FileChannel ch = null;

        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            ch = in.getChannel();
            // Both ends count. Offsets 0 and 1023 give 1024 bytes.
            int backLength = endOffset - startOffset + 1;
            ByteBuffer byteBuffer = null;

            // Digest a read-only mapping of the requested range
            byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, startOffset, backLength);
            // update(ByteBuffer) consumes the whole mapped region from its position to its limit.
            md.update(byteBuffer);

            return bytesToString(md.digest());
        }
        catch (IOException e)
        {
            LogHelper.e(TAG, file.getAbsolutePath(), e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
            return null;
        }
        catch (NoSuchAlgorithmException e)
        {
            LogHelper.e(TAG, file.getAbsolutePath(), e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
            return null;
        }
        finally
        {
            try
            {
                if (ch != null)
                {
                    ch.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                LogHelper.e(TAG, file.getAbsolutePath(), e);
                SDKObject.log(SDKObject.getTagInfo(), "", e);
            }
        }
    }



    /**
     * Appends "_" and a 15-digit time stamp before the extension, and returns the name unchanged
     * when there is no extension. The pattern gives milliseconds, seconds, minutes, hour of day
     * from 1 to 24, day, month and two-digit year, in the default time zone. The extension comes
     * from getExtension and is lowercased, so "a.b.JPG" becomes "a.b_<stamp>.jpg".
     */
    public static String getNewName(Context context, String name)
    {
        if (name == null || name.length() == 0)
        {
            throw new IllegalArgumentException(" name is empty");
        }
        String extension = getExtension(name);

        SimpleDateFormat sdf = new SimpleDateFormat("SSSssmmkkddMMyy");
        String dateStr = sdf.format(new Date());

        // Both tests check for an empty extension. A name that ends in a dot is returned as it is.
        if (extension.equals("") || extension.length() == 0)
        {
            return name;
        }
        else
        {
            name = new StringBuilder(128).append(name.subSequence(0, name.lastIndexOf(".")))
                    .append("_").append(dateStr).append(".").append(extension)
                    .toString();

            return name;
        }
    }



    /**
         * @param context
         * @param name
         * @return
         */
    public static String getNewNameForScan(Context context, String name)
    {
        // Works like getNewName but appends the account's device id instead of a time stamp. When
        // that id is empty, the telephony id is used. If that is null too, StringBuilder appends
        // the text "null".
        if (name == null || name.length() == 0)
        {
            throw new IllegalArgumentException(" name is empty");
        }
        String extension = getExtension(name);

        String fk = AccountHelper.getAccountInfo(context).getDeviceID();

        if (fk == null || fk.length() == 0)
        {
            fk = getLocaldeviceId(context);
            if (LogHelper.IS_LOG_OPEN)
            {
                LogHelper.e(TAG, "GetNewNameForScan error..id empty fk." + fk);
            }
        }

        if (extension.equals("") || extension.length() == 0)
        {
            return name;
        }
        else
        {
            name = new StringBuilder(128).append(name.subSequence(0, name.lastIndexOf(".")))
                    .append("_").append(fk).append(".").append(extension)
                    .toString();

            return name;
        }
    }

    public static long getSingleFileSize(String filePath)
    {
        // Length of the file, or 0 when it is missing. On API 16 and below, existence is checked
        // first. Later versions call length directly, which already gives 0 for a missing file.
        // The catch blocks retry with an explicit existence check and also cover
        // NoClassDefFoundError.
        long fileSize = 0;
        if (Build.VERSION.SDK_INT <= 16)
        {
            File fs = new File(filePath);
            if (fs.exists())
            {
                fileSize = fs.length();
            }
            else
            {
                Log.d(TAG, "File(" + filePath + ")does not exist or you have no permission");
            }
        }
        else
        {
            try
            {
                File file = new File(filePath);
                fileSize=file.length();
            }
            catch (Exception e)
            {
                Log.d(TAG, "File(" + filePath + ") getFileStatus Exception:" + e);
                SDKObject.log(SDKObject.getTagInfo(), "", e);
                File fs = new File(filePath);
                if (fs.exists())
                {
                    fileSize = fs.length();
                }
                else
                {
                    Log.d(TAG, "File(" + filePath + ")does not exist or you have no permission");
                }
            }
            catch (NoClassDefFoundError e)
            {
                SDKObject.log(SDKObject.getTagInfo(), "", e);
                Log.d(TAG, "File(" + filePath + ") getFileStatus Error:" + e);
                File fs = new File(filePath);
                if (fs.exists())
                {
                    fileSize = fs.length();
                }
                else
                {
                    Log.d(TAG, "File(" + filePath + ")does not exist or you have no permission");
                }
            }
        }
        return fileSize;
    }

    
    /**
     * 
     * @param    path
     * @return   boolean    true if the volume is mounted
     */
    
    public static boolean getStorageState(String path)
    {

        // Returns true only when the mount service reports the volume holding path as
        // MEDIA_MOUNTED. A null or empty path returns false. It uses the system-internal
        // ServiceManager and IMountService binder.
        if (path == null || "".equals(path))
        {
            return false;
        }

        //  use binder to read sd card status
        if (mMntSvc == null)
        {
            // Fetched once and cached. A null result is not cached, so the next call tries again.
            mMntSvc =
                    IMountService.Stub.asInterface(ServiceManager
                            .getService("mount"));

        }

        if (mMntSvc == null)
        {
            return false;
        }
        try
        {
            // A RemoteException from the binder call is logged and treated as not mounted.
            return Environment.MEDIA_MOUNTED.equals(mMntSvc.getVolumeState(path));

        }
        catch (RemoteException e)
        {
            SDKObject.log(SDKObject.getTagInfo(), "", e);
            return false;
        }
    }




    public static String getUUID(String xid)
    {
        // Appends a 12-digit stamp to xid: seconds, minutes, hour of day from 1 to 24, day, month
        // and two-digit year. The resolution is one second, so two calls with the same xid within
        // the same second return equal strings. A null xid gives a string that starts with "null".
        SimpleDateFormat sdf = new SimpleDateFormat("ssmmkkddMMyy");
        String timeStamp = sdf.format(new Date());
        xid = xid + timeStamp;
        return xid;
    }



    /**
         * judge is the file is exit for here
         * 
         * @param file
         * @return
         */
    public static boolean isFileExist(File file)
    {
        // Null-safe existence test: null and missing paths both give false.
        boolean ret = true;
        if (null == file || !file.exists())
        {
            ret = false;
        }
        return ret;
    }



    public static boolean isHasEnoughSpace(Context context, File srcFile)
            throws NoEnoughSpaceException
    {
        // Returns true or throws and never returns false. The space needed is the size from
        // getFileSize(File) plus 2,097,152 bytes. For example, a 10,485,760-byte file needs more
        // than 12,582,912 free bytes. Before throwing, it sends the no-space broadcast through
        // ErrorSender.
        long fileSize = getFileSize(srcFile);
        if (LogHelper.IS_LOG_OPEN)
        {
            LogHelper.i(TAG,
                    "DirSetting.getDir(context).getBaseDir(): "
                            + DirSetting.getDir(context).getBaseDir());
        }
        StatFs stat = new StatFs(DirSetting.getDir(context).getBaseDir());
        // The first factor is cast to long before multiplying, so large volumes do not overflow
        // int arithmetic.
        long storageSize = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        if (LogHelper.IS_LOG_OPEN)
        {
            LogHelper.i(TAG, "fileSize: " + (fileSize + 1024 * 2 * 1024));
            LogHelper.i(TAG, "storageSize: " + storageSize);
        }
        // reserve 2M space.
        if ((fileSize + 1024 * 2 * 1024) >= storageSize)
        {
            ErrorSender.sendNoSpaceError(context);
            throw new NoEnoughSpaceException(DirSetting.getDir(context).getBaseDir());
        }
        return true;
    }



    public static boolean isMyPhotoStreamPath(String remotePath)
    {
        // A case-sensitive substring match anywhere in the path. A null path throws
        // NullPointerException.
        return remotePath.contains("/Photoshare/myphoto");
    }



    public static boolean isValidFileName(String filename)
    {
        // True for names of one or more characters that contain none of \ / : * ? < > " |. The
        // empty string fails because of the +. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[^\\\\/:*?<>\"|]+$");
        Matcher matcher = pattern.matcher(filename);
        return matcher.matches();
    }



    /**
         * Conver the local file path to server file path for here
         * 
         * @param localPath
         * @return
         */
    public static String localPath2DbankPath(String localPath)
    {
        // Keeps everything from the first "/Photoshare/" onward, or returns "" when it is absent.
        // Example: "/sdcard/x/Photoshare/a/b.jpg" gives "/Photoshare/a/b.jpg". The match is
        // case-sensitive.
        int index = localPath.indexOf("/Photoshare/");

        return index == -1 ? "" : localPath.substring(index);
    }



    public static boolean renameFile(File file, String newname)
    {
        // Renames inside the same parent and returns the result of renameTo. A newname that
        // contains separators places the file under a different folder.
        return file.renameTo(new File(file.getParent() + File.separator + newname));
    }



    public static void resetFileName(String tempFilePath)
    {
        if (tempFilePath != null)
        {
            // Cuts from the last ".tmp" to the end, so "/d/p.jpg.tmp" becomes "/d/p.jpg". When
            // ".tmp" is absent, last is -1 and substring throws StringIndexOutOfBoundsException. A
            // failed rename is only logged.
            int last = tempFilePath.lastIndexOf(".tmp");
            String newPath = tempFilePath.substring(0, last);
            File oriFile = new File(tempFilePath);
            File newFile = new File(newPath);
            if (!oriFile.renameTo(newFile))
            {
                LogHelper.d(TAG, "resetFileName fail");
            }
        }
    }



    public static void setSinglePermission(File file)
    {
        // Null and missing paths are ignored, so callers can pass a target that may not have been
        // created.
        if (file != null && file.exists() == true)
        {
            setSinglePermission(file.getAbsolutePath());
        }
    }


    public static void setSinglePermission(String filePath)
    {
        // On API 16 and below, the file becomes readable by all and writable by its owner. Later
        // versions run chmod 755 and wait for it, without checking its exit code. If exec fails,
        // owner-only executable, readable and writable flags are set through File instead. The
        // process is destroyed afterwards in every case.
        if (Build.VERSION.SDK_INT <= 16)
        {
            File fs = new File(filePath);
            fs.setReadable(true, false);
            fs.setWritable(true);
        }
        else
        {
            try
            {
                Process p = null;
                try
                {
                    // The array form of exec passes filePath as a single argument with no shell
                    // parsing, so spaces in the path do not split it.
                    p = Runtime.getRuntime().exec(new String[]{"chmod","755",filePath});
                    p.waitFor();
                }
                catch (Exception e)
                {
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                    File file = new File(filePath);
                    file.setExecutable(true);
                    file.setReadable(true);
                    file.setWritable(true);
                }
                finally
                {
                    if (p != null)
                    {
                        p.destroy();
                    }
                }
            }
            catch (Exception e)
            {
                Log.d(TAG, "File(" + filePath + ") setSinglePermission Exception:" + e);
                SDKObject.log(SDKObject.getTagInfo(), "", e);
                File fs = new File(filePath);
                fs.setReadable(true, false);
                fs.setWritable(true);
            }
            catch (NoClassDefFoundError e)
            {
                Log.d(TAG, "File(" + filePath + ") setSinglePermission Error:" + e);
                SDKObject.log(SDKObject.getTagInfo(), "", e);
                File fs = new File(filePath);
                fs.setReadable(true, false);
                fs.setWritable(true);
            }
        }
    }



    /**
     * Appends dest at the end of the file whatever the current pointer is, and leaves the pointer
     * at the new end. The file stays open. It returns dest.length, ERROR when destFile is null or
     * the write throws, and 0 when dest is null.
     */
    public static int writeFile(RandomAccessFile destFile, byte[] dest)
    {
        if (null != dest)
        {
            if (null != destFile)
            {
                try
                {
                    destFile.seek(destFile.length());
                    destFile.write(dest);
                }
                catch (IOException e)
                {
                    LogHelper.e(TAG, "IOException", e);
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                    return ERROR;
                }
            }
            else
            {
                return ERROR;
            }
            return dest.length;
        }
        return 0;
    }



    /**
         * Append the buffer to the end of the file through FileChannel, then close the file
         * 
         * @param destFile
         * @param dest
         * @return
         */
    public static int writeFileNIO(RandomAccessFile destFile, ByteBuffer dest)
    {
        // Writes dest at the current file length through a positional channel write, which does
        // not move the file pointer. The channel and the RandomAccessFile are closed in every
        // case, on failure too, so destFile cannot be used after this call. The returned count is
        // the length of dest's backing array.
        if (null != dest)
        {
            if (null != destFile)
            {
                FileChannel channel = null;
                try
                {
                    channel = destFile.getChannel();
                    // Writes from dest's position to its limit, starting at the offset that equals
                    // the current file length.
                    channel.write(dest, destFile.length());
                }
                catch (IOException e)
                {
                    LogHelper.e(TAG, "IOException", e);
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                    return ERROR;
                }
                finally
                {
                    try
                    {
                        channel.close();
                    }
                    catch (IOException e)
                    {
                        SDKObject.log(SDKObject.getTagInfo(), "", e);
                    }
                    try
                    {
                        destFile.close();
                    }
                    catch (IOException e)
                    {
                        SDKObject.log(SDKObject.getTagInfo(), "", e);
                    }
                }
            }
            else
            {
                return ERROR;
            }
            return dest.array().length;
        }
        return 0;
    }
}

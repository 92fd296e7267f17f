/*
 * Helpers for writing a bitmap to external storage: saveImage checks that storage is mounted,
 * creates the Constant.DEFAUT_PATH directory if needed, writes the bitmap under a time-based name
 * and then calls Util.updateSysDB with the stored context.
 */
package com.huawei.gallery.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.huawei.app.Constant;
import com.huawei.gallery.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
 * class function :操作SD卡的文件工具类
 */
public class FileUtils {
    
    private String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String DIRNAME = "images";

    private Context context;
    /**
     * FileUtil类的构造函数，初始化操作环境
     * @param context
     */
    public FileUtils(Context context){
        this.context = context;
    }
    /**
     * check if the directory exists
     * 判断目录是否存在
     * @param file_path
     * @return
     */
    protected boolean checkHasDirectory(String file_path)
    {
        File f = new File(file_path);
        // File.exists is true for files and directories alike, so this and checkHasFile give the
        // same answer.
        return f.exists();    
    }
    
    /**
     * check if the file exists
     * @param file_path
     * @return
     */
    protected boolean checkHasFile(String file_path){
    	File f = new File(file_path);
    	return f.exists();
    }
    
    /**
     * check if the sdcard exists
     * 判断SD卡是否存在
     * @return
     */
    protected boolean checkHasStorage(){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * create sd's file
     * 在SD卡上创建目录
     * @param dir
     * @return
     */
    protected boolean createSDDir(String dir){
        File dirFile = new File(dir);
        // mkdirs also creates missing parents and returns false when the directory already exists
        // or cannot be made.
        return dirFile.mkdirs();
    }
    
    /**
     * get the file's postfix
     * 取得文件的后缀名
     * @param familypath
     * @return
     */
    protected String getFilePostfix(String familypath){
        StringBuilder stringBuilder = new StringBuilder(familypath);
        // Takes the text after the last dot, e.g. photo.png gives png; with no dot lastIndexOf
        // returns -1, so the whole string comes back.
        return stringBuilder.substring(stringBuilder.lastIndexOf(".") + 1);
    }
    /**
     * 保存bitmap类型的图片,保存格式为jpg格式
     * @param bitmap
     * @param postfix
     * @return
     * @throws IOException
     */
    public String saveImage(Bitmap bitmap,String postfix) throws IOException{
    	File file = null;
        if(checkHasStorage() && bitmap != null){
            //取得SD卡图像文件目录
            String SDCardDir = Constant.DEFAUT_PATH;
            if( !checkHasDirectory(SDCardDir) )
                createSDDir(SDCardDir);
            // An empty postfix skips writing and the method returns null, as it does when storage
            // is unmounted or the bitmap is null.
            if(postfix.length() > 0){
                // The extension only names the file; the content is always JPEG at quality 80,
                // whatever the postfix says.
                String name = System.currentTimeMillis()+"."+getFilePostfix(postfix);
                System.out.println(getFilePostfix(postfix));
                file = new File(SDCardDir + File.separator+ name);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws, and
                    // the IOException then reaches the caller.
                    fos.close();
                }
                Util.updateSysDB(context);
            }
        }
       
        if (null != file) {
        	return file.getAbsolutePath();
		} else {
			return null;
		}
    }
}

package com.huawei.multiscreen.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.huawei.multiscreen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * camera helper
 * takes a picture with the camera app and stores the returned picture as a file
 */
public final class CameraHelper
{
    /**
     * request code of the camera, its result comes back to the activity's onActivityResult
     */
    public static final int REQUEST_TAKE_PICTURE = 2;

    private static final String TAG = "CameraHelper";

    private CameraHelper()
    {
    }

    /**
     * start the camera app for a picture
     * @param activity activity that receives the result under REQUEST_TAKE_PICTURE
     */
    public static void takePicture(Activity activity)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.warn(TAG, e);
            Toast.makeText(activity, R.string.camera_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * save the picture the camera returned
     * @param context context whose files folder holds the picture
     * @param data result intent of the camera
     * @return path of the saved picture, null when the result holds none
     */
    public static String savePicture(Context context, Intent data)
    {
        Bundle extras = data == null ? null : data.getExtras();
        Object picture = extras == null ? null : extras.get("data");
        if (!(picture instanceof Bitmap))
        {
            return null;
        }
        File file = new File(context.getFilesDir(), "display_pic_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        }
        catch (IOException e)
        {
            Logger.warn(TAG, e);
            return null;
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    Logger.warn(TAG, e);
                }
            }
        }
    }
}

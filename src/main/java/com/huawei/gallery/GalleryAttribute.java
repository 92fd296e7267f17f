/*
 * Lets the user rename an album and edit its description. onCreate reads the album path and
 * description from the launching intent, shows a cover thumbnail from the cloud album cache, and
 * fills the two edit fields. onClick checks the new name against CloudDataTmp's album list and
 * closes the screen. It then either broadcasts a Default-album rename to AutoUpload or sends a
 * SetAlbumAttributeRequest through the Gallery activity held in the static context. The edit
 * fields and that context are static and shared beyond this instance.
 */
package com.huawei.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.app.App;
import com.huawei.cloud.CloudDataTmp;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.logic.request.SetAlbumAttributeRequest;
import com.huawei.gallery.provider.CloudGalleryConstants.CloudAlbumCacheDBItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.utils.DeviceInfoUtils;
import com.huawei.gallery.utils.Util;

import java.io.File;
import java.util.ArrayList;

public class GalleryAttribute extends Activity implements OnClickListener {

    private ImageView imageAlbum;
    /**
     * Static, so onClick and any outside code read the field of the most recently created screen.
     */
    public static EditText albumName;
    public static EditText albumDesc;
    private Button confrim;
    private Button cancel;
    private String mName;
    private final static String TAG = "GalleryAttribute";

    private String mDesc;
    /**
     * Must hold a Gallery instance before confirm is pressed, because the non-Default branch of
     * onClick casts it to Gallery.
     */
    public static Context m_contextUsedinGalleryAttribute;
    /**
     * Takes the first cached thumbnail of any cloud item for the current account whose file path
     * starts with the album's last path segment plus a slash. For example, name "a/Trip" queries
     * with "Trip/%". It falls back to default_image when nothing matches, the file is missing or
     * decoding fails.
     */
    private void SetImage(){
        imageAlbum = (ImageView)findViewById(R.id.imageAlbum);
        String source = mName.substring(mName.lastIndexOf("/") + 1);//取出文件名。
        Cursor cursor =null;
        String folder = new StringBuilder().append(source).append("/").toString();
        String condition = new StringBuilder().append(CloudAlbumCacheDBItem.ACCOUNTNAME).append("=? AND ").append(
                CloudAlbumCacheDBItem.FILEPATH).append(" LIKE(?)").toString();
        cursor =
        getContentResolver().query(CloudAlbumCacheDBItem.CONTENT_URI, new String[]{
            CloudAlbumCacheDBItem.THUMBNAILCACHEPATH
        }, condition, new String[]{
            Gallery.strAccountName, new StringBuilder().append(folder).append("%").toString()
        }, null);
        ArrayList<String> imagelist = new ArrayList<String>();
        imagelist.ensureCapacity(4);
        while (cursor != null && cursor.moveToNext()) {
            String sss =
            cursor.getString(cursor.getColumnIndexOrThrow(CloudAlbumCacheDBItem.THUMBNAILCACHEPATH));
            imagelist.add(sss);
        }
        if (cursor != null) {
            cursor.close();
        }
        Bitmap bitmap = null;
        // With no rows netPath is the empty string, which fails the exists check below and leaves
        // bitmap null for the fallback.
        String netPath = imagelist.size() == 0 ? "":imagelist.get(0);
        Log.d(TAG, "netPath-->"+netPath);
        if (netPath == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        }
        else if (new File(netPath).exists()){
           
            try {
                Options opts = new Options();
                opts.inScaled = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opts.inDither = false;
               
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(netPath, opts);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        // One fallback covers an empty result, a missing file and a failed decode alike.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        }
        imageAlbum.setImageBitmap(bitmap);
    }
    private void modified(String name, String desc) {
        albumName.setText(name);
        albumDesc.setText(desc);
    }

    /**
     * The full path from the intent, kept unchanged as the album the request renames, while only
     * its last segment fills the edit field.
     */
    private String originalPath;

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.confrim:
            String strNewAlbumName = GalleryAttribute.albumName.getText().toString();

            // Rejects a name another album already uses, but allows the album's own current name
            // so that only the description can be changed.
            if (CloudDataTmp.mMediaSets != null) {
                for (int i = 0; i < CloudDataTmp.mMediaSets.size(); i++) {
                    if (((MediaSet) CloudDataTmp.mMediaSets.get(i)).mName.equals(strNewAlbumName)
                            && !((MediaSet) CloudDataTmp.mMediaSets.get(i)).mName
                                    .equals(Gallery.albumAttribute.myName)) {
                        App.get(GalleryAttribute.this).showToast(
                                getResources().getString(R.string.album_name_exist),
                                Toast.LENGTH_SHORT);
                        return;
                    }
                }

            }
            if (TextUtils.isEmpty(strNewAlbumName)) {
                App.get(GalleryAttribute.this).showToast(
                        getResources().getString(R.string.input_album_name_tip),
                        Toast.LENGTH_SHORT);
                break;
            }

            if (Util.containIllegalChar(strNewAlbumName)) {
                App.get(GalleryAttribute.this).showToast(
                        getResources().getString(R.string.album_name_invalide),
                        Toast.LENGTH_SHORT);

                break;
            }
            String albumNameText = GalleryAttribute.albumName.getText().toString();
            String alubmDescText = GalleryAttribute.albumDesc.getText().toString();
            Log.i("ml", "GalleryAttribute--->onClick--->albumNameText="+albumNameText+"<---->alubmDescText="+alubmDescText);
            // The button is disabled and the screen finished before the work starts, so a second
            // tap cannot start another request. What follows runs through the static Gallery
            // context rather than this closing activity.
            this.confrim.setClickable(false);
            this.finish();
            // Renaming the album called Default is not sent as a request here. Instead it is
            // broadcast to AutoUpload with the old name, targeted by class name.
            if(Gallery.albumAttribute.myName.equals("Default") && !albumNameText.equals("Default")){

                Log.i("进入修改","进入修改");
                final Intent intent = new Intent("refresh_gallery");
                intent.setAction("com.huawei.android.modify.default.album");
                intent.setClassName(m_contextUsedinGalleryAttribute.getPackageName(), "com.huawei.gallery.AutoUpload");
                intent.putExtra("name", Gallery.albumAttribute.myName);
                m_contextUsedinGalleryAttribute.sendBroadcast(intent);
            }else{
                String strModifing = m_contextUsedinGalleryAttribute.getResources().getString(R.string.modifing);
                ((Gallery) GalleryAttribute.m_contextUsedinGalleryAttribute).ShowDialog(strModifing );
                // The request URL is the site's app server host plus /albumattr/setattr. The
                // modifying dialog is shown on the Gallery screen, whose user handler receives the
                // reply.
                int siteId = DeviceInfoUtils.getSiteId(m_contextUsedinGalleryAttribute);
                SetAlbumAttributeRequest request = new SetAlbumAttributeRequest(
                        ((Gallery) m_contextUsedinGalleryAttribute).GetUserHandler(), originalPath, albumNameText,
                        alubmDescText,m_contextUsedinGalleryAttribute,DataSourceProvider.combineAppServerHostName(siteId)+"/albumattr/setattr");
                request.setFusionCode(520);
                Log.d("YZ", "FusionCode=====520");
                request.getJSONResponse();
            }
            break;
        // Cancel still reports RESULT_OK and puts result=cancel in the extras, so callers must
        // check the extra rather than the result code.
        case R.id.cancel:
            Intent intent = new Intent();
            intent.putExtra("result", "cancel");
            this.setResult(RESULT_OK, intent);
            this.finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy.
        App.listActivites.add(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        new App(this);
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        Log.d(TAG, "mName===>"+mName);
        originalPath = mName;
        mDesc = intent.getStringExtra("description");
        setContentView(R.layout.gallery_attribute);
        // Must run after setContentView, because it looks up imageAlbum in this layout.
        SetImage();
        albumName = (EditText) findViewById(R.id.newAlbum);

        // The name field shows only the text after the last slash, so "/sdcard/Trip" shows "Trip".
        // The description field is looked up only when a name is present.
        if(mName != null){
            int lastIndex = mName.lastIndexOf("/");
            if(lastIndex == -1){
                albumName.setText(mName);
            }else{
                albumName.setText(mName.substring(lastIndex + 1));
            }
          
            albumDesc = (EditText) findViewById(R.id.description);
            if (mDesc != null && !("").equals(mDesc)) {
                albumDesc.setText(mDesc);
            }
        }
        confrim = (Button) findViewById(R.id.confrim);
        confrim.setOnClickListener(this);

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.listActivites.remove(this);
    }
}

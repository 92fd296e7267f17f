/*
 * Screen for entering a new album name and description. Confirm makes the name unique against
 * CloudDataTmp.mMediaSets, rejects empty or illegal names, then finishes itself and asks the
 * Gallery held in the static m_context to show a progress dialog and send a GetNewAlbumRequest to
 * the album endpoint for the device's site. Cancel finishes with RESULT_OK and "result" set to
 * "cancel". The activity stays in App.listActivites for its lifetime.
 */
package com.huawei.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.app.App;
import com.huawei.cloud.CloudDataTmp;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.logic.request.GetNewAlbumRequest;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.utils.DeviceInfoUtils;
import com.huawei.gallery.utils.Util;

public class CreateAblumActivity extends Activity implements View.OnClickListener {
    private EditText newAlbum;

    private EditText description;

    private Button confrim;

    private Button cancel;

    private ImageView imageAlbum;

    private App mApp;

    /**
     * Must be set to a Gallery instance before Confirm is pressed, since onClick casts it to
     * Gallery.
     */
    public static Context m_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy.
        App.listActivites.add(this);
        mApp = new App(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newgallery);
        imageAlbum = (ImageView) findViewById(R.id.imageAlbum);
        newAlbum = (EditText) findViewById(R.id.newAlbum);

        confrim = (Button) findViewById(R.id.confrim);
        confrim.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        description = (EditText) findViewById(R.id.description);
        description.setEms(8);
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_image);
        imageAlbum.setImageBitmap(bmp);
    }

    /**
     * Suffix counter kept across clicks on this instance, so a retry after a failed check
     * continues from the last number used.
     */
    public int count = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                Intent intent = new Intent();
                back(intent, "result", "cancel");
                break;
            case R.id.confrim:
                String name = newAlbum.getText().toString();
                String desc = description.getText().toString();
                if (CloudDataTmp.mMediaSets != null) {
                    // Each clash appends the counter to the typed text: "Trip" taken becomes
                    // "Trip1", and a later "Trip1" makes it "Trip2". After each clash the whole
                    // list is checked again against the new name.
                    for (int i = 0; i < CloudDataTmp.mMediaSets.size(); i++) {
                        if (((MediaSet) CloudDataTmp.mMediaSets.get(i)).mName.equals(name)) {
                            String nameL = newAlbum.getText().toString();
                            name = nameL + count;
                            count++;
                            // With the loop's i++ this restarts the scan at index 0.
                            i = -1;
                        }
                    }
                }
                // The emptiness check runs after the suffix loop, on the possibly suffixed name.
                if (TextUtils.isEmpty(name)) {
                    mApp.showToast(getString(R.string.input_album_name), Toast.LENGTH_SHORT);
                    newAlbum.requestFocus();
                } else {
                    // An illegal name also clears the field, so the user retypes it.
                    if (Util.containIllegalChar(name)) {
                        mApp.showToast(getResources().getString(R.string.wrong_name), Toast.LENGTH_SHORT);
                        newAlbum.requestFocus();
                        newAlbum.setText("");
                    } else {
                        Log.d("NewAlbum", "name===>" + name + "\r\n");
                        Log.d("NewAlbum", "descriptionText===>" + desc + "\r\n");
                        // Disabling the button and finishing first keeps a second tap from sending
                        // another request.
                        confrim.setClickable(false);
                        finish();
                        // The dialog goes on the Gallery activity, because this one is finishing.
                        String txt = m_context.getResources().getString(R.string.creating_album);
                        ((Gallery) m_context).ShowDialog(txt);
                        int siteId = DeviceInfoUtils.getSiteId(m_context);
                        // Results go to the Gallery's user handler; the URL joins the site's app
                        // server host with "/album/addalbum", and getJSONResponse sends the
                        // request.
                        GetNewAlbumRequest old = new GetNewAlbumRequest(((Gallery) m_context).GetUserHandler(), name, desc, m_context,
                                DataSourceProvider.combineAppServerHostName(siteId) + "/album/addalbum", this);
                        old.setFusionCode(250);
                        old.getJSONResponse();
                    }
                }
                break;
        }
    }

    /**
     * Used for cancel with RESULT_OK, so callers tell cancel apart by the "result" extra, not by
     * the result code.
     */
    public void back(Intent data, String key, String value) {
        data.putExtra(key, value);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.listActivites.remove(this);
    }

}

/*
 * Shows the device's images in a grid for picking. While a progress bar is visible, a separate
 * thread running PhoRefreshRunnable is started. loadImageInfos converts each image from
 * MediaStoreHelper into a PlayListItemInfo and sorts imageList with nameComparator. A result with
 * request code 1 and RESULT_OK is passed back unchanged as this activity's result before the
 * screen closes, and onDestroy releases the ThumbnailLoader singleton.
 */
package com.huawei.multiscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.util.IntentHolder;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.util.share.ShareManager;
import com.huawei.android.ttshare.util.share.ShareMonitor;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.util.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoDisplayActivity extends Activity {
    private final String logTag = "PhoDisplayActivity";
    private final String localLogTag = "LocalImageActivity";

    /** 控件 */
    private Button backButton;
    private GridView imageGrid;
    TextView countText;
    ProgressBar progressBar;
    
    /** 数据 */
    PhoGridAdapter imageAdapter;
    ShareMonitor shareMonitor;
    Handler handler = new PhoDisplayHandler(this);
    ArrayList imageList;
    protected Comparator nameComparator = new PhoNameComparator(this);
    
    /**
     * Orders two names position by position by character class. At the first position where the
     * classes differ, a digit sorts before a letter and a letter before anything else; within the
     * same class the char codes are subtracted. Digits are compared one at a time, not as numbers,
     * so "img10" comes before "img9" ('1' minus '9' is -8). Upper-case letters sort before
     * lower-case ones because their codes are lower.
     */
    final int compareNames(String first, String second) {
        char firstChars[] = first.toCharArray();
        char secondChars[] = second.toCharArray();
        int n = Math.min(firstChars.length, secondChars.length);
        for (int i = 0; i < n; i++) {
            if (Character.isDigit(firstChars[i])) {
                if (Character.isDigit(secondChars[i])) {
                    int diff = firstChars[i] - secondChars[i];
                    if (diff != 0) {
                        return diff;
                    }
                }
                else {
                    return -1;
                }
            }
            else if (Character.isLetter(firstChars[i])) {
                if (Character.isDigit(secondChars[i])) {
                    return 1;
                }
                else if (Character.isLetter(secondChars[i])) {
                    int diff = firstChars[i] - secondChars[i];
                    if (diff != 0) {
                        return diff;
                    }
                }
                else {
                    return -1;
                }
            }
            else {
                if (Character.isDigit(secondChars[i]) || Character.isLetter(secondChars[i])) {
                    return 1;
                }
                else {
                    int diff = firstChars[i] - secondChars[i];
                    if (diff != 0) {
                        return diff;
                    }
                }
            }
        }
        // All shared positions matched, so the shorter name sorts first: "ab" against "abc" gives
        // 2 - 3 = -1.
        return firstChars.length - secondChars.length;
    }

    private void initView() {
        // The list exists before loadImages starts the loading thread.
        imageList = new ArrayList();
        shareMonitor = new ShareManager();
        Intent intent = getIntent();
        if (intent != null) {
            new IntentHolder(intent);
        }
        findViews();
        bindListeners();
        loadImages();
    }

    private void loadImages() {
        // The bar is shown while a separate thread loads the list.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new PhoRefreshRunnable(this)).start();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        countText = (TextView) findViewById(R.id.tv_num);
        imageGrid = (GridView) findViewById(R.id.pho_grid);
        progressBar = (ProgressBar) findViewById(R.id.pb_bar);
        imageAdapter = new PhoGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new PhoBackClickListener(this));
        imageGrid.setOnItemClickListener(new PhoItemClickListener(this));
    }

    /** 填充图片列表 */
    final void loadImageInfos() {
        // The unchecked cast treats MediaStoreHelper's list as DLNAImageInfo items. Each item
        // becomes a PlayListItemInfo appended to imageList, and the whole list is then sorted
        // once.
        for(DLNAImageInfo imageInfo : (List<DLNAImageInfo>) MediaStoreHelper.getAllImages(this)) {
            PlayListItemInfo playListItem = MediaInfoUtils.toPlayListItem(imageInfo);
            imageList.add(playListItem);
        }
        Collections.sort(imageList, nameComparator);
    }

    public void releaseResources() {
        ThumbnailLoader stampLoader = ThumbnailLoader.getInstance();
        stampLoader.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // Only request code 1 with RESULT_OK is forwarded: the returned intent becomes this
        // activity's result and onBackPressed closes the screen. Other results just reach super.
        if(requestCode==1 && resultCode==RESULT_OK) {
            Logger.debug(logTag, " onActivityResult --->> " + intent.getStringExtra("file_data"));
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, as Android requires, and
        // initView needs the layout in place because it looks up views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_pho_lay);
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the ThumbnailLoader singleton before the base class tears down.
        releaseResources();
        super.onDestroy();
    }
}

/*
 * Shows the songs of one selected folder, album or artist. onCreate reads that object from the
 * "folderInfo" intent extra, titles the top bar from it, places the list container below the bar
 * and shows the list fragment declared in the layout. handleSlideTouch takes touch events from a
 * caller; when a drag ends it slides the bar out and the list up, or back, and tells the fragment
 * whether to show its edit button. Views exist only after setContentView, so initViews and
 * bindTopBar must follow it.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.ArtistInfo;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 文件夹音乐列表界面。
 */
public class FolderMusicListActivity extends BaseActivity {
    
    private LinearLayout topBar;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout listContainer;
    
    private TopAlertMessageRL topAlertView;

    /**
     * Holds whatever the intent extra held, and bindTopBar picks the title by its runtime type.
     */
    private Object folderInfo;
    
    private Intent intent;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    
    private Fragment musicListFragment;
    
    /**
     * Drag state for handleSlideTouch: touchStartY is the last raw Y seen, touchDeltaY is the
     * latest move step, and firstTouch means no start point has been taken yet.
     */
    private float touchStartY;
    private float touchCurrentY;
    private float touchDeltaY;
    private boolean firstTouch = true;
    /**
     * Natural height of the top bar, used as the list container's starting offset.
     */
    private int topBarHeight;
    
    private boolean expanded;

    private View.OnClickListener backClickListener = new BackClickListener(
            this);
    
    /**
     * Assumes the layout's fragment is a MusicListFragment; its edit button is shown while the
     * list is expanded.
     */
    private void notifyFragmentExpanded(boolean expanded) {
        ((MusicListFragment)this.musicListFragment).setEditButtonVisible(expanded);
    }

    /**
     * folderInfo must be a MusicFolderInfo, AlbumInfo or ArtistInfo. Any other type fails the
     * ArtistInfo cast, and null fails on getArtist().
     */
    private void bindTopBar() {

        if (this.folderInfo instanceof MusicFolderInfo) {
            MusicFolderInfo folderInfo2 = (MusicFolderInfo) this.folderInfo;
            this.titleView.setText(folderInfo2.getDisplayName());            
        } else if (this.folderInfo instanceof AlbumInfo) {
            AlbumInfo albumInfo = (AlbumInfo) this.folderInfo;
            this.titleView.setText(albumInfo.getAlbum());
        } else {
            ArtistInfo artistInfo = (ArtistInfo) this.folderInfo;
            this.titleView.setText(artistInfo.getArtist());
        }

        // The back button gets the BackClickListener created with this activity.
        this.backButton.setOnClickListener(backClickListener);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        
        this.topBar = (LinearLayout) this.findViewById(ViewIds.layout_top_bar);
        this.backButton = (ImageView) this.findViewById(ViewIds.iv_music_topbar_back);
        this.titleView = (TextView) this.findViewById(ViewIds.tv_music_topbar_title);
        this.listContainer = (LinearLayout) this.findViewById(ViewIds.layout_music_list_container);
        this.topAlertView = (TopAlertMessageRL) this.findViewById(ViewIds.top_alert_rl);
        
        //触发measure事件
        if (topBar.getMeasuredHeight() == 0) {            
            // Nothing is laid out yet during onCreate, so the bar is measured with unspecified
            // specs to read its natural height; topBarHeight is assigned only on this branch.
            topBar.measure(0, 0);
            this.topBarHeight = topBar.getMeasuredHeight();
        }
        
        // Below API 12 the offset is a top margin. From API 12 it is the container's Y, which
        // handleSlideTouch later animates through translationY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = this.topBarHeight;
            this.listContainer.setLayoutParams(params);
        } else {
            this.listContainer.setY(this.topBarHeight);
        }
    }
    
    /**
     * 显示顶部提示错误信息。
     * 
     * @param resId 
     *         显示文字的资源ID
     */
    public void showAlert(int resId) {
        // A zero height means the alert has not been laid out yet, so it is measured before being
        // shown.
        if (this.topAlertView.getHeight() == 0) {
            this.topAlertView.measure(0, 0);
        }
        
        // A value of -1 means no text: only the measure above happens and nothing is shown.
        if (resId != -1) {
            LogUtil.info("IShare.Music.FolderMusicListActivity", "显示顶部错误信息==>" + this.getResources().getString(resId));
            this.topAlertView.setAlertText(resId);
            this.topAlertView.show();
        }
        
    }
    
    public void setFolderInfo(Object folderInfo) {
        this.folderInfo = folderInfo;
    }
    
    @TargetApi(12)
    public boolean handleSlideTouch(MotionEvent event, float startY) {
        
        // Below API 12 no slide happens, and every event returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            int action = event.getAction();
            this.topBar.getY();            
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first DOWN of a gesture sets the start point; later DOWNs before a
                    // release keep it.
                    if (firstTouch) {
                        this.touchStartY = event.getRawY();
                        firstTouch = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    // If no DOWN came first, the first MOVE sets the start point and returns true,
                    // the only path that returns true.
                    if (firstTouch) {
                        this.touchStartY = event.getRawY();
                        firstTouch = false;
                        return true;
                    } else {
                        // The start point moves with each event, so touchDeltaY holds only the
                        // latest step: a move from 500 to 490 gives -10.
                        this.touchCurrentY = event.getRawY();
                        this.touchDeltaY = this.touchCurrentY - this.touchStartY;
                        this.touchStartY = this.touchCurrentY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // startY comes from the caller and decides the direction only when the last
                    // step was zero.
                    int rawDeltaY = (int) (event.getRawY() - startY);
                    
                    // Upward: the bar slides up by its own height and the list moves to the top. A
                    // last step of -10 hides the bar, and so does a zero step with raw Y 540 and
                    // startY 600, which gives -60.
                    if (this.touchDeltaY < 0 || (this.touchDeltaY == 0 && rawDeltaY < 0)) {
                        this.topBar.animate().translationY(-this.topBar.getMeasuredHeight());
                        this.listContainer.animate().translationY(0);
                        notifyFragmentExpanded(true);
                    } else if (this.touchDeltaY > 0 || (this.touchDeltaY == 0 && rawDeltaY > 0)) {
                        this.topBar.animate().translationY(0);
                        this.listContainer.animate().translationY(this.topBar.getMeasuredHeight());
                        notifyFragmentExpanded(false);
                    }                    
                    // Reset so the next gesture takes a new start point and a stale step cannot
                    // decide its direction.
                    firstTouch = true;
                    this.touchDeltaY = 0;
                    break;
                default:
                    break;
            }
        }
        return false;
    }
    
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.intent = getIntent();
        if (this.intent != null) {
            setFolderInfo(this.intent.getSerializableExtra("folderInfo"));
        }

        this.setContentView(LayoutIds.activity_music_list);

        this.initViews();
        this.bindTopBar();
        
        fragmentManager = this.getSupportFragmentManager();
        //获取Fragment并显示出来
        musicListFragment = this.fragmentManager.findFragmentById(ViewIds.music_list_fragment);
        // The fragment comes from the layout, so it exists once setContentView has run; this
        // transaction only shows it with a fade.
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in,
                android.R.animator.fade_out);
        transaction.show(musicListFragment);
        transaction.commit();
    }
    
    /**
     * 获取选择的文件夹信息对象。
     * @return FolderInfo2或AlbumInfo或ArtistInfo
     */
    public Object getFolderInfo() {
        return this.folderInfo;
    }
    
}

/*
 * Shows three tabbed music lists (playlist, album, artist) in a ViewPager under a toolbar, and a
 * vertical drag over the pager slides the toolbar out of view or back. onCreate must set the
 * layout, find the views and bind listeners before setupPager runs, because the pager and touch
 * code use those views. The activity is the pager's touch listener: onDispatchTouchEvent watches
 * for a vertical move, then hands the rest of that gesture to slideToolbar. Play-state results
 * from request 18 go to all three tab fragments and are passed on to this activity's caller.
 */
package com.huawei.android.ttshare.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.ui.fragment.AlbumListFragment;
import com.huawei.android.ttshare.ui.fragment.ArtistListFragment;
import com.huawei.android.ttshare.ui.fragment.PlayListFragment;
import com.huawei.android.ttshare.ui.view.HandlerEventViewPager;
import com.huawei.android.ttshare.ui.view.PagerSlidingTabStrip;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.ui.view.TouchEventListener;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.common.library.category.Categories;

public class PlayListActivity extends BaseActivity implements TouchEventListener {

    private TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    public TopAlertMessageRL topAlertMessage;
    private PagerSlidingTabStrip tabStrip;
    ImageView backButton;
    /**
     * While true, events are not forwarded to slideToolbar even during a drag; they go through
     * drag detection instead.
     */
    private boolean touchLocked;

    /** 用于slidebar滑动的变量 **/
    private RelativeLayout toolbarLayout;
    /**
     * Both are measured once in measureToolbar. toolbarHeight is the pager's initial top offset
     * and also the distance the toolbar slides.
     */
    private int toolbarHeight;
    private int toolbarBottom;

    /**
     * 初始化分页标签及其Fragment
     * 
     * @param savedInstanceState
     */
    private void setupPager(Bundle savedInstanceState) {
        // This tab order fixes the indices 0, 1 and 2 that the other methods use to look fragments
        // up with instantiateItem.
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.addTab(AppStringResourceIds.title_playlist, "playlist", PlayListFragment.class,
                null);
        pagerAdapter.addTab(AppStringResourceIds.title_album, "album", AlbumListFragment.class,
                null);
        pagerAdapter.addTab(AppStringResourceIds.title_artist, "artist",
                ArtistListFragment.class, null);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        // A limit of 2 keeps both neighbours of any page, so with three tabs no page is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }

    /**
     * 监听Backbutton按钮事件
     */
    private View.OnClickListener backClickListener = new PlayListBackListener(this);

    /**
     * Sets the same user-visible flag on all three tabs. slideToolbar passes true when it hides
     * the toolbar and false when it shows it.
     */
    private void setFragmentsEnabled(boolean enabled) {
        PlayListFragment playListFragment = (PlayListFragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
        AlbumListFragment albumListFragment = (AlbumListFragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
        ArtistListFragment artistListFragment = (ArtistListFragment) viewPager.getAdapter().instantiateItem(viewPager, 2);

        albumListFragment.setUserVisible(enabled);
        artistListFragment.setUserVisible(enabled);
        playListFragment.setUserVisible(enabled);
    }

    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PlayListPageListener(this);

    private void initContent() {
        setContentView(LayoutIds.activity_playlist);
    }

    private void initViews() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        backButton = (ImageView) findViewById(ViewIds.iv_back);
        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.tabs);
        tabStrip.setDividerColor(0);
        // 标签下面指示线颜色
        tabStrip.setIndicatorColor(Color.parseColor("#ff00aa2d"));
        // Sizes are given in dp and converted with the screen density; for example, 4 dp becomes 8
        // px at density 2.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm));
        tabStrip.setTabBackground(android.R.color.transparent);
        tabStrip.setUnderlineColor(0);
        tabStrip.setTabPaddingLeftRight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm));
        viewPager = (ViewPager) findViewById(ViewIds.viewpager);
        topAlertMessage = (TopAlertMessageRL) findViewById(ViewIds.top_alert_rl);
        toolbarLayout = (RelativeLayout) findViewById(ViewIds.top_toolbar_layout);

        measureToolbar();

        // Below API 12, the pager is placed under the toolbar with a top margin. From API 12 it is
        // positioned with setY, so slideToolbar can move it with property animation.
        if (Build.VERSION.SDK_INT < 12) {
            // 用于2.3滑动的切换效果
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = toolbarHeight;
            viewPager.setLayoutParams(params);
        } else {
            // 用于3.0以上sdk切换效果
            viewPager.setY(toolbarHeight);
        }

    }

    private void measureToolbar() {
        // The toolbar has not been laid out yet during onCreate, so it is measured with
        // unspecified specs to get its natural height.
        if (toolbarBottom == 0) {
            toolbarLayout.measure(0, 0);
            toolbarBottom = toolbarLayout.getBottom();
            toolbarHeight = toolbarLayout.getMeasuredHeight();
        }

    }

    private void bindListeners() {
        HandlerEventViewPager handlerViewPager = (HandlerEventViewPager) viewPager;
        handlerViewPager.setTouchEventListener(this);

        backButton.setOnClickListener(backClickListener);
        // touchSlop starts at -1 and is set here before any touch arrives. It is the vertical
        // travel a move must exceed to start a toolbar drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("IShare.Music.PlayListActivity", "onCreate-----");
        // 设置窗体特征，无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Categories.recordWithExtra(Categories.shareCategory, Categories.inCategory, "点击多屏主页左侧菜单进入音乐播放列表界面");
        initContent();
        initViews();
        bindListeners();
        setupPager(savedInstanceState);
        LogUtil.info("IShare.Music.PlayListActivity", "onCreate-----end");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 18 with RESULT_OK carries the playing item key and play state. All three tabs
        // receive them, only the playlist tab is refreshed at once (and only when visible), and
        // the same extras are returned to this activity's caller.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            String playingKey = data.getStringExtra("playing_item_extra");
            int state = data.getIntExtra("play_state", 0);

            PlayListFragment playListFragment = (PlayListFragment) viewPager.getAdapter().instantiateItem(viewPager, 0);

            playListFragment.setPlayingInfo(playingKey, state);

            if (viewPager.getCurrentItem() == 0) {
                try {
                    playListFragment.updateAdapter();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            PlayListFragment albumListFragment = (PlayListFragment) viewPager.getAdapter().instantiateItem(viewPager, 1);

            albumListFragment.setPlayingInfo(playingKey, state);

            PlayListFragment artistListFragment = (PlayListFragment) viewPager.getAdapter().instantiateItem(viewPager, 2);

            artistListFragment.setPlayingInfo(playingKey, state);

            // 继续向上一层传递
            Intent intent = new Intent();
            intent.putExtra("playing_item_extra", playingKey);
            intent.putExtra("play_state", state);
            setResult(RESULT_OK, intent);

        }
    }

    /**
     * 显示顶部提示信息
     * 
     * @param resourceID
     *            要显示的信息的资源id
     */
    public void showTopAlert(int resourceID) {
        if (topAlertMessage.getHeight() == 0) {
            topAlertMessage.measure(0, 0);
        }

        if (resourceID != -1) {
            LogUtil.info("IShare.Music.PlayListActivity", "显示顶部错误信息==>" + this.getResources().getString(resourceID));
            topAlertMessage.setAlertText(resourceID);
            topAlertMessage.show();
        }
    }

    /**
     * touchDownY and touchDownX hold the raw position of the last ACTION_DOWN. dragStartY,
     * dragDeltaY and dragY follow the drag inside slideToolbar, and awaitingDragStart marks that
     * the next DOWN or MOVE begins a new drag. dragging runs from a qualifying vertical move until
     * UP or CANCEL.
     */
    private int touchDownY = -1;
    private int touchDownX = 0;
    private int touchSlop = -1;
    private float dragStartY;
    private float dragDeltaY;
    private float dragY;
    private boolean awaitingDragStart = true;
    private boolean dragging = false;

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {
        PlayListFragment playListFragment = (PlayListFragment) viewPager.getAdapter().instantiateItem(viewPager,
                viewPager.getCurrentItem());

        // 如果是编辑模式，切换界面的时候，不执行toolbar滑动
        if (playListFragment.isEditMode()) {
            return;
        }

        // Once dragging, every event including UP and CANCEL goes to slideToolbar, which settles
        // the toolbar's final position.
        if (this.dragging && !this.isTouchLocked() && !playListFragment.isEditMode()) {
            this.slideToolbar(ev, this.touchDownY);
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.dragging = false;
            }
        } else {

            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownY = (int) ev.getRawY();
                this.touchDownX = (int) ev.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                int dY = (int) (ev.getRawY() - this.touchDownY);

                // 竖直方向的移动大于水平方向时开始拖动toolbar
                if (Math.abs(ev.getRawX() - this.touchDownX) < Math.abs(dY) && Math.abs(dY) > this.touchSlop) {
                    this.dragging = true;
                }

            }
        }
    }

    /**
     * Slides the toolbar and the pager up or down following a vertical drag.
     * Only has an effect on API 12 and above.
     */
    @TargetApi(12)
    public boolean slideToolbar(MotionEvent event, float touchDownY) {
        // Stays false except for the first MOVE of a drag, which only records the start and
        // returns true.
        boolean handled = false;

        if (Build.VERSION.SDK_INT >= 12) {
            final int action = event.getAction();
            this.toolbarLayout.getY();

            switch (action) {

            case MotionEvent.ACTION_DOWN: {
                if (this.awaitingDragStart) {
                    this.dragStartY = event.getRawY();
                    this.awaitingDragStart = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (this.awaitingDragStart) {
                    // First move of a drag: record its start and consume the event.
                    this.dragStartY = event.getRawY();
                    this.awaitingDragStart = false;
                    return true;
                }

                // Update the drag delta.
                this.dragY = event.getRawY();
                // dragDeltaY keeps only the last step between two MOVEs, so the release direction
                // follows the final movement. For example, moving down 80 px and then up 3 px
                // leaves -3 and hides the toolbar.
                this.dragDeltaY = (this.dragY - this.dragStartY);
                this.dragStartY = this.dragY;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // When the last step is zero, the whole-gesture distance from touchDownY decides
                // instead. If both are zero, the toolbar stays where it is.
                final int slideDistance = (int) (event.getRawY() - touchDownY);

                // Dragged upward: hide the toolbar.
                if (this.dragDeltaY < 0 || (this.dragDeltaY == 0 && slideDistance < 0)) {
                    // Hiding moves the toolbar up by its full height and returns the pager's
                    // translation to 0.
                    this.toolbarLayout.animate().translationY(-this.toolbarHeight);
                    this.viewPager.animate().translationY(0);

                    setFragmentsEnabled(true);

                } else if (this.dragDeltaY > 0 || (this.dragDeltaY == 0 && slideDistance > 0)) {
                    this.toolbarLayout.animate().translationY(0);
                    this.viewPager.animate().translationY(this.toolbarHeight);
                    setFragmentsEnabled(false);
                }

                // Resetting here makes the next gesture start fresh. Zeroing dragDeltaY lets a
                // release without moves fall back to slideDistance.
                this.awaitingDragStart = true;
                this.dragDeltaY = 0;

                break;
            }
            }
        }

        return handled;
    }

    public void setTouchLocked(boolean lock) {
        this.touchLocked = lock;
    }

    public boolean isTouchLocked() {
        return this.touchLocked;
    }

}

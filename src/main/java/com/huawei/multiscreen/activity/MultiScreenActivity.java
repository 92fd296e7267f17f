/*
 * Hosts the main screen: a sliding container with a navigation column on the left and one content
 * page per navigation item. ActivityModel supplies the visible items and the start position. Items
 * that are a RemoteView are restored from saved state and contribute their root view as a page;
 * other items get a null slot. A blackboard page is appended after them, so pages holds one more
 * entry than navItems. selectedIndex ties the lists together and is used again on resume and
 * destroy.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.common.library.lifecycle.RemoteView;
import com.huawei.common.library.lifecycle.StatusProvider;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.activity.tab.LocalVideoItem;
import com.huawei.multiscreen.model.ActivityModel;
import com.huawei.multiscreen.view.CustomerSlidingContainer;

import java.util.ArrayList;
import java.util.List;

public class MultiScreenActivity extends FragmentActivity
{
    /**
     * Replaced as a whole by ActivityModel.getVisibleItems() in initNavigation; index i here
     * matches index i in navItemViews and pages.
     */
    private List<StatusProvider> navItems = new ArrayList<StatusProvider>();
    private List<View> navItemViews = new ArrayList<View>();
    private List<View> pages = new ArrayList<View>();
    /** 当前主画面选中位置 **/
    private int selectedIndex;
    private CustomerSlidingContainer slidingContainer;
    private ActivityModel navAdapter;
    private View navView;
    private TopAlertMessageRL alertView;

    /**
     * One of the protected hooks onCreate calls, in the order setContentLayout, findViews,
     * setupListeners, so a subclass can swap the layout or add listeners.
     */
    protected void setContentLayout()
    {
        this.setContentView(R.layout.multiscreen);
    }

    protected void findViews()
    {
        slidingContainer = (CustomerSlidingContainer) findViewById(R.id.rl_main);
        alertView = (TopAlertMessageRL) findViewById(R.id.top_alert_rl);
    }
    
    protected void setupListeners()
    {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature below is requested before setContentLayout, because Android rejects
        // window features once content has been set.
        LogUtil.info("MultiScreen.MultiScreenActivity", "onCreate-----");
        
        /* 去除标题栏 */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        /* 显示布局 */
        setContentLayout();
        /* 查找控件 */
        findViews();
        
        setupListeners();
        
        // Needs slidingContainer from findViews, so it must come after it.
        initNavigation(savedInstanceState);
        
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Shows the page at selectedIndex and opens the left navigation view each time the
        // activity comes back to the front.
        slidingContainer.showContentItem(selectedIndex);
        slidingContainer.showLeftView();
        slidingContainer.invalidate();
    }
    
    @Override
    protected void onDestroy()
    {
        // Requires a non-empty list, or the get throws. Only a RemoteView item is released.
        StatusProvider selectedItem = navItems.get(selectedIndex);
        if (selectedItem instanceof RemoteView)
        {
            ((RemoteView) selectedItem).release();
        }
        super.onDestroy();
    }
    
    /** The share tab started the camera on this activity; its result goes back to that tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (StatusProvider item : navItems)
        {
            if (item instanceof LocalVideoItem)
            {
                ((LocalVideoItem) item).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    protected void initNavigation(Bundle savedInstanceState)
    {
        /* 获取Activity模型对象 **/
        navAdapter = new ActivityModel(this);
        // Any previous list is dropped; the view and page lists are cleared next so that a
        // repeated call doesn't add to old entries.
        navItems = navAdapter.getVisibleItems();
        selectedIndex = navAdapter.getPosition();
        
        navItemViews.clear();
        pages.clear();
        /* 初始化左边导航栏布局 ,将布局数据加载到View中 */
        navView = View.inflate(this, R.layout.multi_nav_list, null);
        
        /* 将单个导航对象添加到导航布局中 **/
        LinearLayout navContainer = (LinearLayout) navView.findViewById(R.id.ll_nav_list);
        for (int i = 0, count = navItems.size(); i < count; i++)
        {
            View itemView = View.inflate(this, R.layout.multi_nav_list_item, null);
            navItemViews.add(itemView);
            navContainer.addView(itemView);
            StatusProvider item = navItems.get(i);
            if (item instanceof RemoteView)
            {
                RemoteView page = (RemoteView) item;
                // savedInstanceState is null on a fresh start and is passed through unchanged.
                page.onRestore(savedInstanceState);
                // The lists were just cleared and each pass adds one entry, so add(i, ...)
                // appends; with three items, pages gets slots 0 to 2.
                pages.add(i, page.getRootView());
            }
            else
            {
                pages.add(i, null);
            }
        }
        
        /* 预先取得黑板页面 **/
        View blackboard = View.inflate(this, R.layout.black_board, null);
        // Added after the loop, so with three items the blackboard sits at index 3.
        pages.add(blackboard);
        /* 设置滑动容器 */
        slidingContainer.setLeftAndContent(navView, pages);
    }
}

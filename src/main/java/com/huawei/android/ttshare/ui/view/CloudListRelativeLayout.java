/*
 * Shows a grid of cloud video sources, built from an inflated layout and one hard-coded entry.
 * Each constructor runs init, which inflates the layout into this view, looks up the grid,
 * attaches the item click listener, and then fills dataList and sets the adapter. The lookups must
 * come first because every later step uses gridView.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;

import java.util.ArrayList;
import java.util.List;

public class CloudListRelativeLayout extends RelativeLayout
{

    private Context context;

    LayoutInflater inflater;

    private GridView gridView;

    private CloudListAdapter adapter;

    List dataList;

    private TextView emptyTextView;

    /**
     * Package-private, so code in the same package can read the listener set through
     * setInternetVideoListener.
     */
    SelectionListener internetVideoListener;

    public CloudListRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public CloudListRelativeLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void findViews()
    {
        gridView = (GridView)findViewById(ViewIds.gv_cloud_list);
        emptyTextView = (TextView)findViewById(ViewIds.tv_cloud_null);
    }

    private void init(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout_ attributes are not applied; addView
        // then gives it default layout params.
        View view = inflater.inflate(LayoutIds.activity_internet_cloudlist, null);
        addView(view);
        findViews();
        bindListeners();
        initData();
    }

    /**
     * Field initializers run right after the superclass constructor returns and before init, so
     * this listener already exists when bindListeners attaches it.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new CloudItemClickListener(this);

    /**
     * 内部方法
     */
    private void bindListeners()
    {
        gridView.setOnItemClickListener(itemClickListener);
    }

    private void initData()
    {
        // The list holds a single entry of type 0, with the fixed name and AppState's id as its
        // icon.
        dataList = new ArrayList<GroupItemInfo>();
        GroupItemInfo groupItemInfo = new GroupItemInfo();
        groupItemInfo.type = 0;
        groupItemInfo.name = "qiyi";
        groupItemInfo.iconRes = AppState.HUAWEI_OTT_ID;
        dataList.add(groupItemInfo);
        // The adapter is created only after dataList is filled, and it is given this layout rather
        // than the list itself.
        adapter = new CloudListAdapter(this);
        gridView.setAdapter(adapter);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getDataList()
    {
        return dataList;
    }

    public void setInternetVideoListener(SelectionListener videoListener)
    {
        internetVideoListener = videoListener;
    }
}

/*
 * Shows nearby devices in a grid, with separate no-Wi-Fi and no-device views that respond to
 * clicks. Each constructor runs init, which inflates the layout into this view, looks up the grid
 * and the empty-state views, and then attaches the click, item-click and scroll listeners. The
 * devices arrive later through setDeviceList, which builds a new adapter over the given list.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.device.DeviceInfo;

import java.util.List;

public class DeviceListRelativeLayout extends RelativeLayout
{

    /**
     * Package-private flag set through setToTop; it starts false.
     */
    boolean toTop = false;

    private Context context;

    LayoutInflater inflater;

    private GridView gridView;

    private DeviceListAdapter adapter;

    private TextView emptyTextView;

    private LinearLayout noWifiView;

    private LinearLayout noDeviceView;

    /**
     * Package-private, so code in the same package can reach the listener set through
     * setOnAccessDeviceStatListener.
     */
    DeviceListListener accessDeviceStatListener;

    public DeviceListRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public DeviceListRelativeLayout(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * Maps a device type to its network icon. PAD, PHONE and STB each have their own icon, and any
     * other type gets the generic one. The device and its type must be non-null, because a switch
     * on a null enum throws NullPointerException.
     */
    Drawable getDeviceDrawable(DeviceInfo device)
    {
        switch (device.getType())
        {
            case PAD:
                return context.getResources().getDrawable(DrawableResources.network_pad);
            case PHONE:
                return context.getResources().getDrawable(DrawableResources.network_phone);
            case STB:
                return context.getResources().getDrawable(DrawableResources.network_stb);
            default:
                return context.getResources().getDrawable(DrawableResources.network_other);
        }
    }

    private void findViews()
    {
        gridView = (GridView)findViewById(ViewIds.gv_device_list);
        emptyTextView = (TextView)findViewById(ViewIds.tv_device_null);
        noWifiView = (LinearLayout)findViewById(ViewIds.iv_network_nowifi);
        noDeviceView = (LinearLayout)findViewById(ViewIds.iv_network_nodevice);
    }

    private void init(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added with default layout params.
        View view = inflater.inflate(LayoutIds.activity_home_devicelist, null);
        addView(view);
        findViews();
        bindListeners();
        initData();
    }

    /**
     * Initialized, like clickListener below it, before the constructor body calls init, so both
     * listeners are ready when bindListeners runs.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);

    /**
     * 内部方法
     */
    private void bindListeners()
    {
        gridView.setOnItemClickListener(itemClickListener);
        // Both empty-state views share one click listener.
        noWifiView.setOnClickListener(clickListener);
        noDeviceView.setOnClickListener(clickListener);
        gridView.setOnScrollListener(new DeviceScrollListener(this));
    }

    private void initData()
    {

    }

    private View.OnClickListener clickListener = new DeviceBackClickListener(this);

    public void setDeviceList(List deviceList)
    {
        // Each call builds a fresh adapter over deviceList and sets it on the grid, replacing any
        // earlier adapter instead of updating it.
        adapter = new DeviceListAdapter(this, deviceList);
        gridView.setAdapter(adapter);
    }

    public void setOnAccessDeviceStatListener(DeviceListListener l)
    {
        accessDeviceStatListener = l;
    }

    public void setToTop(boolean toTop)
    {
        this.toTop = toTop;
    }

}

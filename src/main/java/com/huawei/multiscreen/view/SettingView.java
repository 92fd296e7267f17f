/*
 * Shows a row with a title and the current choice. A tap opens a dialog listing settingItems with
 * the current choice checked, and picking an item updates the row and notifies listeners.
 * SettingViewClickListener builds the dialog through showDialog on the first tap and reuses it
 * afterwards, and SettingItemClickListener applies the pick. This is why dialog, settingItems and
 * both listener fields are package-private and shared with those classes. The row texts come from
 * title and checkedItem, which initViews applies and setTitle and setCheckedItem update.
 */
package com.huawei.multiscreen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.StyleableIds;

public class SettingView extends LinearLayout
{
    /**
     * [Setting dialog task] 设置Dialog控件
     */
    Dialog dialog;
    
    /**
     * [当前选中项]
     */
    private CharSequence checkedItem;
    
    /**
     * [当选Checked项View]
     */
    private TextView checkedItemView;
    
    /**
     * [Setting change Listener] 设置改变监听
     */
    OnSettingChangedListener settingChangedListener;
    
    /**
     * [Setting start Listener]
     */
    OnSettingStartListener settingStartListener;
    
    /**
     * [List view]
     */
    private ListView itemList;
    
    /**
     * [设置项列表]
     */
    CharSequence[] settingItems;
    
    /**
     * [Setting title]
     */
    private String title;
    
    private LayoutInflater inflater;
    
    private TextView titleView;
    
    /**
     * [Setting view]
     * 
     * @param context
     *            [context]
     */
    public SettingView(Context context)
    {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.setting_rl_selector);
        setGravity(Gravity.CENTER_VERTICAL);
        int min = context.getResources().getDimensionPixelSize(R.dimen.custom_setting_view_min_height);
        setMinimumHeight(min);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.custom_setting_view_padding);
        setPadding(padding, 0, padding, 0);
        // title and checkedItem are still null here, so both texts start empty until setTitle or
        // setCheckedItem is called.
        initViews(context);
    }
    
    /**
     * [Setting construction method] 自定义方法
     * 
     * @param context
     *            [context]
     * @param attrs
     *            [attrs]
     */
    public SettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SettingView);
        
        // Attribute indices 0, 1 and 2 of StyleableIds.SettingView give the title, the current
        // item and the item list. They are read before initViews so that the row shows them at
        // once.
        title = a.getString(0);
        checkedItem = a.getString(1);
        settingItems = a.getTextArray(2);
        initViews(context);
        // The TypedArray is recycled only after its values have been copied into fields.
        a.recycle();
    }
    
    /**
     * [创建设置Dialog]
     */
    final void showDialog()
    {
        // Builds the dialog without showing it, and the caller shows it. SettingViewClickListener
        // calls this only while dialog is null, so the dialog keeps the title it had when built.
        View root = inflater.inflate(R.layout.custom_setting_view_dialog, null);
        TextView title = (TextView) root.findViewById(R.id.setting_view_dialog_title);
        itemList = (ListView) root.findViewById(R.id.setting_view_dialog_list);
        title.setText(this.title);
        populateList();
        // -1 means no item matches, in which case nothing is checked.
        int checkedPosition = getCheckedPosition();
        if (checkedPosition != -1)
        {
            itemList.setItemChecked(checkedPosition, true);
        }
        itemList.setOnItemClickListener(new SettingItemClickListener(this));
        dialog = new Dialog(getContext(), R.style.process_dialog);
        dialog.setContentView(root);
        // Touching outside the dialog closes it without changing the choice or calling the changed
        // listener.
        dialog.setCanceledOnTouchOutside(true);
    }
    
    private void initViews(Context context)
    {
        inflater = LayoutInflater.from(context);
        titleView = (TextView) inflater.inflate(R.layout.custom_setting_view_title, null);
        checkedItemView = (TextView) inflater.inflate(R.layout.custom_setting_view_checked_item, null);
        titleView.setText(title);
        checkedItemView.setText(checkedItem);
        addView(titleView);
        // Width 0 with weight 1 gives the current-choice text all the space left after the title.
        LayoutParams lp =
            new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
        addView(checkedItemView, lp);
        // The whole row is the tap target that opens the dialog.
        setOnClickListener(new SettingViewClickListener(this));
    }
    
    private void populateList()
    {
        // With null items the list gets no adapter and shows nothing.
        if (settingItems != null)
        {
            ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(getContext(), R.layout.custom_setting_view_list_item, settingItems);
            itemList.setAdapter(adapter);
        }
    }
    
    /**
     * Returns the first index whose item equals checkedItem, using checkedItem's equals. Returns
     * -1 when either value is null or nothing matches.
     */
    private int getCheckedPosition()
    {
        if (settingItems != null && checkedItem != null)
        {
            for (int i = 0; i < settingItems.length; i++)
            {
                if (checkedItem.equals(settingItems[i]))
                {
                    return i;
                }
            }
            return -1;
        }
        else
        {
            return -1;
        }
    }
    
    /**
     * [Return selected item]
     * 
     * @return CheckedItem [CheckedItem]
     */
    public CharSequence getCheckedItem()
    {
        return checkedItem;
    }
    
    /**
     * [Get SettingOnChanged Listener]
     * 
     * @return SettingOnChanged Listener [SettingOnChanged Listener]
     */
    public OnSettingChangedListener getOnSettingChangedListener()
    {
        return settingChangedListener;
    }
    
    /**
     * [Get setting item]
     * 
     * @return Setting item [Setting item]
     */
    public CharSequence[] getSettingItems()
    {
        return settingItems;
    }
    
    /**
     * [get setting title]
     * 
     * @return gets the title [title]
     */
    public String getTitle()
    {
        return title;
    }
    
    /**
     * [Set selected item] 设置选中项
     * 
     * @param item
     *            [item]
     */
    public void setCheckedItem(CharSequence item)
    {
        // Sets the row text directly. The changed listener is not called from here, only from a
        // pick in the dialog.
        checkedItem = item;
        checkedItemView.setText(checkedItem);
    }
    
    /**
     * [Set setting Listener]
     * 
     * @param listener
     *            [SettingChanged Listener]
     */
    public void setOnSettingChangedListener(OnSettingChangedListener listener)
    {
        settingChangedListener = listener;
    }
    
    /**
     * [Set setting start Listener]
     * 
     * @param settingStartListener
     *            [settingStartListener]
     */
    public void setOnSettingStartListener(OnSettingStartListener settingStartListener)
    {
        this.settingStartListener = settingStartListener;
    }
    
    /**
     * [Set setting items]
     * 
     * @param settingItems
     *            [settingItems]
     */
    public void setSettingItems(CharSequence[] settingItems)
    {
        this.settingItems = settingItems;
        // Before the first dialog is built there is no list to refill, and showDialog reads the
        // array when it runs.
        if (dialog != null)
        {
            populateList();
        }
    }
    
    /**
     * [Set setting title]
     * 
     * @param title
     *            [title]
     */
    public void setTitle(String title)
    {
        this.title = title;
        titleView.setText(title);
    }
}

/*
 * A list of media items with a checked state, plus empty-state views that respond to clicks. Each
 * constructor runs init, which inflates the list layout to fill this view, looks up the views,
 * attaches the listeners, and sets up the adapter, item size and bitmap manager. dataList is
 * shared with callers through getDataList. getSelectedItems and getUserUpdateItems read each
 * item's checked state to report the current selection and the items whose state has changed.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.model.EditableMediaItem;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class EditableView extends RelativeLayout
{

    private Context context;

    LayoutInflater inflater;

    private EditableAdapter adapter;

    /**
     * Starts empty. Callers fill it through getDataList, which returns this same object.
     */
    List dataList = new ArrayList();

    private ListView listView;

    private ImageView emptyImageView;

    private TextView emptyTextView;

    /**
     * Item width and height, each set from 72 dp in initData.
     */
    int itemWidth;

    int itemHeight;

    BitmapManager itemHelper;

    Drawable itemBackground;

    EditableListener accessDataItemListener;

    /**
     * editMode, selectedIndex and selectedCount are package-private; within this class, only
     * setEditMode writes one of them.
     */
    boolean editMode = false;

    int selectedIndex = 0;

    int selectedCount = 0;

    public EditableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EditableView(Context context)
    {
        super(context);
        init(context);
    }

    private void findViews()
    {
        listView = (ListView)findViewById(ViewIds.lv_data_list);
        emptyImageView = (ImageView)findViewById(ViewIds.iv_list_null);
        emptyTextView = (TextView)findViewById(ViewIds.tv_list_null);
    }

    private void init(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.editable_listview, null);
        // MATCH_PARENT in both directions makes the inflated list fill this layout.
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
        findViews();
        bindListeners();
        initData();
    }

    /**
     * Listener fields are initialized before the constructor body runs init, so bindListeners
     * attaches non-null listeners even though emptyClickListener is declared below it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new EditableItemClickListener(this);

    /**
     * 内部方法
     */
    private void bindListeners()
    {
        listView.setOnItemClickListener(itemClickListener);
        emptyImageView.setOnClickListener(emptyClickListener);
        emptyTextView.setOnClickListener(emptyClickListener);
    }

    private void initData()
    {
        itemHelper = new BitmapManager(context);
        // Converted from 72 dp with DensityUtil for the current screen.
        itemWidth = DensityUtil.dipToPx(context, 72);
        itemHeight = DensityUtil.dipToPx(context, 72);
        // The adapter is created after the item size and bitmap manager are set.
        adapter = new EditableAdapter(this);
        listView.setAdapter(adapter);
    }

    private final View.OnClickListener emptyClickListener = new EditableBackClickListener(this);

    public List getDataList()
    {
        return dataList;
    }

    public ListView getLvDataList()
    {
        return listView;
    }

    /**
     * Returns the stored counter; it is not recounted from the checked items.
     */
    public int getSelectedCount()
    {
        return selectedCount;
    }

    /**
     * This returns a new list that shares the items. Every element must be a EditableMediaItem, or a
     * ClassCastException is thrown. A null dataList gives an empty list.
     */
    public List getSelectedItems()
    {
        List list = new ArrayList();
        if (dataList != null)
        {
            int count = dataList.size();
            for (int index = 0; index < count; index++)
            {
                EditableMediaItem item = (EditableMediaItem)dataList.get(index);
                if (item.isChecked())
                {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Returns the items whose checked state differs from their earlier state. An item that was
     * checked and is now unchecked is included; one checked both times is not. The same cast rule
     * and null handling as getSelectedItems apply, and the result is a new list that shares the
     * items.
     */
    public List getUserUpdateItems()
    {
        List list = new ArrayList();
        if (dataList != null)
        {
            int count = dataList.size();
            for (int index = 0; index < count; index++)
            {
                EditableMediaItem item = (EditableMediaItem)dataList.get(index);
                if (item.wasChecked() != item.isChecked())
                {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public void setEditMode(boolean mode)
    {
        this.editMode = mode;
    }

    public void setItemBackground(Drawable drawable)
    {
        itemBackground = drawable;
    }

    public void setOnAccessDataItemListener(EditableListener l)
    {
        accessDataItemListener = l;
    }

}

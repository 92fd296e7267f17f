/*
 * A home-screen panel with picture, video, music and folder sections. Each constructor runs init,
 * which inflates the panel into this view, looks up the four section layouts along with the count
 * and default-picture views, and then attaches one shared click listener to the four sections.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.model.MusicCategoryInfo;

public class GroupRelativeLayout extends RelativeLayout
{
    private Context context;

    MusicCategoryInfo groupData;

    RelativeLayout pictureLayout;

    RelativeLayout videoLayout;

    RelativeLayout musicLayout;

    RelativeLayout folderLayout;

    private ImageView defaultPictureView;

    private TextView pictureCountView;

    private TextView videoCountView;

    private TextView musicCountView;

    private TextView folderCountView;

    /**
     * Package-private, so code in the same package can read the listener set through
     * setOnAccessGroupContentListener.
     */
    GroupListener accessGroupContentListener;

    public GroupRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public GroupRelativeLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void findViews()
    {
        pictureLayout = (RelativeLayout) findViewById(ViewIds.rl_item_picture);
        videoLayout = (RelativeLayout) findViewById(ViewIds.rl_item_video);
        musicLayout = (RelativeLayout) findViewById(ViewIds.rl_item_music);
        folderLayout = (RelativeLayout) findViewById(ViewIds.rl_item_folder);
        defaultPictureView = (ImageView) findViewById(ViewIds.iv_default_picture);
        pictureCountView = (TextView) findViewById(ViewIds.tv_count_picture);
        videoCountView = (TextView) findViewById(ViewIds.tv_count_video);
        musicCountView = (TextView) findViewById(ViewIds.tv_count_music);
        folderCountView = (TextView) findViewById(ViewIds.tv_count_folder);
    }

    private void init(Context context)
    {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added with default layout params.
        View view = inflater.inflate(LayoutIds.activity_home_group, null);
        addView(view);
        findViews();
        // bindListeners must run after findViews, which fills the four section fields that
        // bindListeners uses.
        bindListeners();

    }

    /**
     * 内部方法
     */
    private void bindListeners()
    {
        // All four sections share one listener, and onClick receives the clicked section view as
        // its argument.
        pictureLayout.setOnClickListener(clickListener);
        videoLayout.setOnClickListener(clickListener);
        musicLayout.setOnClickListener(clickListener);
        folderLayout.setOnClickListener(clickListener);
    }

    /**
     * Created before the constructor body calls init, so it is non-null when bindListeners uses
     * it.
     */
    private View.OnClickListener clickListener = new GroupClickListener(this);

    public void setOnAccessGroupContentListener(GroupListener l)
    {
        accessGroupContentListener = l;
    }

}

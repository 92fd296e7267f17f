/*
 * Full-width, wrap-height popup built around a caller-supplied content view, which must contain
 * the btn_take_pic, btn_from_album and cancel buttons. configure runs from the constructor and
 * wires all three buttons to one PhotoPickerClickListener. That listener reads the activity field
 * to launch the camera or the album.
 */
package com.huawei.multiscreen.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.huawei.multiscreen.R;

/**
 * <功能简述> 拍照照片选择Popup
 */
public class PhotoPickerPopup extends PopupWindow
{
    
    /**
     * [Take pictures]
     */
    private Button takePicButton;
    
    /**
     * [Photo albums]
     */
    private Button albumButton;
    
    /**
     * [Cancel]
     */
    private Button cancelButton;
    
    /**
     * [Click Listener]
     */
    private View.OnClickListener clickListener = new PhotoPickerClickListener(this);
    
    /**
     * [View]
     */
    private View contentView;
    
    /**
     * [Activity]
     */
    Activity activity;
    
    private View anchorView;
    
    /**
     * The listener created in the field initializer only stores this popup and reads activity when
     * a click arrives, so activity is set by then.
     */
    public PhotoPickerPopup(View view, Activity activity)
    {
        super(view);
        contentView = view;
        this.activity = activity;
        configure();
    }
    
    private void configure()
    {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setAnimationStyle(R.style.PopupAnimation);
        bindButtons();
    }
    
    private void bindButtons()
    {
        // findViewById returns null for an id the content view lacks, and setting the click
        // listener on it then fails.
        takePicButton = (Button) contentView.findViewById(R.id.btn_take_pic);
        albumButton = (Button) contentView.findViewById(R.id.btn_from_album);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        takePicButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
    }
    
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        anchorView = parent;
        super.showAtLocation(parent, gravity, x, y);
    }
}

/*
 * Handles the three buttons of a PhotoPickerPopup by view id, first dismissing the popup if it is
 * showing and then acting through the popup's activity. The take-picture button calls
 * CameraHelper.takePicture, the album button opens PhoDisplayActivity, and cancel only dismisses.
 * Clicks from any other id are ignored.
 */
package com.huawei.multiscreen.view;

import android.content.Intent;
import android.view.View;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.activity.PhoDisplayActivity;
import com.huawei.multiscreen.util.CameraHelper;

/**
 * <功能简述> 拍照照片选择Popup listener
 */
class PhotoPickerClickListener implements View.OnClickListener
{
    /**
     * [PhotoPicker Popup]
     */
    final PhotoPickerPopup popup;
    
    PhotoPickerClickListener(PhotoPickerPopup pickerPopup)
    {
        popup = pickerPopup;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_take_pic:
                if (popup.isShowing())
                {
                    popup.dismiss();
                }
                // 调照相机拍照
                CameraHelper.takePicture(popup.activity);
                break;
            
            case R.id.cancel:
                if (popup.isShowing())
                {
                    popup.dismiss();
                }
                
                break;
            case R.id.btn_from_album:
                if (popup.isShowing())
                {
                    popup.dismiss();
                }

                // 到相册界面选择照片
                Intent intent = new Intent(popup.activity, PhoDisplayActivity.class);
                // Request code 1 lets the activity tell this result apart in onActivityResult.
                popup.activity.startActivityForResult(intent, 1);
                break;
            default:
                break;

        }

    }
}

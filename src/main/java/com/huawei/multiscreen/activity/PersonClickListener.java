/*
 * Handles clicks on the account panel by comparing the clicked view with CloudPersonTab's fields.
 * The toolbar toggles the sliding container and exit shows the logout popup. The camera and video
 * rows start a capture with "image" or "video". The last two rows open the upload screen and the
 * synced-media screen.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;
import android.view.View;

import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.android.ttshare.cloud.ui.CloudUploadActivity;
import com.huawei.android.ttshare.ui.view.DeletePopup;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.multiscreen.R;

class PersonClickListener implements View.OnClickListener
{
    
    final CloudPersonTab personTab;
    
    PersonClickListener(CloudPersonTab tab)
    {
        personTab = tab;
    }
    
    @Override
    public void onClick(View view)
    {
        if (view == personTab.toolbarMenu)
        {
            LogUtil.info("CloudPersonTab", "click back btn");
            
            personTab.activity.getSlidingContainer().toggle();
        }
        else if (view == personTab.exitBtn)
        {
            LogUtil.info("CloudPersonTab", "click exit btn");
            
            // The popup is kept in the tab so that isDialogShowing and dismissDialog can reach it.
            if (personTab.dialog == null)
            {
                personTab.dialog = new DeletePopup(personTab.activity);
            }
            personTab.dialog.setDeleteText(R.string.logout_login_user);
            
            personTab.dialog.show();
            
            // A new LogoutClickListener is attached after show() on each exit click; confirming
            // the popup runs the logout.
            personTab.dialog.setDeleteListener(new LogoutClickListener(this));
        }
        else if (view == personTab.cameraLayout)
        {
            LogUtil.info("CloudPersonTab", "click takePic btn");
            
            personTab.activity.startCapture("image");
        }
        else if (view == personTab.videoLayout)
        {
            LogUtil.info("CloudPersonTab", "click recording btn");
            personTab.activity.startCapture("video");
        }
        else if (view == personTab.uploadFolderLayout)
        {
            LogUtil.info("CloudPersonTab", "click uploadFolder btn");
            
            // Explicit intent by class, with no extras; the sync row below works the same way.
            Intent intent = new Intent();
            intent.setClass(personTab.activity, CloudUploadActivity.class);
            personTab.activity.startActivity(intent);
        }
        else if (view == personTab.inSyncLayout)
        {
            LogUtil.info("CloudPersonTab", "click mySync btn");
            
            Intent intent = new Intent();
            intent.setClass(personTab.activity, CloudMediaActivity.class);
            personTab.activity.startActivity(intent);
        }
    }
}

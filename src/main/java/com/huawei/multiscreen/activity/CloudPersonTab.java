/*
 * Builds the signed-in account panel of CloudHomeActivity. It inflates the layout, finds the
 * toolbar, the exit button and four option rows, shows the current nickname and sends every click
 * to one PersonClickListener. That listener compares the clicked view with these package-private
 * fields. It also stores the logout popup in dialog, which this class can then query and dismiss.
 */
package com.huawei.multiscreen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.ui.view.DeletePopup;
import com.huawei.multiscreen.R;

public class CloudPersonTab
{
    private final String logTag = "CloudPersonTab";
    
    CloudHomeActivity activity;
    
    ImageView toolbarMenu;
    
    Button exitBtn;
    
    RelativeLayout cameraLayout;
    
    RelativeLayout videoLayout;
    
    RelativeLayout uploadFolderLayout;
    
    RelativeLayout inSyncLayout;
    
    private TextView personNameView;
    
    /**
     * Null until the first exit click, when PersonClickListener creates it; it is reused after
     * that.
     */
    DeletePopup dialog;
    
    private View rootView;
    
    public CloudPersonTab(CloudHomeActivity activity)
    {
        this.activity = activity;
        
        // Views must be found before updateName sets the nickname text and before setListeners
        // attaches the click listener.
        inflateView();
        findViews();
        updateName();
        setListeners();
    }
    
    private void findViews()
    {
        toolbarMenu = (ImageView)rootView.findViewById(R.id.toolbar_menu);
        personNameView = (TextView)rootView.findViewById(R.id.person_name);
        
        exitBtn = (Button)rootView.findViewById(R.id.exitBtn);
        cameraLayout = (RelativeLayout)rootView.findViewById(R.id.cameraLayout);
        videoLayout = (RelativeLayout)rootView.findViewById(R.id.videoLayout);
        uploadFolderLayout = (RelativeLayout)rootView.findViewById(R.id.uploadFolderLayout);
        inSyncLayout = (RelativeLayout)rootView.findViewById(R.id.inSyncLayout);
    }
    
    private void setListeners()
    {
        toolbarMenu.setOnClickListener(clickListener);
        exitBtn.setOnClickListener(clickListener);
        cameraLayout.setOnClickListener(clickListener);
        videoLayout.setOnClickListener(clickListener);
        uploadFolderLayout.setOnClickListener(clickListener);
        inSyncLayout.setOnClickListener(clickListener);
    }
    
    /**
     * Set by an instance initialiser before the constructor body runs, so setListeners finds it
     * ready.
     */
    View.OnClickListener clickListener = new PersonClickListener(this);
    
    public void inflateView()
    {
        rootView = View.inflate(activity, R.layout.activity_cloud_person, null);
    }
    
    /**
     * Shows whatever nickname CloudLoginState holds now. Call it again after the account changes.
     */
    public void updateName()
    {
        personNameView.setText(CloudLoginState.getNickName(activity));
    }
    
    /**
     * Inflates only when rootView is null; the constructor normally sets it already.
     */
    public View getView()
    {
        if (rootView == null)
        {
            inflateView();
        }
        return rootView;
    }
    
    /**
     * Returns false while no popup has been created yet.
     */
    public boolean isDialogShowing()
    {
        if (dialog != null && dialog.isShowing())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
    
}

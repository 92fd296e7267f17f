/*
 * Shows a dialog asking whether to receive a share. parseIntent reads the folder, media, sender
 * and account extras from the launching intent and builds the message text. showDialog then wires
 * accept, reject and key handling to listener objects that are given this activity. onCreate must
 * call parseIntent before showDialog, because the dialog text is shareMessage. mediaName,
 * folderName and friendAccountName are package-visible, so classes in this package can read them.
 */
package com.huawei.stb.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.resources.LayoutRes;
import com.huawei.resources.StringRes;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;

public class InfoCShareReceiveActivity extends Activity
{
  private TextView messageView = null;
  private Button positiveButton = null;
  private Button negativeButton = null;
  private ImageView topImageView = null;
  private ImageView bottomImageView = null;
  private String displayName;
  private int accountId;
  String mediaName;
  String folderName;
  String friendAccountName;
  private String name;
  private String shareMessage = null;

  private void parseIntent()
  {
    Intent intent = getIntent();

    if (intent == null)
    {
      CloudLog.debugTag("InfoCShareReceiveActivity", "parseIntent input is null");
      return;
    }

    this.folderName = intent.getStringExtra("FOLDERNAME");
    this.friendAccountName = intent.getStringExtra("FRIENDACCOUNTNAME");
    this.displayName = intent.getStringExtra("DISPLAYNAME");
    this.mediaName = intent.getStringExtra("MEDIANAME");
    // A missing account id reads as 0.
    this.accountId = intent.getIntExtra("ACCOUNTID", 0);
    this.name = intent.getStringExtra("NAME");

    // If the media, sender account or folder is missing, shareMessage stays null and the dialog is
    // built with no message text.
    if ((StringUtils.isEmpty(this.mediaName)) || (StringUtils.isEmpty(this.friendAccountName)) || (StringUtils.isEmpty(this.folderName)))
    {
      CloudLog.debugTag("InfoCShareReceiveActivity", "parseIntent bundle is null");
      return;
    }

    // The display name is preferred, with the account name as fallback. For example, with no
    // display name and account A, the text is A followed by the share string.
    String senderName = this.displayName;

    if (StringUtils.isEmpty(senderName))
    {
      senderName = this.friendAccountName;
    }
    this.shareMessage = (senderName + getResources().getString(StringRes.CS_share_msg));
  }

  private void showDialog()
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(StringRes.CS_share_title)).setMessage(this.shareMessage).setPositiveButton(getResources().getString(StringRes.CS_receive), new ExceptShareListener(this)).setNegativeButton(getResources().getString(StringRes.CS_rejected), new RejectShareListener(this)).setOnKeyListener(new ReceiveActivityKeyListener(this)).create();

    alertDialog.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
    requestWindowFeature(1);

    setContentView(LayoutRes.cloud_shares);
    parseIntent();
    showDialog();
  }
}

/*
 * Receives incoming SMS broadcasts while registered. Messages containing the "cloud+" marker have
 * their trailing digits taken as an auth code for the listener. setListener registers the receiver
 * once, and endGetAuth unregisters it.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

public class GetAuthCodeTool
{
  onGetAuthCodeListener mListener = null;
  BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent)
    {
      if (ACTION_RECEIVER_SMS.equals(intent.getAction()))
      {
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
          // The SMS_RECEIVED extras carry an array of raw PDUs under "pdus", and each one is
          // decoded to a message separately.
          Object[] pdus = (Object[])extras.get("pdus");
          for (int i = 0; i < pdus.length; i++)
          {
            String messageBody = SmsMessage.createFromPdu((byte[])pdus[i]).getMessageBody();
            LogX.v("GetSMS message", "before replace SMS content");
            // Newlines are removed so a code split across lines is read as one run of text before
            // the trailing digits are taken.
            String content = messageBody.replaceAll("\n", "");
            LogX.v("GetSMS message", "after replace SMS content");
            if (content.contains("cloud+"))
            {
              String authCode = Util.getLastDigitString(content);
              LogX.v("GetSMS message", "authCode extracted");
              if (!TextUtils.isEmpty(authCode))
                GetAuthCodeTool.this.mListener.onFinish(authCode);
            }
          }
        }
      }
    }
  };
  /**
   * Guards against registering or unregistering the receiver twice.
   */
  private boolean isRegister = false;
  private static final String ACTION_RECEIVER_SMS = "android.provider.Telephony.SMS_RECEIVED";

  public void endGetAuth(Context context)
  {
    if ((this.mBroadcastReceiver != null) && (this.isRegister))
    {
      context.unregisterReceiver(this.mBroadcastReceiver);
      this.isRegister = false;
    }
  }

  /**
   * While registered, later calls keep the first listener and still return true.
   */
  public boolean setListener(Context context, onGetAuthCodeListener listener)
  {
    if (!this.isRegister)
    {
      this.mListener = listener;
      startGetAuth(context);
      this.isRegister = true;
    }
    return true;
  }

  /**
   * Registers on the given context; endGetAuth must be called with a context that can unregister
   * that same receiver.
   */
  void startGetAuth(Context context)
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_RECEIVER_SMS);
    context.registerReceiver(this.mBroadcastReceiver, filter);
  }

  public interface onGetAuthCodeListener
  {
    void onFinish(String authCode);
  }
}

/*
 * Debounces image change notifications. When the photo stream switch is on, each onChange removes
 * any pending message with code 0 from the shared handler and posts a new one two seconds later,
 * so a burst of changes less than two seconds apart leaves one pending message.
 */
package com.huawei.hicloud.photosharesdk.database.ovserver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.settings.SwitchHelper;

public final class MediaImageContentObserver extends ContentObserver
{
  private static final long DELAY_TIME = 2000L;
  public static final int IMAGE_OBSERVER_CHANGED = 0;
  private static final int MsgCode = 0;
  private static final String TAG = "MediaImageContentObserver";
  private Context mContext;
  private Handler mHandler;

  public MediaImageContentObserver(Context context, Handler handler)
  {
    super(handler);
    this.mHandler = handler;
    this.mContext = context;
  }

  private void handleChange()
  {
    // Removing before sending keeps only the newest delayed message, so the two-second timer
    // restarts on each change.
    this.mHandler.removeMessages(0);
    sendImageChangedMsg();
  }

  private boolean sendImageChangedMsg()
  {
    Message message = this.mHandler.obtainMessage();
    message.what = 0;
    this.mHandler.sendMessageDelayed(message, 2000L);
    return true;
  }

  public void onChange(boolean selfChange)
  {
    if (SwitchHelper.getSwitchInfo(this.mContext).getPhotoStreamSwitch())
      handleChange();
  }
}

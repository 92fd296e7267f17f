/*
 * Confirming the logout dialog dismisses it, sets the global offline flag, then asks Gallery to
 * close.
 */
package com.huawei.gallery;

import android.content.DialogInterface;

import com.huawei.gallery.fusion.FusionField;

class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  LogoutConfirmListener(LogoutHandler handler)
  {
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    FusionField.isOutLine = true;
    Gallery.closeIfOutLine();
  }
}

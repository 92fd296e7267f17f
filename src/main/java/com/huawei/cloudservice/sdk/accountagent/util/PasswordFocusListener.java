/*
 * Password focus listener: on focus loss it checks for disallowed characters, then emptiness, then
 * a length under 6. The first failing check shows its error and stops without calling the wrapped
 * listener.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class PasswordFocusListener
  implements View.OnFocusChangeListener
{
  private Context mContext;
  private EditText mPasswordEditText;
  private View.OnFocusChangeListener mOldFocusChangeListener;

  public PasswordFocusListener(Context context, EditText passwordEditText, View.OnFocusChangeListener oldFocusChangeListener)
  {
    this.mContext = context;
    this.mPasswordEditText = passwordEditText;
    this.mOldFocusChangeListener = oldFocusChangeListener;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    if ((!hasFocus) && (this.mPasswordEditText != null))
    {
      // The character check runs first, so a password with a bad character reports that even if it
      // is also too short.
      if (!Util.isAllInuptAllowed(this.mPasswordEditText.getText().toString()))
      {
        this.mPasswordEditText.setError(this.mContext.getString(ResourceLoader.loadResourceId(this.mContext, "string", "CS_password_input_invalid")));
        return;
      }
      if (this.mPasswordEditText.length() == 0)
      {
        this.mPasswordEditText.setError(this.mContext.getString(ResourceLoader.loadResourceId(this.mContext, "string", "CS_pwd_not_allowed_empty")));
        return;
      }

      if (this.mPasswordEditText.length() < 6)
      {
        this.mPasswordEditText.setError(this.mContext.getString(ResourceLoader.loadResourceId(this.mContext, "string", "CS_password_too_short")));
        return;
      }

    }
    // Reached when focus is gained or when every check passes.
    if (this.mOldFocusChangeListener != null)
      this.mOldFocusChangeListener.onFocusChange(view, hasFocus);
  }
}

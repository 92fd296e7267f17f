/*
 * Focus listener that wraps an earlier one: on focus loss it flags text that starts or ends with a
 * blank and otherwise passes the event through.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class CommonFocusListener
  implements View.OnFocusChangeListener
{
  private EditText mEditText;
  private View.OnFocusChangeListener mOldFocusChangeListener;
  private String mErrorPrompt;

  public CommonFocusListener(EditText editText, View.OnFocusChangeListener oldFocusChangeListener, String errorPrompt)
  {
    this.mEditText = editText;
    this.mOldFocusChangeListener = oldFocusChangeListener;
    this.mErrorPrompt = errorPrompt;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    // When the error is shown, the wrapped listener is not called for that event; an empty prompt
    // turns the check off, so focus events are always forwarded.
    if ((!hasFocus) && (this.mEditText != null) && (!TextUtils.isEmpty(this.mErrorPrompt)) && (Util.isHeadOrEndExistBlank(this.mEditText.getText().toString())))
      this.mEditText.setError(this.mErrorPrompt);
    else if (this.mOldFocusChangeListener != null)
      this.mOldFocusChangeListener.onFocusChange(view, hasFocus);
  }
}

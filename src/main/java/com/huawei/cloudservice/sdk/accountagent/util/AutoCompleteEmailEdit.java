/*
 * Email input field that suggests full addresses. createCandidateEmail joins the typed prefix to
 * each suffix in the CS_EmailSuffix array, and init sets email input mode and starts suggesting
 * after one typed character. init should run first so the field has its input type and threshold.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

public class AutoCompleteEmailEdit extends AutoCompleteTextView
{
  private ArrayList candidateString = new ArrayList();
  private ArrayAdapter adapter = null;
  private Context mContext = null;

  public AutoCompleteEmailEdit(Context context) {
    super(context);
    this.mContext = context;
  }

  public AutoCompleteEmailEdit(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
  }

  public void createCandidateEmail(String prefix)
  {
    CharSequence[] emailSuffixes = getResources().getTextArray(ResourceLoader.loadResourceId(this.mContext, "array", "CS_EmailSuffix"));
    if ((prefix == null) || (prefix.indexOf('@') != -1))
      return;
    if (this.candidateString != null)
      this.candidateString.clear();
    else
      this.candidateString = new ArrayList(emailSuffixes.length);
    for (int i = 0; i < emailSuffixes.length; i++)
    {
      this.candidateString.add(prefix.concat(emailSuffixes[i].toString()));
    }
    // Each call builds a new adapter over the rebuilt list instead of updating the old one.
    this.adapter = new ArrayAdapter(this.mContext, ResourceLoader.loadResourceId(this.mContext,"layout", "cloudservice_list_candidate"), this.candidateString);
    setAdapter(this.adapter);
  }

  public void init() {
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    this.adapter = new ArrayAdapter(this.mContext,
            ResourceLoader.loadResourceId(this.mContext, "layout", "cloudservice_list_candidate"),
            this.candidateString);
      setAdapter(this.adapter);
      setThreshold(1);
  }
}

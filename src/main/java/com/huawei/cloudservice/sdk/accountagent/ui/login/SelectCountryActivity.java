/*
 * Shows the countries available for SMS in a list and returns the selected one's calling code and
 * name to the caller. onCreate sets the layout, then initResourceRefs turns each SMSCountryInfo
 * into a map keyed by CODE_STRING and NAME_STRING. A SimpleAdapter binds these maps to each row's
 * code and name views. The click listener reads the map back by position and finishes with
 * RESULT_OK.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCountryActivity extends Activity {

  /**
   * Used only as the map and adapter key. The result intent carries the code under CALLING_CODE
   * instead.
   */
  private static final String CODE_STRING = "country_code";

  public static final String CALLING_CODE = "countryCalling_code";

  public static final String NAME_STRING = "country_name";

  private ListView mCountryList = null;

  SimpleAdapter simpleAdapter = null;

  /**
   * Appends to and returns the caller's list. An empty country list leaves it empty, so the list
   * shows no rows.
   */
  private ArrayList initAdapterListData(ArrayList checkedList) {
    ArrayList countryList = Util.getSMSAvailableCountryInfo(SelectCountryActivity.this);
    if (countryList.size() > 0) {
      for (int i = 0; i < countryList.size(); i++) {
        HashMap item = new HashMap();
        item.put(CODE_STRING, ((SMSCountryInfo) countryList.get(i)).getCallingCode());
        item.put(NAME_STRING, ((SMSCountryInfo) countryList.get(i)).getCountryName());
        
        checkedList.add(item);
      }
    }
    return checkedList;
  }

  private void initResourceRefs() {
    mCountryList = (ListView) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_country_list"));
    ArrayList mList = new ArrayList();
    simpleAdapter = new SimpleAdapter(this, initAdapterListData(mList),
        ResourceLoader.loadResourceId(this, "layout", "cloudservice_countrycode_list"),
        new String[] { CODE_STRING, NAME_STRING }, new int[] {
            ResourceLoader.loadResourceId(this, "id", "CS_country_code"),
            ResourceLoader.loadResourceId(this, "id", "CS_country_name") });

    mCountryList.setAdapter(simpleAdapter);
    mCountryList.setOnItemClickListener(mCountryListListener);
  }

  /**
   * position indexes the same list handed to the adapter, so the item is one of the maps built in
   * initAdapterListData.
   */
  AdapterView.OnItemClickListener mCountryListListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      HashMap<String, String> map = (HashMap<String, String>) simpleAdapter.getItem(position);
      Intent it = new Intent();
      it.putExtra(CALLING_CODE, map.get(CODE_STRING));
      it.putExtra(NAME_STRING, map.get(NAME_STRING));
      setResult(RESULT_OK, it);
      finish();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must precede initResourceRefs, since findViewById needs the inflated layout to find the list
    // view.
    super.setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_select_country_code"));
    initResourceRefs();
  }
}

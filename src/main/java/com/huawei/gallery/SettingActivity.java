/*
 * Settings screen showing the signed-in account, the local cache size with a confirm-to-clear
 * action, a show-hidden toggle mirrored into Gallery.isShowHidden, and cloud storage totals.
 * onCreate fills the summaries it can read at once and posts GET_STORE; the handler then runs
 * getStoreInfo, which builds the data source service from the saved token and account type and
 * rewrites the storeInfo summary. The activity sits in App.listActivites from create to destroy.
 */
package com.huawei.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Window;

import com.huawei.app.App;
import com.huawei.app.Constant;
import com.huawei.cloud.CloudCache;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.exceptions.AuthenticateExcetion;
import com.huawei.gallery.exceptions.DataSourceException;
import com.huawei.gallery.exceptions.NetworkException;
import com.huawei.gallery.exceptions.ServerException;
import com.huawei.gallery.pojos.StoreInfo;
import com.huawei.gallery.utils.Util;

import java.text.DecimalFormat;

public class SettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener {

	private static final int GET_STORE   = 1;

	private SharedPreferences sharedPreferences;

	private Preference account, storeInfo;
	Preference clearCache;
	private String mToken;
	private String mAccountType;
	private DataSourceServiceImpl mDataSourceService;

	private CheckBoxPreference showHidden;
	
	/**
	 * Created with the activity on its thread, so queued messages run there; only GET_STORE does
	 * anything, and other what codes are ignored.
	 */
	private final Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_STORE:
				getStoreInfo();
				break;
			default:
				break;
			}			
		};
	};
    public static DecimalFormat df = null;
    /**
     * Picks the largest unit of 1024 whose integer-divided count stays below 1024, e.g. 1536 gives
     * 1536/1024 = 1, so it returns 1.50KB, and 5242880 gives 5242880/1024/1024 = 5, so 5.00MB;
     * zero or negative gives 0B.
     */
    private String getSize(long length) {
    	Log.d("SettingActivity","getSize()-->length-->"+length);
        if (df == null) {
      	  df = new DecimalFormat(".00");
        }
        
        String result;
        if (0 >= length) {
      	  result = "0B";
        } else if (length < 1024) {
      	  result = df.format((double) length) + "B";
        } else if (length / (long) 1024 < 1024) {
      	  result = df.format((double) length / 1024) + "KB";
        } else if (length / (long) 1024 / 1024 < 1024) {
      	  result = df.format((double) length / 1024 / 1024) + "MB";
        } else {
      	  result = df.format((double) length / 1024 / 1024 / 1024) + "GB";
        }
        // The .00 pattern prints no integer zero, so a value below one such as .50 is turned into
        // 0.50 here.
        if(result.startsWith("."))
        	result="0"+result;
        	
        return result;
    }
	
	final void getStoreInfo(){
		Log.d("SettingActivity","getStoreInfo-->");
		StoreInfo info = null;
		SharedPreferences info2 = getSharedPreferences(Constant.ACCOUNT, Context.MODE_PRIVATE);
		if(info2!=null){
			mToken = info2.getString("authtoken", null);
			mAccountType = info2.getString("accountType", null);
		}
		// Without both saved values no service is built and the summary keeps the obtaining text
		// from onCreate; any of the four exceptions caught below ends the same way.
		if(mToken!=null&&mAccountType!=null){
			mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(SettingActivity.this, mToken, mAccountType,Util.getDeviceModel());
		}
		if(mDataSourceService==null)
			return;
		try {
			info = mDataSourceService.getStoreInfo();
		} catch (NetworkException e) {
			e.printStackTrace();
			return;
		} catch (DataSourceException e) {
			e.printStackTrace();
			return;
		} catch (ServerException e) {
			e.printStackTrace();
			return;
		} catch (AuthenticateExcetion e) {
			e.printStackTrace();
			return;
		}
		
		// total and free are byte counts held in strings, parsed to long for getSize; if either is
		// missing the summary is left as it is.
		if(info!=null&&info.total!=null&&info.free!=null)
			storeInfo.setSummary(getResources().getString(R.string.storage_total)+getSize(Long.valueOf(info.total))+ "  "           
            		+ getResources().getString(R.string.avaiable_storage)+getSize(Long.valueOf(info.free)));
		
		
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("SettingActivity","Setting-->oncreate()--->begin");
		// Window features must be requested before content is installed, which
		// addPreferencesFromResource does below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		App.listActivites.add(this);
		sharedPreferences = getSharedPreferences(Constant.ACCOUNT, Context.MODE_PRIVATE);
		addPreferencesFromResource(R.xml.setting);
		account = findPreference("account");
		clearCache = findPreference("clearCache");
		clearCache.setSummary(getString(R.string.used_cache, CloudCache.getCacheSize()));
		clearCache.setOnPreferenceClickListener(this);
		account.setSummary(sharedPreferences.getString("authAccount", null));
		showHidden=(CheckBoxPreference) findPreference("ishide");
		showHidden.setOnPreferenceClickListener(this);
		// Seeds the global flag from the checkbox's persisted state so it is right before any
		// click.
		Gallery.isShowHidden = showHidden.isChecked();
		storeInfo = findPreference("storeInfo");
	
		storeInfo.setSummary(getResources().getString(R.string.cloud_store_obtaining));
		// load the storage info shortly after the screen is shown
		 Message msg=new Message();
		 msg.what=GET_STORE;
		 // The 50 ms delay lets onCreate return first; getStoreInfo then runs through the handler
		 // on the same thread.
		 handler.sendMessageDelayed(msg, 50);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		App.listActivites.remove(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Log.d("dev","SettingActivity-->onPreferenceClick-->");
		 String key = preference.getKey();
		
		 // The cache is cleared only from the dialog's OK button; cancel does nothing.
		 if(clearCache.getKey().equals(key)){
			 new AlertDialog.Builder(SettingActivity.this).setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								CloudCache.clearCache(SettingActivity.this);
								String size="0";
								// After clearing, the summary shows 0 through the same format
								// string instead of reading the cache size again.
								String textSize=String.format(getString(R.string.used_cache), size) ;
								clearCache.setSummary(textSize);
							}
						}).setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setTitle(R.string.clear_cache_title)
						.setMessage(R.string.clear_cache_tip).show();
			
		}
		 if(showHidden.getKey().equals(key)){
			// The checkbox has already toggled when this listener runs, so isChecked gives the new
			// value.
			Gallery.isShowHidden = showHidden.isChecked();
						
			Log.d("dev","showHidden---->"+String.valueOf(Gallery.isShowHidden));
		}
		// Returning false leaves the click to the framework's default handling.
		return false;
	}
}

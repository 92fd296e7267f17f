/*
 * Shows the about screen with a back button and the app's version name, which is read from the
 * package manager and placed into a formatted string.
 */
package com.huawei.multiscreen.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.multiscreen.R;

public class AboutActivity extends Activity {
	
    private TextView versionView;
    private String getVersionName() {
		PackageManager pm = getPackageManager();
		String packageName = getPackageName();
		int flags = 16384;
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch ( PackageManager.NameNotFoundException e ) {
			LogUtil.warn("AboutActivity", "", e);
		}
		// A failed lookup leaves packageInfo null, so the screen then shows an empty version name
		// instead of failing.
		return packageInfo == null ? "" : packageInfo.versionName;
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_layout);
		ImageButton btn =(ImageButton) findViewById(R.id.btn_back);
		btn.setOnClickListener(new FinishClickListener(this));
        super.onCreate(savedInstanceState);
        versionView = (TextView) findViewById(R.id.about_tv_version);
        // The about_app_version string must hold one format slot, and the version name fills it.
        versionView.setText(String.format(getResources().getString(R.string.about_app_version), getVersionName()));
    }
	
}

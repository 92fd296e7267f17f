/*
 * Loads locale or language info when its picker opens, queueing a loader on the activity's
 * executor only while that info is still null; once the info is loaded, reopening a picker queues
 * nothing.
 */
package com.huawei.multiscreen.activity;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.view.OnSettingStartListener;
import com.huawei.multiscreen.view.SettingView;

class MediaQSettingSelectListener implements OnSettingStartListener
{

    final MediaQSettingActivity settingActivity;

    MediaQSettingSelectListener(MediaQSettingActivity settingActivity)
    {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSettingStart(SettingView view)
    {
        switch (view.getId())
        {
            case R.id.mediaq_locale_setting:
                if (settingActivity.localeInfo == null)
                {
                    // The loader gets this listener and reaches the activity through its
                    // settingActivity field.
                    settingActivity.executor.execute(new LocaleSettingLoader(this));
                }
                break;
            case R.id.mediaq_language_setting:
                if (settingActivity.languageInfo == null)
                {
                    settingActivity.executor.execute(new LanguageSettingLoader(this));
                }
                break;
        }
    }
}

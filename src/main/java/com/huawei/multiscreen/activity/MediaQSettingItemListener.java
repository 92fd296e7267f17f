/*
 * Forwards a choice made in the locale or language picker to the matching send method on the
 * settings activity, passing the selected item text.
 */
package com.huawei.multiscreen.activity;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.view.OnSettingChangedListener;
import com.huawei.multiscreen.view.SettingView;

class MediaQSettingItemListener implements OnSettingChangedListener
{

    final MediaQSettingActivity settingActivity;

    MediaQSettingItemListener(MediaQSettingActivity settingActivity)
    {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSettingChanged(SettingView view, CharSequence selectedItem)
    {
        switch (view.getId())
        {
            case R.id.mediaq_locale_setting:
                settingActivity.sendLocaleRequest(selectedItem);
                break;
            case R.id.mediaq_language_setting:
                settingActivity.sendLanguageRequest(selectedItem);
                break;
        }

        // Logged after the switch for every picker, including one whose id matches neither case.
        Logger.debug("MultiScreen.MediaQ.MediaQSettingActivity", "选择的设置项：" + selectedItem);
    }
}

/*
 * Routes taps on the home screen's side-menu views to HomeActivity, reading and writing its fields
 * directly: currentTab, slidingContainer, selectedTab, mediaWorkPackage, the tab objects and
 * tipPopup. Tab-style items share one pattern: if the tapped view is already selected, the
 * container is only toggled; otherwise the tab index is set, passed to the container, marked
 * through selectTab, and the container is toggled. Launcher items start another activity and pass
 * selectedTab back to selectTab. Most branches first record a labelled event through
 * Categories.recordWithExtra.
 */
package com.huawei.multiscreen.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.huawei.common.library.category.Categories;
import com.huawei.iptv.vihome.reversemirror.STBMirror;
import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;

/**
 * Dispatches on the view id, so one instance can serve every menu view that registers it.
 */
class HomeClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;



    HomeClickListener(HomeActivity activity) {

        homeActivity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The logo icon opens HelpGuideActivity without touching any tab state.
            case R.id.iv_logo_icon:
                Categories.recordWithExtra(Categories.mainCategory, Categories.inCategory, "点击多屏主页左侧菜单进入帮助界面");
                Intent intent = new Intent(homeActivity, HelpGuideActivity.class);
                homeActivity.startActivity(intent);
                break;
            case R.id.rl_ishare:
                Categories.recordWithExtra(Categories.shareCategory, Categories.inCategory, "点击多屏主页左侧菜单进入媒体共享");
                // A second tap on the already selected item only slides the container and leaves
                // currentTab unchanged.
                if (view.isSelected()) {
                    homeActivity.slidingContainer.toggle();
                } else {
                    // Index 0 goes with this item, and the other tab items use 2, 4 and 3. The
                    // same value is stored in currentTab and passed to setCurrentTab, so the
                    // activity and the container stay in step.
                    homeActivity.currentTab = 0;
                    homeActivity.slidingContainer.setCurrentTab(homeActivity.currentTab);
                    homeActivity.selectTab(view);
                    homeActivity.slidingContainer.toggle();
                }
                break;
            case R.id.rl_projection:
                Categories.recordWithExtra(Categories.projectionCategory, Categories.inCategory, "点击多屏主页左侧菜单进入EMUI投影功能");
                // Passing the current selectedTab back to selectTab keeps the selection where it
                // was rather than on this launcher item.
                homeActivity.selectTab(homeActivity.selectedTab);
                try {
                    Intent selectorIntent = new Intent("com.huawei.android.multiscreen.intent.action.ACTION_DEVICE_SELECTOR");
                    homeActivity.startActivity(selectorIntent);
                } catch (Throwable e) {
                    Toast.makeText(homeActivity.getApplicationContext(), R.string.please_install_multiscreen_interactive, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_intervideo:
                Categories.recordWithExtra(Categories.mediaWorkCategory, Categories.inCategory, "点击多屏主页左侧菜单进入MediaWork");
                if (view.isSelected()) {
                    homeActivity.slidingContainer.toggle();
                } else {
                    try {
                        // getPackageInfo with flags 0 throws NameNotFoundException when the
                        // package is absent. The result is stored in the activity's
                        // mediaWorkPackage, where null then means not installed.
                        homeActivity.mediaWorkPackage = homeActivity.getPackageManager().getPackageInfo("com.huawei.android.mediawork", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        homeActivity.mediaWorkPackage = null;
                        Logger.warn("HomeActivity", e);
                    }

                    if (homeActivity.mediaWorkPackage == null) {
                        MultiScreenApplication.showToast(R.string.mediaworks_not_install, Toast.LENGTH_SHORT);
                    } else {
                        // Even with the package present, starting the explicitly named component
                        // can throw. That case is logged and shows the same toast as a missing
                        // package.
                        try {
                            Intent mediaWorkIntent = new Intent();
                            ComponentName componentName = new ComponentName("com.huawei.android.mediawork", "com.huawei.android.mediawork.activity.WelcomeActivity");
                            mediaWorkIntent.setComponent(componentName);
                            homeActivity.startActivity(mediaWorkIntent);
                        } catch (Exception e) {
                            Logger.warn("HomeActivity", e);
                            MultiScreenApplication.showToast(R.string.mediaworks_not_install, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case R.id.rl_remoteclient:
                Categories.recordWithExtra(Categories.remoteCategory, Categories.inCategory, "点击多屏主页左侧菜单进入REMOTECLIENT");
                if (view.isSelected()) {
                    homeActivity.slidingContainer.toggle();
                } else {
                    homeActivity.currentTab = 2;
                    homeActivity.slidingContainer.setCurrentTab(homeActivity.currentTab);
                    homeActivity.selectTab(view);
                    homeActivity.slidingContainer.toggle();
                }
                break;
            case R.id.rl_mirror:
                Categories.recordWithExtra(Categories.mirrorCategory, Categories.inCategory, "点击多屏主页左侧菜单进入镜像控制");
                // prepareForMirror runs on the share tab before the mirror activity starts. The
                // selection is then restored, as the projection item does.
                homeActivity.shareTab.prepareForMirror();
                Intent mirrorIntent = new Intent();
                mirrorIntent.setClass(homeActivity, STBMirror.class);
                homeActivity.startActivity(mirrorIntent);
                homeActivity.selectTab(homeActivity.selectedTab);
                break;
            case R.id.rl_app_market:
                // onTabHidden runs on every tap of this item, before the selected check, so both
                // branches call it.
                homeActivity.appMarketTab.onTabHidden();
                if (view.isSelected()) {
                    homeActivity.slidingContainer.toggle();
                } else {
                    homeActivity.currentTab = 4;
                    homeActivity.slidingContainer.setCurrentTab(homeActivity.currentTab);
                    homeActivity.selectTab(view);
                    homeActivity.slidingContainer.toggle();
                }
                break;
            case R.id.iv_share:
                // Only opens the activity's share popup; it records no event and leaves the tab
                // state alone.
                homeActivity.showWxSharePopup();
                break;
            case R.id.iv_setting:
                Categories.recordWithExtra(Categories.mainCategory, Categories.inCategory, "点击多屏主页左侧菜单进入设置界面");
                // Unlike the other tab items, tapping settings while it is already selected does
                // nothing, so the container is not toggled.
                if (!view.isSelected()) {
                    homeActivity.currentTab = 3;
                    homeActivity.slidingContainer.setCurrentTab(homeActivity.currentTab);
                    homeActivity.selectTab(view);
                    homeActivity.slidingContainer.toggle();
                }
                break;
            case R.id.mediaq_cancel_button:
                // Closes the activity's tipPopup, then records the tap under clickCategory rather
                // than the inCategory used by the menu items.
                homeActivity.tipPopup.dismiss();
                Categories.recordWithExtra(Categories.mainCategory, Categories.clickCategory, "点击了mediaq初始wifi列表框的取消按钮");
                break;
        }
    }
}

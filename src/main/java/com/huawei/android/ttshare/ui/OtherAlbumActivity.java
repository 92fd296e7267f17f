/*
 * Hosts the album screen as a single fragment in the fragment container. createContentFragment
 * builds it only when the fragment manager does not already hold one. Request-code-3 results and
 * back-key releases are forwarded to that fragment. showTopAlert lets the hosted panel put a
 * message in the top alert bar.
 */
package com.huawei.android.ttshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Window;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.fragment.OtherAlbumFragment;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 专辑界面
 */
public class OtherAlbumActivity extends com.huawei.android.ttshare.base.BaseActivity {
    // 主界面，通过fragment实现
    protected Fragment contentFragment;
    // 顶部报错提示
    private TopAlertMessageRL topAlert;
    private android.support.v4.app.FragmentManager fragmentManager;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;

    /**
     * 显示顶部提示信息
     * 
     * @param resourceID
     *            要显示的信息的资源id
     */
    public void showTopAlert(int resourceID) {
        // An unlaid-out bar reports height 0, so it is measured with unspecified specs first. A
        // resourceID of -1 shows nothing.
        if (topAlert.getHeight() == 0)
            topAlert.measure(0, 0);
        if (resourceID != -1) {
            LogUtil.info("IShare.OtherAlbum.OtherAlbumActivity", "显示顶部错误信息==>"
                    + this.getResources().getString(resourceID));
            topAlert.setAlertText(resourceID);
            topAlert.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("IShare.OtherAlbum.OtherAlbumActivity", "onActivityResult-----");
        // Only request code 3 triggers onDataReady. The cast requires the content fragment to be
        // an OtherAlbumFragment.
        if (3 == requestCode) {
            ((OtherAlbumFragment) contentFragment).onDataReady();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("IShare.OtherAlbum.OtherAlbumActivity", "oncreate-----");

        // 设置窗体特征，无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 显示界面
        setContentView(LayoutIds.activity_other_album);
        // 初始化顶部提示视图
        topAlert = (TopAlertMessageRL) findViewById(ViewIds.top_alert_rl);
        // 获取fragmentmanager
        fragmentManager = getSupportFragmentManager();
        // 获取fragmenttransaction
        fragmentTransaction = fragmentManager.beginTransaction();
        // 初始化显示面板为专辑面板
        contentFragment = fragmentManager.findFragmentById(ViewIds.fragmentContainer);
        // A fragment restored by the manager is reused so that no second copy is added over it.
        // The transaction is committed either way, and in that case it is empty.
        if (contentFragment == null) {
            contentFragment = createContentFragment();
            // 将显示面板添加到fragmentManage
            fragmentTransaction.add(ViewIds.fragmentContainer, contentFragment);
        }
        fragmentTransaction.commit();
    }

    /** The album panel; subclasses return their own extension of OtherAlbumFragment. */
    protected Fragment createContentFragment() {
        return new OtherAlbumFragment();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back releases go to the fragment's handleBack and return false. Every other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            ((OtherAlbumFragment) contentFragment).handleBack();
        else
            return super.onKeyUp(keyCode, event);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

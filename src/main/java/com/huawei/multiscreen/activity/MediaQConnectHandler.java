/*
 * Applies results from the MediaQ settings tasks to the settings screen, choosing an action by
 * message code. Messages 48 and 80 carry a progress dialog to dismiss, 0 and 16 fill the locale
 * and language pickers, 32 and 33 report the box's network, 64 carries the phone's own connection
 * result, 81 starts a repeating network poll and 96 finishes by moving the phone's WiFi and going
 * home. selectedSecurityType is the state shared between cases: 32 sets it to 1 or 0, 33 to -1,
 * and 96 reads it.
 */
package com.huawei.multiscreen.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.vo.WiFiListVO;
import com.huawei.multiscreen.util.WifiHelper;

class MediaQConnectHandler implements Handler.Callback
{
    final MediaQSettingActivity connectActivity;

    MediaQConnectHandler(MediaQSettingActivity connectActivity)
    {
        this.connectActivity = connectActivity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 48:
                // MediaQConnectInitTask posts 48 once its three queries have finished; obj is the
                // dialog that task was given.
                ProgressDialog progressDialog = (ProgressDialog) msg.obj;
                progressDialog.dismiss();
                break;
            case 32:
                WiFiListVO wiFiListVO = (WiFiListVO) msg.obj;
                // netMode 1 maps to type 1 and every other value to 0; for example, netMode 2
                // gives type 0 and the WiFi label.
                connectActivity.selectedSecurityType = wiFiListVO.getNetMode() == 1 ? 1
                        : 0;
                // The network choice stays editable and the indicator visible only for type 0;
                // type 1 disables the button and hides the indicator.
                connectActivity.networkSetting
                        .setEnabled(connectActivity.selectedSecurityType == 0);
                connectActivity.networkTypeText
                        .setText(connectActivity.selectedSecurityType == 1 ? R.string.network_ethernet
                                : R.string.network_wifi);
                connectActivity.networkIndicator
                        .setVisibility(connectActivity.selectedSecurityType == 0 ? View.VISIBLE
                                : View.INVISIBLE);
                break;
            case 33:
                // -1 is neither 0 nor 1, so case 96 still connects the chosen WiFi when
                // settingsManager is set.
                connectActivity.selectedSecurityType = -1;
                connectActivity.networkSetting.setEnabled(true);
                connectActivity.networkTypeText.setText(R.string.not_connected);
                connectActivity.networkIndicator.setVisibility(View.VISIBLE);
                break;
            case 64:
                // obj must be a non-null Boolean, because unboxing it in the if below throws on
                // null.
                Boolean connected = (Boolean) msg.obj;
                if (connected)
                {
                    connectActivity.networkTypeText.setText(R.string.network_wifi);
                }
                else
                {
                    connectActivity.networkTypeText.setText(R.string.not_connected);

                    new AlertDialog.Builder(connectActivity)
                            .setTitle(R.string.mediaq_connect_home_network_failed)
                            .setMessage(R.string.mediaq_connect_wifi_failed_dialog_message)
                            .setPositiveButton(R.string.ok, null).show();
                }
                // The activity's shared progressDialog field is closed on both outcomes.
                connectActivity.progressDialog.dismiss();
                break;
            case 80:
                ((ProgressDialog) msg.obj).dismiss();
                // The network list takes priority; the settings are validated and the phone
                // connected only when the list is not needed.
                if (connectActivity.shouldShowNetworkList())
                {
                    connectActivity.showNetworkList();
                }
                // With the network known and every setting chosen, the phone follows the box
                // onto the home network.
                else if (connectActivity.validateSettings())
                {
                    connectActivity.connectPhoneNetwork();
                }
                break;
            case 0:
                // localeInfo must be loaded before 0 is posted, because both calls dereference it.
                connectActivity.localeSetting.setCheckedItem(connectActivity.localeInfo.getCurrentArea());
                connectActivity.localeSetting.setSettingItems(connectActivity.localeInfo.getAreaLists());
                break;
            case 16:
                // languageInfo must be loaded before 16 is posted, for the same reason.
                connectActivity.languageSetting.setCheckedItem(connectActivity.languageInfo.getCurrentLanguage());
                connectActivity.languageSetting.setSettingItems(connectActivity.languageInfo.getLanguageLists());
                break;
            case 81:
                // Each 81 queues a network query and re-posts itself for 3000 ms later, so one
                // post starts a query every 3 seconds.
                connectActivity.executor.execute(new MediaQNetworkQueryTask(connectActivity));
                connectActivity.handler
                        .sendEmptyMessageDelayed(81, 3000);
                break;
            case 96:
                // MediaQRefreshTask posts 96 3000 ms after it sends the secondary key.
                WifiHelper wifiHelper = new WifiHelper(connectActivity);
                // 未选择有线网络时连接所选WiFi，否则恢复已保存的网络，然后返回首页
                if (connectActivity.selectedSecurityType != 1
                        && connectActivity.settingsManager != null)
                {
                    // The network name and label come from settingsManager, and the label is
                    // turned into a security type by parseSecurityType.
                    wifiHelper.connect(connectActivity.settingsManager.getName(),
                            connectActivity.deviceName,
                            connectActivity.parseSecurityType(connectActivity.settingsManager
                                    .getLabel()));
                }
                else
                {
                    wifiHelper.enableSavedNetworks();
                }
                // Both branches go home and then close the shared progress dialog.
                connectActivity.goToHome();
                connectActivity.progressDialog.dismiss();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

package com.huawei.multiscreen.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * wifi helper
 * input password, create and connect to wifi network
 * security types: 0 no password, 1 WEP, 2 WPA/WPA2, -1 invalid
 */
public class WifiHelper
{
    private WifiManager wifiManager;

    /**
     * construct wifi helper
     * @param context application context
     */
    public WifiHelper(Context context)
    {
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * validate password
     * @param password password string
     * @param securityType security type
     * @return password validation
     */
    public static boolean isPasswordValid(String password, int securityType)
    {
        boolean result = false;
        if (password != null)
        {
            // Null always fails; types 0, 1 and -1 need one character, and WPA (2) needs at least
            // 8.
            int minimumLength = 1;
            if (securityType == 2)
            {
                minimumLength = 8;
            }
            result = password.length() >= minimumLength;
        }
        return result;
    }

    /**
     * @param capabilities capabilities string of a scan result
     * @return security type
     * @see android.net.wifi.ScanResult
     */
    public static int getSecurityType(String capabilities)
    {
        int type = -1;
        // Only the start of the string is checked: "[WPA2-PSK-CCMP][ESS]" gives 2 through the
        // offset-1 test, and a string matching none of the tests gives -1.
        if (capabilities.startsWith("[ESS]"))
        {
            type = 0;
        }
        else if (capabilities.startsWith("[WEP]"))
        {
            type = 1;
        }
        else if (capabilities.startsWith("[WPA") || capabilities.startsWith("WPA2", 1))
        {
            type = 2;
        }
        return type;
    }

    /**
     * create wifi configuration
     * @param ssid service set identifier
     * @param password password string
     * @param securityType security type
     * @return the new configuration
     */
    public static WifiConfiguration createConfiguration(String ssid, String password, int securityType)
    {
        WifiConfiguration configuration = new WifiConfiguration();
        // Android中新建WiFiConfiguration时需要注意清空一下各成员
        // 否则可能会在连接WiFi时出错
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        // Android stores a plain-text SSID wrapped in double quotes; findConfiguration compares
        // against the same quoted form.
        configuration.SSID = "\"" + ssid + "\"";
        switch (securityType)
        {
        case 0: // no password
            // An open network uses key management NONE with an empty first WEP key.
            configuration.wepKeys[0] = "";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
            break;
        case 1: // WEP
            configuration.hiddenSSID = true;
            // The quotes mark the key as an ASCII string.
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
            break;
        case 2: // WPA/WPA2
            // The quotes mark the PSK as a passphrase.
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
            break;
        default:
            // An unknown type such as -1 returns a configuration with only the cleared sets and
            // the SSID.
            break;
        }
        return configuration;
    }

    /**
     * find wifi configuration
     * @param ssid wifi service set identifier
     * @return found wifi configuration
     */
    public WifiConfiguration findConfiguration(String ssid)
    {
        List<WifiConfiguration> existingConfigurations = wifiManager.getConfiguredNetworks();
        // When the list is null, the search reports no match.
        if (existingConfigurations != null)
        {
            for (WifiConfiguration existingConfiguration : existingConfigurations)
            {
                // Returns the first saved entry with the same quoted SSID.
                if (existingConfiguration.SSID.equals("\"" + ssid + "\""))
                {
                    return existingConfiguration;
                }
            }
        }
        return null;
    }

    /**
     * wifi enable
     */
    public void enableWifi()
    {
        if (!wifiManager.isWifiEnabled())
        {
            // Does not wait for the radio to come up before returning.
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * add and connect to wifi
     * @param configuration configuration info
     * @return add and connect success flag
     */
    public boolean addAndConnect(WifiConfiguration configuration)
    {
        boolean result = false;
        int id = wifiManager.addNetwork(configuration);
        // addNetwork returns -1 on failure; nothing is then enabled and false is returned.
        if (id != -1)
        {
            wifiManager.enableNetwork(id, false);
            // The true flag disables every other saved network, so only this one is tried.
            wifiManager.enableNetwork(id, true);
            // The result only says whether the reconnect request was accepted, not whether the
            // link came up.
            result = wifiManager.reconnect();
        }
        return result;
    }

    /**
     * connect to wifi
     * @param ssid wifi service set identifier
     * @param password wifi password
     * @param securityType security type
     * @return connection success flag
     */
    public boolean connect(String ssid, String password, int securityType)
    {
        boolean success = false;
        WifiConfiguration configuration = findConfiguration(ssid);
        if (configuration == null)
        {
            // An unknown SSID gets a fresh configuration that is added as a new network.
            configuration = createConfiguration(ssid, password, securityType);
            success = addAndConnect(configuration);
        }
        else
        {
            if (isConnectedTo(ssid))
            {
                // Already on this SSID: nothing is changed and true is returned without checking
                // the password.
                success = true;
            }
            else
            {
                // Only the saved entry's networkId and the new secret are set, so the update
                // carries just the key; type -1 sends none.
                WifiConfiguration newConfiguration = new WifiConfiguration();
                newConfiguration.networkId = configuration.networkId;
                switch (securityType)
                {
                case 0:
                    newConfiguration.wepKeys[0] = "";
                    break;
                case 1:
                    newConfiguration.wepKeys[0] = "\"" + password + "\"";
                    break;
                case 2:
                    newConfiguration.preSharedKey = "\"" + password + "\"";
                    break;
                default:
                    break;
                }
                success = updateAndConnect(newConfiguration);
            }
        }
        return success;
    }

    /**
     * start scan wifi networks
     */
    public void startScan()
    {
        wifiManager.startScan();
    }

    /**
     * update and connect to wifi
     * @param configuration wifi configuration
     * @return update and connect success flag
     */
    public boolean updateAndConnect(WifiConfiguration configuration)
    {
        boolean result = false;
        int id = wifiManager.updateNetwork(configuration);
        // updateNetwork returns -1 on failure; then nothing is enabled.
        if (id == -1)
        {
            result = false;
        }
        else
        {
            // The true flag disables the other saved networks so this one is tried.
            wifiManager.enableNetwork(id, true);
            result = wifiManager.reconnect();
        }
        return result;
    }

    /**
     * enable saved networks
     */
    public void enableSavedNetworks()
    {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null)
        {
            // With no saved-network list, nothing is enabled.
            return;
        }
        for (WifiConfiguration configuration : configurations)
        {
            wifiManager.enableNetwork(configuration.networkId, false);
        }
    }

    /**
     * check wifi connection
     * @param ssid service set identifier
     * @return connection success flag
     */
    public boolean isConnectedTo(String ssid)
    {
        WifiInfo wi = wifiManager.getConnectionInfo();
        if (wi == null || wi.getSSID() == null)
        {
            return false;
        }
        // Any quote makes it strip the first and last character, e.g. "\"Home\"" becomes "Home",
        // which is then compared with the unquoted ssid given to connect.
        String currentSSID = wi.getSSID().contains("\"") ? wi.getSSID().substring(1, wi.getSSID().length() - 1) : wi
                .getSSID();
        return currentSSID.equals(ssid);
    }
}

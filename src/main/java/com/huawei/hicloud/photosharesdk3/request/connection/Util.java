/*
 * Shared helpers for the connection tasks: an HTTPS Scheme whose socket factory trusts the
 * certificate bundled in the app's assets, and a media broadcast that BitmapTask requests after a
 * download.
 */
package com.huawei.hicloud.photosharesdk3.request.connection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import lombok.SneakyThrows;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class Util
{
    private static final String CER_PATH = "JPJXHttpsServer.cer";

    /**
     * Built once by getScheme and then reused; access is guarded by the class lock.
     */
    private static Scheme scheme = null;

    /**
     * Lazily builds the scheme: loads the asset certificate as X.509, puts it in a fresh keystore
     * and wraps that in an SSLSocketFactory. If any step throws, scheme stays null and the next
     * call tries again; the asset stream is closed either way.
     */
    @SneakyThrows
    public static synchronized Scheme getScheme()
    {
        if (null != scheme)
        {
            return scheme;
        }
        SSLSocketFactory sf = null;
        InputStream in = null;
        try
        {
            in = ApplicationContext.getContext().getAssets().open(CER_PATH);
            CertificateFactory c = CertificateFactory.getInstance("X.509");
            Certificate ca;
            ca = c.generateCertificate(in);
            // The empty keystore holds only the asset certificate, and it is passed to
            // SSLSocketFactory as its truststore. The platform's default type works on every
            // provider set.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);
            sf = new SSLSocketFactory(keyStore);
        }

        finally
        {
            if (in != null)
            {
                in.close();
            }
        }

        // The socket factory is bound to the https scheme name with the fixed port given here.
        scheme = new Scheme("https", sf, 28443);
        return scheme;
    }

    /**
     * Sends a broadcast only when needScan is true and the isSwitchRecOn switcher is on; it
     * announces the external storage root as mounted rather than naming the single file.
     */
    public static synchronized void scanFile(boolean needScan, String filePath)
    {
        Context context = ApplicationContext.getContext();
        boolean isSwitcherRecOn = SwitcherSetting.getSwitcher(context, "isSwitchRecOn");
        if (needScan && isSwitcherRecOn)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            intent.putExtra("filemanager.flag", true);
            context.sendBroadcast(

                    intent);
        }
    }
}

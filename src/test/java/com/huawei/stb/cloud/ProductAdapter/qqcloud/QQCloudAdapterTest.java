/*
 * Checks that a QQ adapter, set up with the application context and one event listener, reports a
 * single failed event when asked to log in with a saved account whose last update was a second
 * ago. The adapter is built directly, without the cloud service, and the test reads back what its
 * listener recorded.
 */
package com.huawei.stb.cloud.ProductAdapter.qqcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.android.ttshare.CoreTestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A saved QQ session signs in again without the dialog only while its token is still valid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class QQCloudAdapterTest {

    @Test
    public void anExpiredSavedTokenFailsTheLogin() {
        QQCloudAdapter adapter = new QQCloudAdapter();
        // the refresh tick initialises the adapter with the service's context
        adapter.init(RuntimeEnvironment.getApplication());
        // Each event appends two entries, its type and then its parameter, so one event leaves
        // exactly two entries and the type is always at index 0.
        final List<Object> events = new ArrayList<Object>();
        adapter.notifyEvent(new EventListener() {
            public void onEvent(EventType type, Object param) {
                events.add(type);
                events.add(param);
            }
        }, 3);
        CloudAccountInfo saved = new CloudAccountInfo();
        saved.setAccountName("openid-1");
        saved.setUserId("token-1");
        // The last update is one second in the past, and the test expects this saved session to be
        // treated as expired rather than signed in again.
        saved.setLastUpdateTime(System.currentTimeMillis() - 1000);

        adapter.login(saved);

        assertEquals(2, events.size());
        assertEquals(EventType.EVENTTYPE_FAILED, events.get(0));
        assertTrue(String.valueOf(events.get(1)).startsWith("has not been ready"));
    }
}

/*
 * Binds a CloudService built by Robolectric and wraps the returned binder in a CloudServiceProxy,
 * so that every call on remote passes through the proxy to that binder. Each reply is checked
 * against what the stub gives directly or against a known result. A fully filled MediaInfo is then
 * written to a Parcel and read back, and every field must come out equal. Last, a local upload, an
 * empty upload and the account list are checked.
 */
package com.huawei.stb.cloud.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.IBinder;

import com.huawei.stb.cloud.CloudService;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.android.ttshare.CoreTestApp;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The service runs in its own process: every call crosses as a parcel through the proxy and the
 * stub, and must arrive whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudServiceProxyTest {

    @Test
    public void callsAndMediaCrossTheProcessBoundaryWhole() throws Exception {
        CloudService service = Robolectric.buildService(CloudService.class).create().get();
        // The binder from onBind is later cast to CloudServiceStub, so the test fails with a
        // ClassCastException if this action yields any other binder.
        IBinder binder = service.onBind(new android.content.Intent("com.huawei.stb.cloud.ICloudService.CLOUD"));
        com.huawei.stb.cloud.aidl.CloudService remote = new CloudServiceProxy(binder);

        // the client's listener goes over as a binder and comes back as a proxy
        remote.registerListener(CloudServiceSdk.cloudCallback);
        // The version read straight from the stub must equal the one that came back through the
        // proxy.
        assertEquals(((CloudServiceStub) binder).getVersion(), remote.getVersion());
        // A null argument has to cross the binder as well, and the call must still return 1.
        assertEquals(1, remote.removeFriend(null));

        // Every field gets a distinct value so that a field written or read out of order shows up
        // as a mismatch.
        MediaInfo media = new MediaInfo();
        media.setMediaName("a.jpg");
        media.setFolderName("album");
        media.setMediaUrl("http://host/a.jpg");
        media.setMediaThumbUrl("http://host/th_a.jpg");
        media.setMediaUrlLocal("/cache/ori_a.jpg");
        media.setThumbUrlLocal("/cache/th_a.jpg");
        media.setMediaSize("1024");
        media.setAccountId(7);
        media.setCreateTime(11);
        media.setModifyTime(22);
        media.setCreateDate("2013-01-02 03:04:05");
        media.setMediaDesc("desc");
        media.setFriendAccountName("erin");
        android.os.Parcel parcel = android.os.Parcel.obtain();
        media.writeToParcel(parcel, 0);
        // Rewinds the parcel after writing, because createFromParcel reads from the current
        // position, which is at the end of the written data.
        parcel.setDataPosition(0);
        MediaInfo copy = MediaInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Some getters differ from their setters: getName returns what setMediaName set,
        // getMediaThumbUrlLocal returns what setThumbUrlLocal set, and getFriendName returns what
        // setFriendAccountName set.
        assertEquals("a.jpg", copy.getName());
        assertEquals("album", copy.getFolderName());
        assertEquals("http://host/a.jpg", copy.getMediaUrl());
        assertEquals("http://host/th_a.jpg", copy.getMediaThumbUrl());
        assertEquals("/cache/ori_a.jpg", copy.getMediaUrlLocal());
        assertEquals("/cache/th_a.jpg", copy.getMediaThumbUrlLocal());
        assertEquals("1024", copy.getMediaSize());
        assertEquals(7, copy.getAccountId());
        assertEquals(11, copy.getCreateTime());
        assertEquals(22, copy.getModifyTime());
        assertEquals("2013-01-02 03:04:05", copy.getCreateDate());
        assertEquals("desc", copy.getMediaDesc());
        assertEquals("erin", copy.getFriendName());

        // a local path is its own cache path; the media goes over and comes back with the reply
        MediaInfo local = new MediaInfo();
        local.setMediaPath("/mnt/sdcard/DCIM/b.jpg");
        local.setMediaName("b.jpg");
        assertEquals("/mnt/sdcard/DCIM/b.jpg", remote.uploadMedia(local));
        // The caller's own MediaInfo must still carry its name after the reply is read back into
        // it.
        assertEquals("b.jpg", local.getMediaName());
        // A MediaInfo with no path set gives null.
        assertNull(remote.uploadMedia(new MediaInfo()));
        assertNull(remote.listAccounts());
        // The service must unbind without error when given a null intent.
        service.onUnbind(null);
    }
}

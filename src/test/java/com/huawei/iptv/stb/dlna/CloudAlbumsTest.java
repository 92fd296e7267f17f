package com.huawei.iptv.stb.dlna;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.datamgr.CloudData;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.Account.AccountInfo2;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.CloudTestSupport;
import com.huawei.stb.cloud.util.DatabaseUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud photo albums of a signed-in account, read through the cloud service's own provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudAlbumsTest {
    @Test
    public void listsMyAlbumAndItsPhotosFromTheCloudProvider() throws Exception {
        CloudTestSupport cloud = CloudTestSupport.start();
        CloudTestSupport.registerOnServer("nora@mail.example", PasswordEncrypter.encrypter("pw"));
        AccountInfo2 account = new AccountInfo2();
        account.setAccountName("nora@mail.example");
        account.setUserId("pw");
        account.setLoginType(LoginType.LOGINTYPE_MANUAL);
        CloudServiceSdk.login(cloud.app, 1001, account);
        cloud.await(() -> cloud.callback.has("update:nora@mail.example:1001"));
        cloud.awaitMirror();
        int id = CloudServiceSdk.getActiveAccountId(cloud.app);
        Uri table = DatabaseUtil.getMediaUri(DatabaseUtil.getMediaTableName(cloud.app, id));
        cloud.app.getContentResolver().insert(table, new ContentValues());
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            ContentValues v = new ContentValues();
            v.put("ACCOUNTID", id);
            v.put("FOLDERNAME", "/Netdisk/album");
            v.put("MEDIANAME", name);
            v.put("MEDIAURL", "http://127.0.0.1:1/" + name);
            v.put("MEDIATYPE", 0);
            v.put("FRIENDACCOUNTNAME", "0");
            cloud.app.getContentResolver().insert(table, v);
        }
        CloudData albums = new CloudData();
        albums.setDeviceId(String.valueOf(id));

        List mine = albums.getMyAlbumFold(cloud.app);

        assertEquals(1, mine.size());
        assertEquals("My album", ((com.huawei.iptv.stb.dlna.data.database.FolderInfo) mine.get(0)).getDisplayName());
        assertEquals(2, albums.getMediaSumByFoldName(cloud.app, "/Netdisk/album", 0));
    }
}

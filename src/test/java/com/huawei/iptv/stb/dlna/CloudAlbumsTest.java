/*
 * Signs an account with two photos into the cloud service through CloudTestSupport and reads it
 * back through CloudData. The test checks the album list, the count of one album folder, the full
 * photo list and a lookup of one photo by its id. The id returned by sign-in, passed as
 * CloudData's device id, selects the account.
 */
package com.huawei.iptv.stb.dlna;

import static org.junit.Assert.assertEquals;


import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.datamgr.CloudData;
import com.huawei.stb.cloud.CloudTestSupport;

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
    public void listsMyAlbumAndItsPhotosAndFindsAPhotoByIdFromTheCloudProvider() throws Exception {
        CloudTestSupport cloud = CloudTestSupport.start();
        int id = cloud.signInWithTwoPhotos("nora@mail.example");
        CloudData albums = new CloudData();
        // The sign-in id, as a string, selects the account for every CloudData call below.
        albums.setDeviceId(String.valueOf(id));

        List mine = albums.getMyAlbumFold(cloud.app);

        assertEquals(1, mine.size());
        assertEquals("My album", ((com.huawei.iptv.stb.dlna.data.database.FolderInfo) mine.get(0)).getDisplayName());
        // Counts the photos under the album folder path; the trailing 0 is passed as is.
        assertEquals(2, albums.getMediaSumByFoldName(cloud.app, "/Netdisk/album", 0));
        // Takes the second photo from the full list. The lookup by its media id must return a
        // record with the same display name.
        MediaFileInfo photo = (MediaFileInfo) albums.getDataList(cloud.app, null).get(1);
        assertEquals(photo.getDisplayName(), albums.getDataByMediaId(cloud.app, photo).getDisplayName());
    }
}

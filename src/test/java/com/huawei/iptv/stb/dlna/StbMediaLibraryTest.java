package com.huawei.iptv.stb.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.huawei.iptv.stb.dlna.data.database.AudioInfo;
import com.huawei.iptv.stb.dlna.data.database.CommonAudioProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.LocContentProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalContentInfo;
import com.huawei.iptv.stb.dlna.data.database.LocalDevConst;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.datamgr.AsyncMediaQueryImp;
import com.huawei.iptv.stb.dlna.data.datamgr.AudioData;
import com.huawei.iptv.stb.dlna.data.datamgr.DeviceData;
import com.huawei.iptv.stb.dlna.data.datamgr.FavoriteAudioData;
import com.huawei.iptv.stb.dlna.data.datamgr.IOnMediaQuery;
import com.huawei.iptv.stb.dlna.data.datamgr.ImageData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.data.datamgr.VideoData;
import com.huawei.iptv.stb.dlna.local.editer.LocFileEditer;
import com.huawei.iptv.stb.dlna.util.AIDLJsonBuilder;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library's public calls, on rows put into the stand-in providers of the box (stubs/stbmedia). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StbMediaLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private void item(Uri table, String title, String device, long modified, String artist) {
        ContentValues values = new ContentValues();
        values.put("item_id", title);
        values.put("_data", "/mnt/sda1/" + title);
        values.put("_display_name", title);
        values.put("title", title);
        values.put("date_modified", modified);
        values.put("device_id", device);
        values.put("device_id_hc", String.valueOf(device.hashCode()));
        values.put("artist", artist);
        values.put("album", "album-" + artist);
        context.getContentResolver().insert(table, values);
    }

    private static QuerySummary page(int begin, int length) {
        QuerySummary qs = new QuerySummary();
        qs.setBeginPos(begin);
        qs.setLength(length);
        return qs;
    }

    @Test
    public void browsesOneDevicesVideosPagedNewestFirst() {
        item(Constant.URI.DLNA_VIDEO_URI, "old", "dev1", 1000, null);
        item(Constant.URI.DLNA_VIDEO_URI, "mid", "dev1", 2000, null);
        item(Constant.URI.DLNA_VIDEO_URI, "new", "dev1", 3000, null);
        item(Constant.URI.DLNA_VIDEO_URI, "other", "dev2", 4000, null);
        VideoData videos = new VideoData();
        videos.setDeviceId("dev1");

        QuerySummary qs = page(1, 1);
        List list = videos.getDataList(context, qs);

        assertEquals(3, qs.getTotalRecord());
        assertEquals(1, list.size());
        assertEquals("mid", ((MediaFileInfo) list.get(0)).getTitle());

        QuerySummary past = page(5, 10);
        assertEquals(0, videos.getDataList(context, past).size());
        assertEquals(3, past.getTotalRecord());

        videos.setDeviceId("no-such-device");
        assertEquals(0, videos.getDataList(context, page(0, 10)).size());
        assertFalse(videos.hasAnyData(context));
    }

    @Test
    public void listsMusicByArtist() {
        item(Constant.URI.DLNA_AUDIO_URI, "a1", "dev1", 1000, "Ann");
        item(Constant.URI.DLNA_AUDIO_URI, "a2", "dev1", 2000, "Ann");
        item(Constant.URI.DLNA_AUDIO_URI, "b1", "dev1", 3000, "Bob");
        AudioData audio = new AudioData();
        audio.setDeviceId("dev1");
        AudioInfo ann = new AudioInfo(new CommonAudioProjectionProvider());
        ann.setArtist("Ann");

        List tracks = audio.getAudioListByArtistInfo(context, ann, page(0, 10));

        assertEquals(2, tracks.size());
        for (Object track : tracks) {
            assertEquals("Ann", ((MediaFileInfo) track).getArtist());
        }
        assertEquals(2, audio.getArtistInfoList(context, page(0, 10)).size());
    }

    @Test
    public void classifiesImagesTakenTodayIntoTodaysFolder() {
        item(Constant.URI.DLNA_IMAGE_URI, "today.jpg", "dev1", System.currentTimeMillis() / 1000, null);
        ImageData images = new ImageData();
        images.setDeviceId("dev1");

        List days = images.getDateList(context);

        assertEquals(1, days.size());
        assertEquals(1, ((MediaFileInfo) days.get(0)).getSum());
    }

    @Test
    public void collectsAndRemovesAFavouriteTrack() {
        FavoriteAudioData favorites = new FavoriteAudioData();
        AudioInfo track = new AudioInfo(new CommonAudioProjectionProvider());
        track.setTitle("It's me");
        track.setArtist("Ann");
        track.setAlbum("First");
        track.setDisplayName("its_me.mp3");
        track.setData("/mnt/sda1/its_me.mp3");

        favorites.insert(context, track);
        assertTrue(favorites.isCollected(context, track));
        assertEquals(1, favorites.getDataList(context, page(0, 10)).size());

        favorites.update(context, track, false, 0);
        assertFalse(favorites.isCollected(context, track));
        assertFalse(favorites.hasAnyData(context));
    }

    @Test
    public void listsMediaServersLocalDisksAndCloudAccountsAsDevices() {
        ContentValues server = new ContentValues();
        server.put("device_id", "uuid:server");
        server.put("_display_name", "Living room server");
        server.put("devices_type", 20);
        server.put("is_active", 1);
        context.getContentResolver().insert(Constant.URI.DLNA_DEVICES_URI, server);
        ContentValues disk = new ContentValues();
        disk.put("physic_dev_id", "usb-1");
        disk.put("mount_path", "/mnt/sda");
        disk.put("devices_type", -11);
        context.getContentResolver().insert(Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "Devices"), disk);
        // the cloud service keeps its database open across tests in one process: start with no account
        context.getContentResolver().delete(Constant.CloudProvider.ACCOUNTURI, null, null);
        ContentValues account = new ContentValues();
        account.put("NAME", "ann@mail.example");
        account.put("PRODUCTTYPE", 1);
        account.put("LOGINTYPE", 1);
        account.put("ENCRYPTPASSWORD", PasswordEncrypter.encrypter("user-7"));
        context.getContentResolver().insert(Constant.CloudProvider.ACCOUNTURI, account);

        List devices = new DeviceData().getAllDevices(context);

        assertEquals(3, devices.size());
        assertEquals(-11, ((MediaInfo) devices.get(0)).getDeviceType());
        assertEquals(20, ((MediaInfo) devices.get(1)).getDeviceType());
        assertEquals(22, ((MediaInfo) devices.get(2)).getDeviceType());
        assertEquals("user-7", ((DeviceInfo) devices.get(2)).getFolderId());
    }

    @Test
    public void removesALocalFileAndItsRow() throws Exception {
        File song = folder.newFile("song.mp3");
        ContentValues row = new ContentValues();
        row.put("name", "song.mp3");
        row.put("path", folder.getRoot().getPath());
        row.put("type", 6);
        context.getContentResolver().insert(Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "files"), row);
        LocalContentInfo info = new LocalContentInfo(new LocContentProjectionProvider(context));
        info.setDisplayName("song.mp3");
        info.setPath(folder.getRoot().getPath());
        info.setMediaType(6);

        assertTrue(new LocFileEditer().removeLocFile(context, info));

        assertFalse(song.exists());
        assertEquals(0, context.getContentResolver().query(
                Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "files"), null, null, null, null).getCount());
    }

    @Test
    public void answersAVoiceSearchWithTheVideosFound() throws Exception {
        String request = "{\"cmd\":\"startSearch\",\"data\":{\"keyword\":\"cats\"}}";
        assertEquals("startSearch", AIDLJsonBuilder.getOption(request));
        assertEquals("cats", AIDLJsonBuilder.getKeyWord(request));
        item(Constant.URI.DLNA_VIDEO_URI, "cats", "dev1", 1000, null);
        VideoData videos = new VideoData();
        videos.setDeviceId("dev1");
        List found = videos.getDataList(context, page(0, 10));
        assertEquals(1, found.size());

        JSONObject reply = new JSONObject(AIDLJsonBuilder.builderOnResult("cats", found));

        assertEquals("onSearchResults", reply.getString("cmd"));
        assertEquals("cats", reply.getJSONArray("data").getJSONObject(0).getString("title"));
    }

    @Test
    public void handsEachQueuedRequestBackOnItsOwnThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(2);
        AsyncMediaQueryImp queue = new AsyncMediaQueryImp();
        queue.setOnMediaQueryInterface(new IOnMediaQuery() {
            public void OnMediaQuery(MediaInfo mi) {
            }

            public void OnOneMediaInfoFetchFinished(MediaInfo mi) {
                assertFalse(Looper.getMainLooper().isCurrentThread());
                done.countDown();
            }
        });
        queue.addRequest(new AudioInfo(new CommonAudioProjectionProvider()));
        queue.addRequest(new AudioInfo(new CommonAudioProjectionProvider()));
        queue.startQuery();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        queue.stopQuery();
    }
}

/*
 * Exercises the media library's public data classes against rows inserted through the content
 * resolver into the device providers. It covers paged browsing, artist and album lists, folder
 * counts, the device list, local file removal, copying and downloading into a download folder, and
 * the scanner's device table. It also covers the shuffle, bitmap-sampling, reflection,
 * voice-search-reply and async-query helpers. Each test inserts its own rows and reads them back
 * through the class under test. Copy tests must call downloads() first, since it sets the
 * download-folder property and starts the loopback server that tearDown stops.
 */
package com.huawei.iptv.stb.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.huawei.iptv.stb.dlna.data.database.AudioInfo;
import com.huawei.iptv.stb.dlna.data.database.CommonAudioProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DlnaSearchInfo;
import com.huawei.iptv.stb.dlna.data.database.DlnaSearchProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocContentProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocSearchProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalSearchInfo;
import com.huawei.iptv.stb.dlna.data.database.LocalContentInfo;
import com.huawei.iptv.stb.dlna.data.database.LocalDevConst;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.datamgr.AsyncMediaQueryImp;
import com.huawei.iptv.stb.dlna.data.datamgr.AudioData;
import com.huawei.iptv.stb.dlna.data.datamgr.DeviceContentData;
import com.huawei.iptv.stb.dlna.data.datamgr.DeviceData;
import com.huawei.iptv.stb.dlna.data.datamgr.DeviceDiskData;
import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.FavoriteAudioData;
import com.huawei.iptv.stb.dlna.data.datamgr.FolderData;
import com.huawei.iptv.stb.dlna.data.datamgr.IOnMediaQuery;
import com.huawei.iptv.stb.dlna.data.datamgr.ImageData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.data.datamgr.VideoData;
import com.huawei.iptv.stb.dlna.local.data.database.LocalDBDao;
import com.huawei.iptv.stb.dlna.local.data.database.LocalDBHelper;
import com.huawei.iptv.stb.dlna.local.data.database.SQLConstant;
import com.huawei.iptv.stb.dlna.local.editer.LocFileEditer;
import com.huawei.iptv.stb.dlna.util.AIDLJsonBuilder;
import com.huawei.iptv.stb.dlna.util.BitmapFactoryOptionsUtil;
import com.huawei.iptv.stb.dlna.util.CanvasUtil;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.iptv.stb.dlna.util.RandomHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The library's public calls, on rows put into the stand-in providers of the box (stubs/stbmedia). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StbMediaLibraryTest {
    /**
     * A fresh temporary directory for each test, holding disk folders, local files and the
     * download folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Null unless downloads() ran; tearDown checks for null before stopping it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // Clears the download-folder property, so a later test does not inherit this test's
        // temporary path.
        System.clearProperty("huawei.stb.download.dir");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Points the editor's save folder at a temp folder and serves /p.jpg on loopback (other paths: 404). */
    private File downloads() throws Exception {
        File dir = folder.newFolder("download");
        // The folder is passed as a system property with a trailing slash. The last refusal test
        // later points it at a folder that does not exist.
        System.setProperty("huawei.stb.download.dir", dir.getPath() + "/");
        // Port 0 lets the system pick a free port, which url() reads back; the backlog is 4.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 4);
        server.createContext("/", exchange -> {
            byte[] body = "picture".getBytes("UTF-8");
            boolean found = "/p.jpg".equals(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body. A 200 carries exactly the seven bytes of
            // "picture".
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return dir;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Inserts one media row keyed by its title. The row carries both the device id and its String
     * hashCode, the hashed form that other tests insert on its own.
     */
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
        // The album name is derived from the artist, so a null artist gives "album-null".
        values.put("album", "album-" + artist);
        context.getContentResolver().insert(table, values);
    }

    /**
     * begin is a zero-based row offset and length a page size. The query writes the total record
     * count back into the same object.
     */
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

        // Newest first, dev1's rows are new, mid and old, so offset 1 with length 1 gives "mid".
        // The dev2 row is not counted, which leaves a total of 3.
        QuerySummary qs = page(1, 1);
        List list = videos.getDataList(context, qs);

        assertEquals(3, qs.getTotalRecord());
        assertEquals(1, list.size());
        assertEquals("mid", ((MediaFileInfo) list.get(0)).getTitle());
        // rows are also read through "_id" and the query does not select it: a missing column reads as 0, no error
        assertEquals(-11, ((MediaFileInfo) list.get(0)).getDeviceType());

        // An offset past the end returns an empty page but still reports the total of 3.
        QuerySummary past = page(5, 10);
        assertEquals(0, videos.getDataList(context, past).size());
        assertEquals(3, past.getTotalRecord());

        // An unknown device yields no rows, and hasAnyData is false for it.
        videos.setDeviceId("no-such-device");
        assertEquals(0, videos.getDataList(context, page(0, 10)).size());
        assertFalse(videos.hasAnyData(context));
    }

    @Test
    public void listsEveryDevicesVideosWhenNoDeviceIsChosen() {
        item(Constant.URI.DLNA_VIDEO_URI, "one", "dev1", 1000, null);
        item(Constant.URI.DLNA_VIDEO_URI, "two", "dev2", 2000, null);

        QuerySummary qs = page(0, 10);
        // With no device id set, the rows of both devices are listed and counted.
        assertEquals(2, new VideoData().getDataList(context, qs).size());
        assertEquals(2, qs.getTotalRecord());
    }

    @Test
    public void listsMusicByArtist() {
        item(Constant.URI.DLNA_AUDIO_URI, "a1", "dev1", 1000, "Ann");
        item(Constant.URI.DLNA_AUDIO_URI, "a2", "dev1", 2000, "Ann");
        item(Constant.URI.DLNA_AUDIO_URI, "b1", "dev1", 3000, "Bob");
        AudioData audio = new AudioData();
        audio.setDeviceId("dev1");
        // The artist filter is an AudioInfo that carries only the artist name.
        AudioInfo ann = new AudioInfo(new CommonAudioProjectionProvider());
        ann.setArtist("Ann");

        List tracks = audio.getAudioListByArtistInfo(context, ann, page(0, 10));

        assertEquals(2, tracks.size());
        for (Object track : tracks) {
            assertEquals("Ann", ((MediaFileInfo) track).getArtist());
        }
        // dev1 has two distinct artists, Ann and Bob, so the artist list has two entries.
        assertEquals(2, audio.getArtistInfoList(context, page(0, 10)).size());
        // Ann's tracks share the album "album-Ann" from item(), so counting by one of her tracks
        // gives 2.
        assertEquals(2, audio.getSumOfAudioListByAlbumInfo(context, (MediaFileInfo) tracks.get(0)));
        // an album record as the album list gives it counts the tracks its own list lists
        MediaFileInfo album = (MediaFileInfo) audio.getAlbumInfoList(context, page(0, 10)).get(0);
        assertEquals(2, audio.getAudioListByAlbumInfo(context, album, page(0, 10)).size());
        assertEquals(2, audio.getSumOfAudioListByAlbumInfo(context, album));
    }

    @Test
    public void coverWallShowsLocalTracksFirstThenServerTracksWithArtBeforeThoseWithout() {
        // Three audio rows that carry only the hashed device id: a server URL without art, a
        // server URL with art, and a local path with art.
        String[][] rows = {{"http://127.0.0.1:1/none.mp3", null}, {"http://127.0.0.1:1/art.mp3", "content://art/1"},
                {"/mnt/sda1/local.mp3", "content://art/2"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("_data", row[0]);
            values.put("albumart_uri", row[1]);
            values.put("device_id_hc", String.valueOf("dev1".hashCode()));
            context.getContentResolver().insert(Constant.URI.DLNA_AUDIO_URI, values);
        }
        AudioData audio = new AudioData();
        audio.setDeviceId("dev1");

        List wall = audio.getDataListWithAlbumArtUri(context, page(0, 10));

        // Expected order: the local path first, read with device type -11, then the server track
        // with art, then the server track without art. The last one reads device type 20 and has
        // no art uri.
        assertEquals(-11, ((MediaFileInfo) wall.get(0)).getDeviceType());
        assertEquals("content://art/1", ((MediaFileInfo) wall.get(1)).getAlbumartUri());
        assertEquals(20, ((MediaFileInfo) wall.get(2)).getDeviceType());
        assertNull(((MediaFileInfo) wall.get(2)).getAlbumartUri());
    }

    @Test
    public void classifiesImagesTakenTodayIntoTodaysFolder() {
        // date_modified is written as current milliseconds divided by 1000, and getDateList is
        // expected to file the row under today.
        item(Constant.URI.DLNA_IMAGE_URI, "today.jpg", "dev1", System.currentTimeMillis() / 1000, null);
        ImageData images = new ImageData();
        images.setDeviceId("dev1");

        List days = images.getDateList(context);

        assertEquals(1, days.size());
        assertEquals(1, ((MediaFileInfo) days.get(0)).getSum());
    }

    @Test
    public void countsTheFoldersThatHoldVideosAndPictures() {
        Uri folders = Constant.URI.DLNA_FOLDER_URI;
        Uri videoFolders = Constant.URI.DLNA_VIDEOFOLDER_URI;
        Uri imageFolders = Constant.URI.DLNA_IMAGEFOLDER_URI;
        // Rows of the general folder table are keyed by net_id, and rows of the video and image
        // folder tables by folder_id. f1 appears twice among the video folders.
        Object[][] rows = {{folders, "f1"}, {folders, "f2"}, {videoFolders, "f1"}, {videoFolders, "f1"},
                {imageFolders, "f1"}, {imageFolders, "f2"}};
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            values.put(row[0] == folders ? "net_id" : "folder_id", (String) row[1]);
            values.put("device_id", "dev1");
            values.put("device_id_hc", String.valueOf("dev1".hashCode()));
            context.getContentResolver().insert((Uri) row[0], values);
        }
        VideoData videos = new VideoData();
        videos.setDeviceId("dev1");
        ImageData images = new ImageData();
        images.setDeviceId("dev1");

        // The duplicate f1 video rows count once, so the videos span 1 folder; the images span f1
        // and f2, giving 2.
        assertEquals(1, videos.getSumOfNotEmptyFolderList(context));
        assertEquals(2, images.getSumOfNotEmptyFolderList(context));
    }

    @Test
    public void browsesAServerFolderFromTheDatabaseAndADiskFolderFromTheFileSystem() throws Exception {
        // Server folder f1 gets one subfolder, Holidays, and two item rows: one in the video
        // folder table and one in the audio folder table linked to the audio item "song".
        ContentValues sub = new ContentValues();
        sub.put("folder_id", "f2");
        sub.put("parent_id", "f1");
        sub.put("device_id", "uuid:server");
        sub.put("_display_name", "Holidays");
        context.getContentResolver().insert(Constant.URI.DLNA_FOLDER_URI, sub);
        // a folder's items: video rows in videofolder; audio rows in audio, linked by item_id from audiofolder
        item(Constant.URI.DLNA_AUDIO_URI, "song", "uuid:server", 1000, "Ann");
        for (Uri table : new Uri[] {Constant.URI.DLNA_VIDEOFOLDER_URI, Constant.URI.DLNA_AUDIOFOLDER_URI}) {
            ContentValues item = new ContentValues();
            item.put("item_id", "song");
            item.put("folder_id", "f1");
            item.put("device_id", "uuid:server");
            item.put("_data", "http://127.0.0.1:1/clip.mp4");
            context.getContentResolver().insert(table, item);
        }
        // The server folder is described only by its folder id, its device id and device type 20.
        FolderInfo serverFolder = new FolderInfo(new FolderProjectionProvider());
        serverFolder.setFolderId("f1");
        serverFolder.setDeviceId("uuid:server");
        serverFolder.setDeviceType(20);
        File disk = folder.newFolder("sda1");
        assertTrue(new File(disk, "Trip").mkdir());
        // Expected disk listing: the folder Trip, then b.mp3 with media type 6, then a.jpg shown
        // as "a" without its extension. The hidden file and the .txt file are left out.
        for (String name : new String[] {"b.mp3", "a.jpg", ".hidden.mp3", "notes.txt"}) {
            new File(disk, name).createNewFile();
        }
        // The disk folder is given by device type -11 and a real path. It is passed no
        // QuerySummary, so no paging or total is involved.
        DeviceInfo diskFolder = new DeviceInfo(null);
        diskFolder.setDeviceType(-11);
        diskFolder.setData(disk.getPath());

        QuerySummary qs = page(0, 10);
        List onServer = new FolderData().getDataListByFolderInfo(context, serverFolder, qs);
        List onDisk = new FolderData().getDataListByFolderInfo(context, diskFolder, null);

        // A total of 3 for the server folder: the subfolder first, then the two items. The audio
        // item takes its artist from the audio table row linked by item_id.
        assertEquals(3, qs.getTotalRecord());
        assertEquals("Holidays", ((MediaInfo) onServer.get(0)).getDisplayName());
        assertEquals("Ann", ((MediaFileInfo) onServer.get(2)).getArtist());
        assertEquals(3, onDisk.size());
        assertEquals("Trip", ((MediaInfo) onDisk.get(0)).getDisplayName());
        assertEquals(6, ((MediaInfo) onDisk.get(1)).getMediaType());
        assertEquals("a", ((MediaInfo) onDisk.get(2)).getDisplayName());
    }

    @Test
    public void collectsAndRemovesAFavouriteTrack() {
        FavoriteAudioData favorites = new FavoriteAudioData();
        AudioInfo track = new AudioInfo(new CommonAudioProjectionProvider());
        // The title contains an apostrophe; the insert and the isCollected lookup below must still
        // work with it.
        track.setTitle("It's me");
        track.setArtist("Ann");
        track.setAlbum("First");
        track.setDisplayName("its_me.mp3");
        track.setData("/mnt/sda1/its_me.mp3");

        favorites.insert(context, track);
        assertTrue(favorites.isCollected(context, track));
        assertEquals(1, favorites.getDataList(context, page(0, 10)).size());

        // update with false is expected to remove the track, leaving no favourites at all.
        favorites.update(context, track, false, 0);
        assertFalse(favorites.isCollected(context, track));
        assertFalse(favorites.hasAnyData(context));

        AudioInfo other = new AudioInfo(new CommonAudioProjectionProvider());
        other.setData("/mnt/sda1/other.mp3");
        // bulkInsert adds back the removed track together with a second one that has only a path,
        // giving two favourites.
        favorites.bulkInsert(context, Arrays.asList(track, other));
        assertTrue(favorites.isCollected(context, other));
        assertEquals(2, favorites.getDataList(context, page(0, 10)).size());
    }

    @Test
    public void listsMediaServersLocalDisksAndCloudAccountsAsDevices() {
        // One row per device kind: an active media server, a local disk with one partition and one
        // file, and a cloud account.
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
        ContentValues partition = new ContentValues();
        partition.put("physic_dev_id", "usb-1");
        partition.put("mount_path", "/mnt/sda1");
        partition.put("devices_type", -11);
        context.getContentResolver().insert(Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "Disk"), partition);
        ContentValues file = new ContentValues();
        file.put("name", "song.mp3");
        file.put("path", "/mnt/sda1");
        file.put("type", 6);
        context.getContentResolver().insert(Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "files"), file);
        // the cloud service keeps its database open across tests in one process: start with no account
        context.getContentResolver().delete(Constant.CloudProvider.ACCOUNTURI, null, null);
        ContentValues account = new ContentValues();
        account.put("NAME", "ann@mail.example");
        account.put("PRODUCTTYPE", 1);
        account.put("LOGINTYPE", 1);
        // The password is stored encrypted. The device list is expected to return it in plain text
        // as the cloud device's folder id.
        account.put("ENCRYPTPASSWORD", PasswordEncrypter.encrypter("user-7"));
        context.getContentResolver().insert(Constant.CloudProvider.ACCOUNTURI, account);

        List devices = new DeviceData().getAllDevices(context);

        // Expected order: the disk (-11), then the server (20), then the cloud account (22).
        assertEquals(3, devices.size());
        assertEquals(-11, ((MediaInfo) devices.get(0)).getDeviceType());
        assertEquals(20, ((MediaInfo) devices.get(1)).getDeviceType());
        assertEquals(22, ((MediaInfo) devices.get(2)).getDeviceType());
        assertEquals("user-7", ((DeviceInfo) devices.get(2)).getFolderId());

        // The partition row shares the disk's physic_dev_id, giving /mnt/sda1. The partition's
        // contents are the files-table rows whose path is /mnt/sda1.
        List partitions = new DeviceDiskData().getDeviceDisks(context, (DeviceInfo) devices.get(0));
        assertEquals("/mnt/sda1", ((MediaInfo) partitions.get(0)).getData());
        List content = new DeviceContentData().getDeviceContent(context, (MediaInfo) partitions.get(0), 0);
        assertEquals(1, content.size());
        assertEquals("song.mp3", ((MediaInfo) content.get(0)).getDisplayName());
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

        // The call must delete both the file on disk and its row, which was inserted with the same
        // name, path and media type.
        assertTrue(new LocFileEditer().removeLocFile(context, info));

        assertFalse(song.exists());
        assertEquals(0, context.getContentResolver().query(
                Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "files"), null, null, null, null).getCount());
    }

    @Test
    public void browsesAFolderOfTheSdCardAndRemovesItWithItsFilesAndRows() throws Exception {
        File trip = folder.newFolder("Trip");
        assertTrue(new File(trip, "a.jpg").createNewFile());
        Uri files = Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "files");
        // A row for the folder under the temp root and a row for the file inside it. Both use
        // device type -12, which the entry found below must carry.
        String[][] rows = {{"Trip", folder.getRoot().getPath(), "2"}, {"a.jpg", trip.getPath(), "8"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("name", row[0]);
            values.put("path", row[1]);
            values.put("type", Integer.parseInt(row[2]));
            values.put("devices_type", -12);
            context.getContentResolver().insert(files, values);
        }
        // The card entry is the temp root split into its parent path and its name, so the card's
        // contents are the rows whose path is the root.
        LocalContentInfo card = new LocalContentInfo(new LocContentProjectionProvider(context));
        card.setPath(folder.getRoot().getParent());
        card.setDisplayName(folder.getRoot().getName());

        LocalContentInfo found = (LocalContentInfo) new DeviceContentData().getDeviceContent(context, card, 0).get(0);

        assertEquals("Trip", found.getDisplayName());
        assertEquals(-12, found.getDeviceType());
        // Removing the folder deletes its file on disk and both rows, the child's included.
        assertTrue(new LocFileEditer().removeLocFile(context, found));
        assertFalse(trip.exists());
        assertEquals(0, context.getContentResolver().query(files, null, null, null, null).getCount());
    }

    @Test
    public void copiesALocalSongAndDownloadsAPictureIntoTheDownloadFolder() throws Exception {
        File dir = downloads();
        File song = folder.newFile("song.mp3");
        Files.write(song.toPath(), "tune".getBytes("UTF-8"));
        LocFileEditer editer = new LocFileEditer();

        // A local source (device type -11) is copied under its own name. A server source (20) with
        // media type 8 is downloaded by URL and saved as "p" with .png added.
        assertTrue(editer.copyLocFile(context, -11, 6, song.getPath(), "song.mp3"));
        assertTrue(editer.copyLocFile(context, 20, 8, url("/p.jpg"), "p"));

        assertEquals("tune", text(new File(dir, "song.mp3")));
        assertEquals("picture", text(new File(dir, "p.png")));
    }

    @Test
    public void refusesCopiesAndDownloadsThatCannotComplete() throws Exception {
        File dir = downloads();
        File song = folder.newFile("song.mp3");
        // A file that already exists under the target name, so the copy to that name must be
        // refused and leave "old" in place.
        Files.write(new File(dir, "taken.mp3").toPath(), "old".getBytes("UTF-8"));
        LocFileEditer editer = new LocFileEditer();

        // Refused in turn: a source that does not exist, a name already taken, a URL the server
        // answers with 404 (leaving no file behind), and a server source with media type 4.
        assertFalse(editer.copyLocFile(context, -12, 6, new File(dir, "gone.mp3").getPath(), "x.mp3"));
        assertFalse(editer.copyLocFile(context, -11, 6, song.getPath(), "taken.mp3"));
        assertEquals("old", text(new File(dir, "taken.mp3")));
        assertFalse(editer.copyLocFile(context, 20, 8, url("/missing.jpg"), "missing"));
        assertFalse(new File(dir, "missing.png").exists());
        assertFalse(editer.copyLocFile(context, 20, 4, url("/p.jpg"), "video"));

        // With twenty pictures already in the folder, one more picture download is refused and
        // nothing is written.
        for (int i = 0; i < 20; i++) {
            new File(dir, i + ".png").createNewFile();
        }
        assertFalse(editer.copyLocFile(context, 20, 8, url("/p.jpg"), "p"));
        assertFalse(new File(dir, "p.png").exists());
        // Once the property points at a folder that does not exist, even a local copy fails. A new
        // editor is created after the change.
        System.setProperty("huawei.stb.download.dir", new File(dir, "absent").getPath() + "/");
        assertFalse(new LocFileEditer().copyLocFile(context, -11, 6, song.getPath(), "song.mp3"));
    }

    @Test
    public void keepsTheScannersDeviceTableInMemory() {
        // The scanner's database is reset at the start and again at the end, so its rows do not
        // carry over into other tests.
        LocalDBHelper.resetDLNADatabase();
        // Each array fills the insert statement's placeholders in order: two partitions of usb-1
        // and one of mmc-1.
        LocalDBDao.batchExecSQL(SQLConstant.DEVICES_INSERT_SQL, Arrays.asList(
                new String[] {"-11", "100", "40", "60", "usb-1", "/mnt/sda1", "0", "0", "40%"},
                new String[] {"-11", "100", "10", "90", "usb-1", "/mnt/sda2", "0", "0", "10%"}));
        assertTrue(LocalDBDao.insert(SQLConstant.DEVICES_INSERT_SQL,
                new String[] {"-12", "8", "1", "7", "mmc-1", "/mnt/mmcblk0p1", "0", "0", "12%"}) > 0);
        // Sets the scan flag on /mnt/sda1 only; the query for flag 0 is then expected to find the
        // other two rows.
        LocalDBDao.update(SQLConstant.UPDATE_DEVICES_SCAN_FLAG, new String[] {"/mnt/sda1"});

        Cursor toScan = LocalDBDao.query(SQLConstant.DEVICES_NEED_SCAN, new String[] {"0"});
        assertEquals(2, toScan.getCount());
        toScan.close();

        LocalDBDao.delete(SQLConstant.DEVICES_DELETE_SQL, new String[] {"/mnt/sda2"});
        Cursor usb = LocalDBDao.query(SQLConstant.DEVICES_SELECT_TYPE_SQL, new String[] {"-11"});
        Cursor sd = LocalDBDao.query(SQLConstant.DEVICES_SELECT_TYPE_SQL, new String[] {"-12"});
        assertEquals(0, usb.getCount());
        assertEquals(1, sd.getCount());
        usb.close();
        sd.close();
        LocalDBHelper.resetDLNADatabase();
    }

    @Test
    public void shufflesEachTrackOnceAndDecodesLargePicturesSampledDown() throws Exception {
        List tracks = Arrays.asList("a", "b", "c", "d");
        RandomHelper shuffle = new RandomHelper();
        // The shuffle is built from the track list. Each call with current index 0 and no repeat
        // returns a different index, never 0, until 1, 2 and 3 are all used.
        shuffle.initRandomIndexList(tracks);
        HashSet<Integer> played = new HashSet<Integer>();
        for (int i = 0; i < 3; i++) {
            played.add(shuffle.getNextRandomIndex(tracks, 0, false));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3)), played);
        // Once every other index has been used, a call without repeat returns -1. With the flag
        // true, it returns a positive index again.
        assertEquals(-1, shuffle.getNextRandomIndex(tracks, 0, false));
        assertTrue(shuffle.getNextRandomIndex(tracks, 0, true) > 0);

        File picture = folder.newFile("big.jpg");
        // A 400 KiB file of zero bytes gets a sample size of 6 from getOptions, while an empty
        // file yields null.
        Files.write(picture.toPath(), new byte[400 * 1024]);
        assertEquals(6, BitmapFactoryOptionsUtil.getOptions(picture.getPath()).inSampleSize);
        assertNull(BitmapFactoryOptionsUtil.getOptions(folder.newFile("empty.jpg").getPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsAPictureWithItsReflectionBelow() {
        Bitmap picture = Bitmap.createBitmap(4, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);

        Bitmap reflected = CanvasUtil.createReflectedImage(picture);

        // A picture 20 pixels high grows to 28. Rows 0 to 19 stay plain red, and row 20 starts a
        // partly transparent reflection.
        assertEquals(28, reflected.getHeight());
        assertEquals(Color.RED, reflected.getPixel(0, 0));
        assertEquals(Color.RED, reflected.getPixel(0, 19));
        int alpha = Color.alpha(reflected.getPixel(0, 20));
        assertTrue(alpha > 0 && alpha < 0xff);
    }

    @Test
    public void answersAVoiceSearchWithTheVideosFoundOnServersAndDisks() throws Exception {
        // A startSearch request; its keyword is read out and must match one server video by title
        // and one local file by name.
        String request = "{\"cmd\":\"startSearch\",\"data\":{\"keyword\":\"cats\"}}";
        assertEquals("startSearch", AIDLJsonBuilder.getOption(request));
        String keyword = AIDLJsonBuilder.getKeyWord(request);
        ContentValues video = new ContentValues();
        video.put("title", "cats");
        video.put("_data", "http://localhost:1/cats.mp4");
        context.getContentResolver().insert(Constant.URI.DLNA_VIDEO_URI, video);
        ContentValues file = new ContentValues();
        file.put("name", "cats.mp4");
        file.put("path", "/mnt/sda1/films");
        file.put("type", 4);
        context.getContentResolver().insert(Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "files"), file);
        DyadicData key = new DyadicData();
        key.setStrValue(keyword);
        // Each search info supplies the uri, projection and where clause for its own table. The
        // first matching row is imported into it before the reply is built.
        List found = Arrays.asList(new DlnaSearchInfo(new DlnaSearchProjectionProvider(context)),
                new LocalSearchInfo(new LocSearchProjectionProvider(context)));
        for (Object info : found) {
            MediaInfo search = (MediaInfo) info;
            Cursor cursor = DataBaseUtil.query(context, search.getUri(), search.getProjection(),
                    search.getWhere(Arrays.asList(key)), null, null);
            assertTrue(cursor.moveToFirst());
            search.importRecord(cursor);
            cursor.close();
        }

        // The reply lists the results in the order given: first the server URL, then the local
        // path joined with the file name.
        JSONObject reply = new JSONObject(AIDLJsonBuilder.builderOnResult(keyword, found));

        assertEquals("onSearchResults", reply.getString("cmd"));
        assertEquals("http://localhost:1/cats.mp4", reply.getJSONArray("data").getJSONObject(0).getString("url"));
        assertEquals("/mnt/sda1/films/cats.mp4", reply.getJSONArray("data").getJSONObject(1).getString("url"));
    }

    @Test
    public void handsEachQueuedRequestBackOnceOnItsOwnThread() throws Exception {
        // serving opens when the first request is being handled, carryOn holds that handler until
        // the later requests are queued, and done counts down once per request handled.
        final CountDownLatch serving = new CountDownLatch(1);
        final CountDownLatch carryOn = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(4);
        final List<String> served = new CopyOnWriteArrayList<String>();
        AsyncMediaQueryImp queue = new AsyncMediaQueryImp();
        queue.setOnMediaQueryInterface(new IOnMediaQuery() {
            public void OnMediaQuery(MediaInfo mi) {
            }

            public void OnOneMediaInfoFetchFinished(MediaInfo mi) {
                // Every callback must run off the main thread.
                assertFalse(Looper.getMainLooper().isCurrentThread());
                served.add(((MediaFileInfo) mi).getTitle());
                serving.countDown();
                try {
                    carryOn.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                done.countDown();
            }
        });
        AudioInfo[] requests = new AudioInfo[4];
        for (int i = 0; i < requests.length; i++) {
            requests[i] = new AudioInfo(new CommonAudioProjectionProvider());
            requests[i].setTitle("r" + i);
        }
        // Two requests go in together, and the worker blocks inside the first until carryOn opens.
        queue.addRequest(Arrays.asList(requests[0], requests[1]));
        queue.startQuery();
        assertTrue(serving.await(5, TimeUnit.SECONDS));
        // added while the first is served: the second waits in the handler's queue when the third comes
        queue.addRequest(requests[2]);
        queue.startQuery();
        queue.addRequest(requests[3]);
        queue.startQuery();
        carryOn.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The queue is stopped only after all four were handled. The served order r0 to r3 shows
        // each request was handed back once, in the order it was added.
        queue.stopQuery();
        assertEquals(Arrays.asList("r0", "r1", "r2", "r3"), served);
    }
}

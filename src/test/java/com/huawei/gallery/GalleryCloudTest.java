/*
 * Exercises the gallery's asynchronous request classes and the synchronous DataSourceService
 * against a GalleryServer started once for the whole class with a TLS sign-in. Before each test,
 * account values go into the "account" shared preferences. Each asynchronous request posts its
 * reply to a main-looper Handler, which copies every Message into a list. await then idles the
 * main looper and takes the first message with the wanted what. Most tests call authenticate
 * first, so the album, photo, thumbnail and removal requests run in a signed-in session. The
 * server and its stored files are static and shared by every test here.
 */
package com.huawei.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.gallery.datasource.DataSourceService;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.exceptions.AuthenticateExcetion;
import com.huawei.gallery.pojos.Album;
import com.huawei.gallery.logic.request.CreateClientRequest;
import com.huawei.gallery.logic.request.GetAlbumAttributeRequest;
import com.huawei.gallery.logic.request.GetAlbumListRequest;
import com.huawei.gallery.logic.request.GetPhotoRequest;
import com.huawei.gallery.logic.request.GetThumbnailUrlRequest;
import com.huawei.gallery.logic.request.RemoveAlbumRequest;
import com.huawei.gallery.pojos.BreviaryInfo;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.pojos.PhotoOrAlbumInfo;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.struct.MediaSet;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.gallery.GalleryServer;

/**
 * The gallery server requests the cloud service makes (sign-in, albums, photos, thumbnails,
 * delete), against the gallery stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GalleryCloudTest {
    /**
     * The token is registered once as a server account, and server.file uses it to resolve that
     * account's storage paths.
     */
    static final String TOKEN = "tok-gallery";
    static GalleryServer server;

    Application app;
    /**
     * Filled on the main looper by the handler and pruned by await. It is an instance field, so
     * each test starts with an empty list.
     */
    final List<Message> messages = new ArrayList<Message>();
    Handler handler;

    @BeforeClass
    public static void startServer() throws Exception {
        // sign-in over HTTPS, as the app does
        server = GalleryStandIn.useTls();
        // Only this token is registered, so sign-ins with "not-an-account" fail.
        server.addAccount(TOKEN);
    }

    @AfterClass
    public static void plainSignIn() throws Exception {
        // Runs once every test here has finished, switching to the server setup other test classes
        // use, so the TLS choice made in startServer does not carry over.
        GalleryStandIn.server();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Preferences are written before any request is built, so every request reads this token.
        signIn(TOKEN);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a delivered Message after handleMessage returns, clearing
                // its fields, so a copy is stored instead of the original.
                Message copy = new Message();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        };
    }

    void signIn(String token) {
        // commit writes synchronously, so the values are stored before the next request reads
        // them; siteId 1 matches the 1 passed to the URL helpers in every request.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("authtoken", token)
                .putString("accountType", "com.huawei.cloud").putInt("siteId", 1).commit();
    }

    /** Waits (at most 10 s) for the first message with this what. */
    Message await(int what) throws InterruptedException {
        // The deadline is 10 000 ms. Each pass runs pending handler callbacks, scans the list,
        // then sleeps 20 ms so request threads can progress: about 500 passes at most.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Message m : messages) {
                if (m.what == what) {
                    // Removing inside the for-each is fine because the method returns at once, and
                    // it lets a later await for the same what find the next reply.
                    messages.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        // The count of other messages shows when a reply came back under a different what, such as
        // the 1098 an expired session produces.
        throw new AssertionError("no message " + what + ", got " + messages.size() + " others");
    }

    void authenticate() throws InterruptedException {
        // The fusion code is echoed back in arg1 of the reply, which ties the reply to this
        // request.
        CreateClientRequest auth = new CreateClientRequest(handler, DataSourceProvider.combineUrl(1), app);
        auth.setFusionCode(1101);
        auth.getJSONResponse();
        Message m = await(300);
        assertEquals(1101, m.arg1);
        // The sign-in result arrives as the string "true", not a Boolean.
        assertEquals("true", m.obj);
    }

    @SuppressWarnings("unchecked")
    List<PhotoOrAlbumInfo> albums() throws InterruptedException {
        GetAlbumListRequest req = new GetAlbumListRequest(handler, DataSourceProvider.combineAppServerHostName(1)
                + "/album/getalbum", app);
        req.setFusionCode(2000);
        req.getJSONResponse();
        Message m = await(300);
        // The reply's obj is a ListHolder whose responseData is cast without a check, so a reply
        // of another type fails here with a ClassCastException.
        return (List<PhotoOrAlbumInfo>) ((ListHolder) m.obj).responseData;
    }

    @Test
    public void signInAndListAlbums() throws Exception {
        // Only Trip is created by the test; Default is expected in the listing without being
        // created here.
        new File(server.file(TOKEN, "/Netdisk/Trip"), "").mkdirs();
        authenticate();
        List<String> names = new ArrayList<String>();
        for (PhotoOrAlbumInfo a : albums()) {
            names.add(a.name);
        }
        assertTrue(names.toString(), names.contains("Default") && names.contains("Trip"));
    }

    @Test
    public void unknownAccountFailsAuthentication() throws Exception {
        // Overwrites the token stored in setUp, so the sign-in uses an unregistered account.
        signIn("not-an-account");
        CreateClientRequest auth = new CreateClientRequest(handler, DataSourceProvider.combineUrl(1), app);
        auth.setFusionCode(1101);
        auth.getJSONResponse();
        Message m = await(300);
        assertEquals("false", m.obj);
        // A failed sign-in still arrives as what 300, with obj "false" and arg2 1.
        assertEquals(1, m.arg2);
    }

    @Test
    public void expiredSessionIsReported() throws Exception {
        authenticate();
        // The session is made invalid after a successful sign-in, so the list request below fails
        // on the server side rather than at sign-in.
        server.expireSessions();
        GetAlbumListRequest req = new GetAlbumListRequest(handler, DataSourceProvider.combineAppServerHostName(1)
                + "/album/getalbum", app);
        req.setFusionCode(2000);
        req.getJSONResponse();
        // The failure arrives as what 1098 and still carries the request's fusion code 2000 in
        // arg1.
        assertEquals(2000, await(1098).arg1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void photosThumbnailsAndDelete() throws Exception {
        File album = server.file(TOKEN, "/Netdisk/Pets");
        album.mkdirs();
        Files.write(new File(album, "cat.jpg").toPath(), new byte[] { 1, 2, 3 });
        // Two files are written, but only one photo is expected back, so notes.txt must not appear
        // in the photo list.
        Files.write(new File(album, "notes.txt").toPath(), new byte[] { 4 });
        authenticate();

        MediaSet set = new MediaSet();
        set.mName = "Pets";
        // The album path is relative; returned photo paths join it with the file name, giving
        // "Pets/cat.jpg".
        set.myPath = "Pets";
        GetPhotoRequest photos = new GetPhotoRequest(handler, DataSourceProvider.combineAppServerHostName(1)
                + "/album/getalbum", app, set, 0);
        photos.setFusionCode(2001);
        photos.getJSONResponse();
        List<Photo> list = (List<Photo>) ((ListHolder) await(300).obj).responseData;
        assertEquals(1, list.size());
        assertEquals("Pets/cat.jpg", list.get(0).path);

        GetThumbnailUrlRequest thumbs = new GetThumbnailUrlRequest(handler, DataSourceProvider
                .combineAppServerHostName(1) + "/album/getthumbnail", app, new String[] { "Pets/cat.jpg" }, 0);
        thumbs.setFusionCode(2002);
        thumbs.getJSONResponse();
        List<BreviaryInfo> urls = (List<BreviaryInfo>) ((ListHolder) await(300).obj).responseData;
        // The thumbnail entry reports the absolute /Netdisk path even though the request used the
        // relative one, and its URL points at the server's base address.
        assertEquals("/Netdisk/Pets/cat.jpg", urls.get(0).path);
        assertTrue(urls.get(0).url.startsWith(server.base()));

        // Passes an empty bucket list and the album name. Success shows both in the returned state
        // and in the album directory disappearing from server storage.
        RemoveAlbumRequest remove = new RemoveAlbumRequest(handler, new ArrayList<MediaBucket>(), "Pets", app, true);
        remove.setFusionCode(360);
        remove.getJSONResponse();
        List<StateInfo> states = (List<StateInfo>) ((ListHolder) await(300).obj).responseData;
        assertTrue(states.get(0).state);
        assertFalse(album.exists());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void synchronousDataSourceCalls() throws Exception {
        // The synchronous service returns results directly instead of posting them to the handler.
        DataSourceService ds = DataSourceServiceImpl.getInstance(app, TOKEN, "com.huawei.cloud", "model");
        // the synchronous sign-in goes to the HTTPS sign-in host (huawei.gallery.auth)
        assertNotNull(ds.getClientAuth().sid);
        assertTrue(ds.createAlbums("Notes", "kept").state);
        // The photo is written straight into server storage after createAlbums made the directory.
        Files.write(new File(server.file(TOKEN, "/Netdisk/Notes"), "page.jpg").toPath(), new byte[] { 5, 6 });
        Album album = ds.getAlbumInfo("Notes");
        assertEquals("Notes", album.name);
        assertEquals("kept", album.desc);
        List<String> names = new ArrayList<String>();
        for (PhotoOrAlbumInfo a : (List<PhotoOrAlbumInfo>) ds.getAlbumList("0", "0", "0", "2").responseData) {
            names.add(a.name);
        }
        assertTrue(names.toString(), names.contains("Notes"));
        assertEquals("page.jpg", ((List<Photo>) ds.getPhotoList("Notes").responseData).get(0).name);
        // Renames Notes to Diary and keeps the description; the removal below uses the new name,
        // so it depends on this rename.
        assertTrue(ds.setAlbumOrPhotoMetadata("/Netdisk/Notes", "Diary", "kept", null, null, null).state);
        // used is a decimal string, and it must count at least the 2 bytes of page.jpg.
        assertTrue(Long.parseLong(ds.getStoreInfo().used) >= 2);
        assertTrue(ds.removeAlbum("Diary").state);
        assertFalse(server.file(TOKEN, "/Netdisk/Diary").exists());
    }

    @Test(expected = AuthenticateExcetion.class)
    public void synchronousSignInOfAnUnknownAccountFails() throws Exception {
        // getClientAuth throws the expected exception for the unregistered token.
        DataSourceServiceImpl.getInstance(app, "not-an-account", "com.huawei.cloud", "model").getClientAuth();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void readAlbumAttributes() throws Exception {
        File album = server.file(TOKEN, "/Netdisk/Garden");
        album.mkdirs();
        authenticate();
        // The URL comes last here, unlike in the other request constructors.
        GetAlbumAttributeRequest req = new GetAlbumAttributeRequest(handler, "Garden", app,
                DataSourceProvider.combineAppServerHostName(1) + "/albumattr/getattr");
        req.setFusionCode(1029);
        req.getJSONResponse();
        Album read = ((List<Album>) ((ListHolder) await(300).obj).responseData).get(0);
        assertEquals("Garden", read.name);
        // An album read through the attribute request reports the type "Directory".
        assertEquals("Directory", read.type);
    }
}

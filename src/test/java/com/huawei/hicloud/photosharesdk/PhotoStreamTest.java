package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.huawei.hicloud.photosharesdk.service.MainService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Camera auto-upload ("my photo stream"): new camera pictures go to /Photoshare/myphoto when the switch is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoStreamTest {

    /** The device's picture index (MediaStore images), kept in a table. */
    public static class Pictures extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _data text, _size integer, _display_name text,"
                    + " datetaken integer, date_modified integer, bucket_display_name text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("images", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private ServiceController<MainService> service;
    private Pictures pictures;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (pictures != null) {
            pictures.db.close();
        }
        System.clearProperty("persist.sys.hw_internal_path");
        System.clearProperty("persist.sys.hw_external_path");
    }

    @Test
    public void newCameraPictureIsUploadedToMyPhotoStream() throws Exception {
        File sd = Files.createTempDirectory("sdcard").toFile();
        System.setProperty("persist.sys.hw_internal_path", sd.getPath());
        // the external card is a second, empty one: the scanner looks at both cards, and one card named twice
        // lists each picture twice (two uploads, named apart by the millisecond)
        System.setProperty("persist.sys.hw_external_path", Files.createTempDirectory("sdcard-ext").toFile().getPath());
        pictures = Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY).get();
        HiCloudTestSupport t = HiCloudTestSupport.signIn(true);
        // sign-in opens the photo stream (it starts the main service) before pictures are taken
        HiCloudTestSupport.waitFor("photo stream opened", () -> {
            Intent started;
            while ((started = shadowOf(t.app).getNextStartedService()) != null) {
                if (MainService.class.getName().equals(started.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        // and its first sync of the stream, which creates it on the server (that pass uploads nothing), has begun:
        // a sync asked for while that one still waits in the queue is dropped as the same
        File stream = HiCloudTestSupport.server.fileOf(t.account, "/Photoshare/myphoto");
        HiCloudTestSupport.waitFor("photo stream created", stream::isDirectory);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);

        File picture = new File(sd, "DCIM/Camera/IMG_0001.jpg");
        picture.getParentFile().mkdirs();
        byte[] data = SharedAlbumSyncTest.jpeg(160, 120);
        Files.write(picture.toPath(), data);
        ContentValues row = new ContentValues();
        row.put("_data", picture.getPath());
        row.put("_size", data.length);
        row.put("_display_name", picture.getName());
        row.put("datetaken", System.currentTimeMillis() + 60000);
        row.put("date_modified", System.currentTimeMillis() / 1000);
        row.put("bucket_display_name", "Camera");
        t.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        HiCloudTestSupport.waitFor("uploaded to my photo stream", () -> stream.list() != null && stream.list().length == 1);
        assertArrayEquals(data, Files.readAllBytes(stream.listFiles()[0].toPath()));
    }
}

package com.huawei.multiscreen.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.ttshare.CoreTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a phone would, under Robolectric: the Application comes from the manifest, then the activity
 * that answers MAIN/LAUNCHER (or the one named by class or intent action) is launched, its main looper runs, and
 * each activity it starts in this package is followed. The visible views of the last screen are listed and the
 * screen is drawn to a PNG file. The phone is taken to be on the home Wi-Fi.
 */
public final class StartRunner {
    private static final int MAX_HOPS = 6;

    private static final long SETTLE_MS = 5000;

    /** The screen reached: the activity and the lines that list its visible views. */
    public static final class Screen {
        public final Activity activity;
        public final List<String> lines = new ArrayList<String>();

        Screen(Activity activity) {
            this.activity = activity;
        }
    }

    private StartRunner() {
    }

    /**
     * @param target empty for the launcher, else an activity class name or an intent action
     * @param png where to draw the screen, or null
     * @param extras string extras for the first activity, each "key=value"
     */
    public static Screen open(String target, File png, String... extras) throws IOException, InterruptedException {
        nativeGraphicsOnMainThread();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = intentFor(context, target);
        for (String extra : extras) {
            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        Activity activity = null;
        onHomeWifi(context);
        for (int hop = 0; intent != null && hop < MAX_HOPS; hop++) {
            System.out.println("start: " + intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = launch(intent);
            activity = controller.get();
            intent = runUntilNext(context, activity);
            if (intent != null && !activity.isFinishing()) {
                controller.pause().stop();
            }
        }
        Screen screen = new Screen(activity);
        View root = activity.getWindow().getDecorView();
        list(activity, root, "", screen.lines);
        for (String line : screen.lines) {
            System.out.println(line);
        }
        if (png != null) {
            draw(root, png);
            System.out.println("screen drawn: " + png.getPath());
        }
        return screen;
    }

    /**
     * Native graphics sets up its class references on first use with no guard against two threads at once, which
     * aborts the JVM ("JniConstants: Class not found: java/nio/LongBuffer") when two of the app's threads decode
     * pictures first. Copying pixels to a buffer sets them up here, on the main thread, before the app's threads run.
     */
    public static void nativeGraphicsOnMainThread() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    private static Intent intentFor(Context context, String target) {
        Intent intent;
        if (target == null || target.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else if (isActivityClass(target)) {
            return new Intent().setComponent(new ComponentName(context, target));
        } else {
            intent = new Intent(target);
        }
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no activity in the manifest answers " + intent);
        }
        return intent.setComponent(new ComponentName(context, found.get(0).activityInfo.name));
    }

    private static boolean isActivityClass(String name) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    /** The phone is on the home Wi-Fi, where the box and the renderers are. */
    private static void onHomeWifi(Context context) {
        CoreTestSupport.setWifi(true);
    }

    /**
     * Runs the main looper (its clock with real time, so that the app's own threads get on) until the activity
     * starts another one, or for at most SETTLE_MS.
     */
    private static Intent runUntilNext(Context context, Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MS;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = nextInOwnPackage(context, activity);
            Thread.sleep(10);
        }
        return next;
    }

    private static Intent nextInOwnPackage(Context context, Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (next.getComponent() == null) {
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(next, 0);
            if (found.isEmpty()) {
                return null;
            }
            next.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        }
        return context.getPackageName().equals(next.getComponent().getPackageName())
                && isActivityClass(next.getComponent().getClassName()) ? next : null;
    }

    private static void list(Activity activity, View view, String indent, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(activity.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        lines.add(line.toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(activity, group.getChildAt(i), indent + "  ", lines);
            }
        }
    }

    private static void draw(View root, File png) throws IOException {
        int width = root.getWidth();
        int height = root.getHeight();
        if (width == 0 || height == 0) {
            width = 480;
            height = 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}

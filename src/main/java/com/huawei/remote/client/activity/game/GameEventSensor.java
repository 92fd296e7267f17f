/*
 * Runs the sensor and touchpad side of the game screen. It registers accelerometer and orientation
 * listeners, forwards gestures from a touch area, and shows a mirrored video stream of the box's
 * screen. bindViews must run first: it finds the views, wires the listeners and calls initMirror,
 * which sets mirrorReady. enterGameMode then reads the connection, registers the sensors and
 * points the decoder at the device. exitGameMode undoes the sensors and stops mirroring, and
 * release also frees the decoder and view. One handler receives the mirror sender's messages as
 * well as the delayed message 1 from scheduleHide.
 */
package com.huawei.remote.client.activity.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.common.library.util.GestureCallback;
import com.huawei.common.library.util.ServiceHelper;
import com.huawei.common.library.log.Logger;
import com.huawei.iptv.vihome.reversemirror.MirrorMessageSender;
import com.huawei.iptv.vihome.reversemirror.RawStreamDecoder;
import com.huawei.iptv.vihome.reversemirror.VideoStreamsView;
import com.huawei.remote.client.activity.AnimRes;
import com.huawei.remote.client.activity.StringIds;
import com.huawei.remote.client.activity.ViewIds;
import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.DeviceInfoWithCapacity;

public class GameEventSensor {
    GameFragment host;
    Context context;
    private Sensor sensor;
    private SensorManager sensorManager;
    private boolean sensorRegistered;
    private View sensoryLayout;
    private int deviceWidth;
    private int deviceHeight;
    /**
     * Box screen width in pixels; it is 0 until initScale resolves it, and initScale treats any
     * non-zero value as already resolved.
     */
    int stbWidth;
    private int stbHeight;
    private boolean mirrorReady;
    private RawStreamDecoder decoder;
    private VideoStreamsView mirrorView;
    /**
     * Shared by the mirror message sender and scheduleHide; stopMirror and releaseMirror remove
     * pending message 1, and releaseMirror drops the handler.
     */
    private Handler handler = new GameMessageHandler(this);
    private Button mirrorSwitch;
    /**
     * Set when showMirror starts the decoder. stopMirror leaves it set, so the next enterGameMode
     * restarts mirroring; only onConnectionChanged clears it, on disconnect.
     */
    boolean mirrorStarted;
    /**
     * True while the stream is shown; stopMirror acts only when it is set.
     */
    boolean mirroring;
    private RelativeLayout mirrorContainer;
    int stage = 1;
    ProgressDialog progressDialog;
    RelativeLayout topActionBar;
    private Animation showAnim;
    private Animation hideAnim;
    ServiceHelper gestureHelper;
    private ImageButton tvBackButton;
    ImageButton stateButton;
    private boolean deviceConnected;
    /**
     * Each listener is built once per instance with a reference to this object; the TV back button
     * and the gesture view share the bar touch listener.
     */
    private View.OnTouchListener barTouchListener = new SensorGameButtonTouchListener(this);

    private GestureCallback sensoryListener = new TouchpadGestureListener(this);

    private SensorEventListener sensorListener = new GameSensorListener(this);

    private View.OnClickListener clickListener = new GameActionClickListener(this);

    /**
     * Box size divided by phone size on each axis, set by initScale; for example, 1280 / 1920
     * gives about 0.667.
     */
    float scaleX;
    float scaleY;
    /** Gain applied to accelerometer readings (in g) before they are sent as ints. */
    float accelScale = 1000.0F;

    /**
     * Touch and sensor input goes to the box only while the game screen is shown and a box is
     * connected.
     */
    static boolean isHostActive(GameEventSensor game, GameFragment host) {
        return host.isVisible() && game.deviceConnected;
    }

    /**
     * The phone's screen size must be read before initScale, which divides by it. The
     * accelerometer is looked up here but registered only in enterGameMode. The context comes from
     * getActivity, so the fragment must be attached.
     */
    public GameEventSensor(GameFragment host) {
        this.host = host;
        this.context = host.getActivity();

        DisplayMetrics metrics = host.getResources().getDisplayMetrics();

        this.deviceWidth = metrics.widthPixels;
        this.deviceHeight = metrics.heightPixels;

        initScale(host);

        this.sensorRegistered = false;
        this.mirrorStarted = false;
        this.sensorManager = ((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE));
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Posts message 1 after the delay; TopBarAnimationListener calls this with 3000 ms once the
     * bar has been shown.
     */
    void scheduleHide(long delayMillis) {
        this.handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    /**
     * Resolves the box size once: a non-zero stbWidth returns true at once. Otherwise a connected
     * device is needed, and false is returned only when there is none, which leaves stbWidth at 0
     * so a later call tries again. For example, a 1920x1080 phone with no size info falls back to
     * 1280x720, giving scales 1280/1920 = 0.667 and 720/1080 = 0.667.
     */
    boolean initScale(GameFragment host) {
        boolean result = false;
        if (this.stbWidth != 0) {
            result = true;
        } else {
            LiveRoomCtrl controller = host.callback.getDeviceController();

            if ((controller.isConnected()) && (controller.getConnectedDevice() != null)) {
                DeviceInfo device = controller.getConnectedDevice();

                if ((device instanceof DeviceInfoWithCapacity)) {
                    DeviceInfoWithCapacity capacity = (DeviceInfoWithCapacity) device;
                    this.stbWidth = capacity.getScreenWidth();
                    this.stbHeight = capacity.getScreenHeight();

                    // Both sizes must be positive. A zero or negative size falls through to the
                    // fallback, which overwrites the values just read.
                    if ((this.stbWidth > 0) && (this.stbHeight > 0)) {
                        this.scaleX = ((float) this.stbWidth / this.deviceWidth);
                        this.scaleY = ((float) this.stbHeight / this.deviceHeight);
                        Logger.debug("RemoteClient.GameEventSensor", "screen-----$(" + this.deviceWidth + "," + this.deviceHeight + "),stb-----$(" + this.stbWidth
                                + "," + this.stbHeight + ")");
                        Logger.debug("RemoteClient.GameEventSensor", "Rate-----$" + this.scaleX + "," + this.scaleY);
                        return true;
                    }
                }
                // 无法获取机顶盒分辨率时按1280x720计算
                this.stbWidth = 1280;
                this.stbHeight = 720;

                this.scaleX = ((float) this.stbWidth / this.deviceWidth);
                this.scaleY = ((float) this.stbHeight / this.deviceHeight);
                Logger.debug("RemoteClient.GameEventSensor", "screen-----$(" + this.deviceWidth + "," + this.deviceHeight);
                Logger.debug("RemoteClient.GameEventSensor", "Rate-----$" + this.scaleX + "," + this.scaleY);
                result = true;
            }
        }
        return result;
    }

    /**
     * Starts the mirror only when a device is connected, initMirror succeeded and the decoder does
     * not yet report ready. Each failing check returns false, and the first two also show a toast.
     * A successful start relabels the switch, shows a progress dialog, shows the container,
     * resumes the view, starts the decoder and sets both flags.
     */
    boolean showMirror(boolean restore) {
        boolean result = true;
        Log.e("RemoteClient.GameEventSensor", "showMirror");

        if (!this.deviceConnected) {
            Toast.makeText(this.context, StringIds.mirror_error_no_device_connected, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!this.mirrorReady) {
            Toast.makeText(this.context, StringIds.mirror_error_init_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!this.decoder.isReady()) {
            // Any earlier progress dialog is closed first, so only one is shown; the new one is
            // kept so that stopMirror and onConnectionChanged can dismiss it.
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }

            this.mirrorSwitch.setText(StringIds.stop_mirror_str);
            this.progressDialog = ProgressDialog.show(this.context, this.context.getString(StringIds.wait_str),
                    this.context.getString(StringIds.mirror_load_waiting_str));
            this.mirrorContainer.setVisibility(View.VISIBLE);

            this.mirrorView.onResume();
            this.decoder.start();
            this.mirroring = true;
            this.mirrorStarted = true;
        } else {
            Log.w("RemoteClient.GameEventSensor", "The mirror has been launched,can't be start again!s");
            result = false;
        }
        return result;
    }

    /**
     * The animation and its listener are created on the first call only, so the hideAfter value
     * from that first call applies to every later call too.
     */
    final void showTopBar(boolean hideAfter) {
        if (this.showAnim == null) {
            this.showAnim = AnimationUtils.loadAnimation(this.context, AnimRes.game_top_bar_show_anim);

            this.showAnim.setAnimationListener(new TopBarAnimationListener(this, hideAfter));
        }
        this.topActionBar.startAnimation(this.showAnim);
    }

    /**
     * Builds a decoder that reports through a sender wrapping the handler, and initializes it at
     * 960x640. A -1 result leaves mirrorReady false, so enterGameMode skips mirror setup and
     * showMirror fails with the init-failed toast. On success, a view of the same size is added to
     * the container and becomes the decoder's callback; the container and switch stay hidden until
     * enterGameMode shows the switch. Needs bindViews to have found sensoryLayout and mirrorSwitch
     * first.
     */
    private void initMirror() {
        this.mirrorContainer = ((RelativeLayout) this.sensoryLayout.findViewById(ViewIds.mirrorContentView));
        MirrorMessageSender sender = new MirrorMessageSender(this.handler);

        this.decoder = new RawStreamDecoder(this.context.getApplicationContext(), sender);

        if (this.decoder.init(960, 640) == -1) {
            Log.w("RemoteClient.GameEventSensor", "RawStreamDecode init failed");
            this.mirrorReady = false;
            return;
        }
        this.mirrorView = new VideoStreamsView(this.context, 960, 640);
        this.mirrorContainer.addView(this.mirrorView);

        this.decoder.setCallback(this.mirrorView);
        this.mirrorContainer.setVisibility(View.INVISIBLE);
        this.mirrorSwitch.setText(StringIds.start_mirror_str);
        this.mirrorSwitch.setVisibility(View.INVISIBLE);

        this.mirrorReady = true;
    }

    /**
     * Stops and frees the decoder and view and nulls both, then clears mirrorReady so
     * enterGameMode no longer touches them; it is called only from release, after exitGameMode.
     */
    private void releaseMirror() {
        if (this.decoder != null) {
            this.decoder.stop();
            this.decoder.release();
            this.decoder = null;
        }

        if (this.mirrorView != null) {
            this.mirrorView.onPause();
            this.mirrorView.release();
            this.mirrorView = null;
        }

        this.mirrorReady = false;

        this.handler.removeMessages(1);
        this.handler = null;
    }

    /**
     * Acts only while mirroring, and returns true when it stopped the stream. It cancels any
     * delayed message 1 from scheduleHide before forcing the top bar visible. It keeps
     * mirrorStarted and only stops the decoder without releasing it, so showMirror can start the
     * stream again later.
     */
    final boolean stopMirror() {
        boolean result = false;
        if (this.mirroring) {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }

            this.mirrorSwitch.setText(StringIds.start_mirror_str);

            this.handler.removeMessages(1);

            this.topActionBar.setVisibility(View.VISIBLE);

            this.mirrorView.onPause();

            this.mirroring = false;
            this.mirrorContainer.setVisibility(View.INVISIBLE);
            this.decoder.stop();
            result = true;
        }
        return result;
    }

    /**
     * As with showTopBar, the hide animation and its listener are created only once.
     */
    final void hideTopBar() {
        Log.e("RemoteClient.GameEventSensor", "hideGameTopBar");
        if (this.hideAnim == null) {
            this.hideAnim = AnimationUtils.loadAnimation(this.context, AnimRes.game_top_bar_hide_anim);

            this.hideAnim.setAnimationListener(new ToolbarAnimationListener(this));
        }
        this.topActionBar.startAnimation(this.hideAnim);
    }

    /**
     * Refreshes deviceConnected from the controller; with no device it only logs. sensorRegistered
     * ensures both sensors are registered to the same listener only once, at game rate, with
     * keep-screen-on set. When the mirror is ready, the decoder is pointed at the device's IP on
     * port 9020, the switch is shown, and a mirror started earlier is resumed through showMirror.
     */
    protected void enterGameMode() {
        Log.e("RemoteClient.GameEventSensor", "enterGameMode");
        this.deviceConnected = this.host.callback.getDeviceController().isConnected();
        if (this.deviceConnected) {
            if (!this.sensorRegistered) {
                this.sensorManager.registerListener(this.sensorListener, this.sensor, SensorManager.SENSOR_DELAY_GAME);
                this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);

                this.host.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                this.sensorRegistered = true;
            }
            if (this.mirrorReady) {
                DeviceInfo connectedDevice = this.host.callback.getDeviceController().getConnectedDevice();

                this.decoder.setSource(connectedDevice.getIp(), 9020);

                this.mirrorSwitch.setVisibility(View.VISIBLE);

                if (this.mirrorStarted) {
                    showMirror(false);
                }
            }

        } else {
            Log.w("RemoteClient.GameEventSensor", "There is no device connected,Mirror con't be start!");
        }
    }

    /**
     * Wires the back button and gesture view to the bar touch listener, and the mirror switch and
     * state button to the click listener. It wraps the touchpad gesture listener in a
     * ServiceHelper, and calls initMirror last because that needs mirrorSwitch and sensoryLayout
     * found above.
     */
    public void bindViews(View view) {
        this.sensoryLayout = view.findViewById(ViewIds.laySensory);

        this.topActionBar = ((RelativeLayout) view.findViewById(ViewIds.gameTopActionBar));

        View gestureView = view.findViewById(ViewIds.gesture);

        this.tvBackButton = ((ImageButton) view.findViewById(ViewIds.btnTvBack));

        this.mirrorSwitch = ((Button) view.findViewById(ViewIds.gameTopActionBarMirrorSwith));

        this.stateButton = ((ImageButton) view.findViewById(ViewIds.gameActionBarStateBtn));

        this.tvBackButton.setOnTouchListener(this.barTouchListener);

        gestureView.setOnTouchListener(this.barTouchListener);

        this.gestureHelper = new ServiceHelper(this.context, this.sensoryListener);

        this.mirrorSwitch.setOnClickListener(this.clickListener);

        this.stateButton.setOnClickListener(this.clickListener);
        initMirror();
    }

    /**
     * Clears keep-screen-on and unregisters the listener from both sensors in one call. stopMirror
     * keeps mirrorStarted, so the next enterGameMode resumes the mirror.
     */
    protected void exitGameMode() {
        Log.e("RemoteClient.GameEventSensor", "exitGameMode");
        if (this.sensorRegistered) {
            this.host.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.sensorManager.unregisterListener(this.sensorListener);
            this.sensorRegistered = false;
        }

        stopMirror();
        this.mirrorSwitch.setVisibility(View.INVISIBLE);
    }

    /**
     * exitGameMode must come first, because stopMirror uses the decoder and view that
     * releaseMirror then frees.
     */
    protected void release() {
        exitGameMode();

        releaseMirror();
    }

    protected View getSensoryLayout() {
        return this.sensoryLayout;
    }

    /**
     * Only a lost connection is handled; on reconnect only the flag changes, and mirror setup
     * waits for the next enterGameMode. On loss it closes the dialog, hides the switch, stops the
     * mirror, clears mirrorStarted so the mirror does not restart by itself, and shows a long
     * toast.
     */
    public void onConnectionChanged() {
        this.deviceConnected = this.host.callback.getDeviceController().isConnected();
        if (!this.deviceConnected) {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            this.deviceConnected = false;
            this.mirrorSwitch.setVisibility(View.INVISIBLE);
            stopMirror();
            this.mirrorStarted = false;
            Toast.makeText(this.context, StringIds.device_disconnect_str, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Runs AsrService end to end inside Robolectric. A RemoteBox listens on a loopback address of its
 * own, and LiveRoomCtrl discovers it and connects to it. Recognised speech is then expected to
 * reach the box as a voice_control command. The speech comes either from the assistant service
 * bound by bindAssistant or from a recogniser activity started for result, depending on which
 * package install registers and on the default locale. waitFor advances the main looper while it
 * polls, since dialog updates and connection callbacks are posted there.
 */
package com.huawei.iptv.asr.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.iptv.asr.client.StringIds;
import com.huawei.iptv.asr.client.ViewIds;
import com.huawei.iptv.asr.client.view.VoiceDialog;
import com.huawei.iptv.vihome.reversemirror.AsrCommandSender;
import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.speech.nlp.entity.MusicResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.box.RemoteBox;
import stubs.vassistant.ModelServiceStandIn;

/** Voice control of the box: speech -> AsrService -> XML voice command -> box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
public class VoiceControlTest {
    /**
     * The bind intent for the assistant. bindAssistant registers a binder for exactly this action
     * and package, so the client's bind must use the same pair.
     */
    private static final Intent MODEL_SERVICE = new Intent("com.huawei.ziri.model.MODELSERVICE")
            .setPackage("com.huawei.vassistant");

    /**
     * Loopback addresses used only by this class. setUp stores them in the broadcast, local-IP and
     * box-host properties.
     */
    private static final String BOX = "127.0.77.3";
    private static final String PHONE = "127.0.77.13";

    /**
     * The default locale is saved in setUp and restored in tearDown, because startAsr changes the
     * default for the whole process.
     */
    private Locale locale;
    private RemoteBox box;
    private FragmentActivity activity;
    /**
     * Set only by startAsr; tearDown releases it only when a test created it.
     */
    private AsrService asr;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        // own loopback addresses, so these tests never meet another test's box
        System.setProperty("huawei.remote.broadcast", BOX);
        System.setProperty("huawei.remote.local.ip", PHONE);
        System.setProperty("huawei.box.host", BOX);
        BoxTestSupport.wifiOn();
        box = new RemoteBox(BOX, 18191, "Box", "012345678");
        box.start();
        // Connects through the control singleton, waits for discovery to list the box, selects it
        // and waits for the connection. Every test therefore starts already attached to the box.
        LiveRoomCtrl ctrl = LiveRoomCtrl.getInstance(RuntimeEnvironment.getApplication());
        ctrl.connect();
        waitFor(() -> !ctrl.getDeviceList().isEmpty());
        // Takes the first listed device. The box sits alone on this class's address, so that is
        // the box started above.
        ctrl.selectDevice((com.huawei.remote.liveroom.DeviceInfo) ctrl.getDeviceList().get(0));
        waitFor(ctrl::isConnected);
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // start activities for result.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // asr stays null in tests that never call startAsr, such as the dialog and parcel tests.
        if (asr != null) {
            asr.release();
        }
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        if (box != null) {
            box.stop();
        }
        Locale.setDefault(locale);
        // Only the local-IP property is cleared here; setUp sets the broadcast and box-host
        // properties again for every test.
        System.clearProperty("huawei.remote.local.ip");
    }

    /**
     * Registers a bare package with the shadow package manager, so lookups for that package name
     * find it installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Creates the assistant service and tells the shadow application to hand its binder to any
     * bindService call for MODEL_SERVICE. Calling this again, as after a disconnect, registers the
     * new service's binder instead.
     */
    private ServiceController<ModelServiceStandIn> bindAssistant() {
        ServiceController<ModelServiceStandIn> assistant = Robolectric.buildService(ModelServiceStandIn.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(MODEL_SERVICE,
                new ComponentName("com.huawei.vassistant", "com.huawei.vassistant.ModelService"),
                assistant.get().onBind(MODEL_SERVICE));
        return assistant;
    }

    private void startAsr(Locale language) {
        // The locale is set before getInstance, so the service already sees the test's language
        // when it is created.
        Locale.setDefault(language);
        asr = AsrService.getInstance(activity, () -> activity);
        // Recognised text goes to an AsrCommandSender built on the connected control singleton,
        // which carries it to the box.
        asr.setResultDisplay(new AsrCommandSender(activity, LiveRoomCtrl.getInstance(activity)));
    }

    /** Text of the voice dialog (the last dialog shown). */
    private String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string while no dialog has been shown, so polling callers keep waiting
        // instead of failing on null.
        return dialog == null ? "" : ((TextView) dialog.findViewById(ViewIds.tv_message)).getText().toString();
    }

    /** Waits until the box got a voice command whose XML holds the text. */
    private void awaitVoiceCommand(String text) {
        // A command matches when its app header is the voice-control one and its info header
        // contains the text. The null test on info comes first because a command may lack that
        // header.
        waitFor(() -> box.getCommands().stream().anyMatch(c -> "huawei.vihome.voice_control".equals(c.header("app"))
                && c.header("info") != null && c.header("info").contains(text)));
    }

    private static void waitFor(BooleanSupplier done) {
        // The deadline is fifteen seconds. Each round advances the main looper by 50 ms of
        // simulated time and sleeps 5 ms of real time, so background threads can make progress.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void assistantRecognisesSpeechAndSendsTheCommandToTheBox() throws Exception {
        install("com.huawei.vassistant");
        bindAssistant();
        startAsr(Locale.CHINA);
        assertTrue(AsrService.isAvailable(activity));
        // Waits until the dialog view exists and the assistant binding has been recorded before
        // any speech is given.
        waitFor(() -> asr.voiceView != null && !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // Lets one simulated second pass, so the connection callbacks posted to the main looper
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Gives the assistant the phrase for the next recognition. The dialog and the command are
        // expected to show it with a capital first letter.
        ModelServiceStandIn.speak("play the evening news");
        asr.start();
        waitFor(() -> "Play the evening news".equals(dialogText()));
        assertTrue(asr.voiceView.isShowing());
        awaitVoiceCommand("Play the evening news");
    }

    @Test
    public void assistantHearingNothingShowsTheError() throws Exception {
        install("com.huawei.vassistant");
        bindAssistant();
        startAsr(Locale.CHINA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // No phrase was given to the assistant, so recognition ends with the recognise-error
        // string. That string is both shown in the dialog and sent to the box, just like a result.
        asr.start();
        String error = activity.getString(StringIds.vc_voice_recognize_error);
        waitFor(() -> error.equals(dialogText()));
        awaitVoiceCommand(error);
    }

    @Test
    public void resultShownWithinASecondOfListeningStaysShown() {
        VoiceDialog dialog = new VoiceDialog(activity);
        dialog.show();
        // The result arrives right after showListening. Two simulated seconds later the dialog
        // must still show the result text rather than anything else.
        dialog.showListening();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.showResult("Volume up");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Volume up", dialogText());
    }

    @Test
    public void musicResultFromTheAssistantIsReadBackWhole() {
        MusicResult music = new MusicResult();
        music.setSinger("Adele");
        music.setOperation("play");
        music.setMusicResource("local");
        music.setRawText("play hello by adele");
        music.setTip("Playing Hello");
        music.setSuccessful(true);
        // Writes a ParamsToUi that carries the music result, then rewinds to position 0 before
        // reading it back through CREATOR. Without the rewind, reading would start at the end of
        // the written data.
        Parcel parcel = Parcel.obtain();
        new ParamsToUi(ParamsToUi.COMMAND_TYPE_MODEL_DICTATION, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0,
                "Play hello by adele.", null, music).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        MusicResult read = (MusicResult) ((ParamsToUi) ParamsToUi.CREATOR.createFromParcel(parcel)).getNlpResult();
        parcel.recycle();
        assertEquals("Adele", read.getSinger());
        assertEquals("play", read.getOperation());
        assertEquals("local", read.getMusicResource());
        assertEquals("play hello by adele", read.getRawText());
        assertEquals("Playing Hello", read.getTip());
        assertTrue(read.isSuccessful());
    }

    @Test
    public void assistantRestartedAfterDisconnectStillRecognises() throws Exception {
        install("com.huawei.vassistant");
        ServiceController<ModelServiceStandIn> first = bindAssistant();
        startAsr(Locale.CHINA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first recorded connection is the client's assistant binding. It is kept so the
        // disconnect can be delivered to it by hand.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);

        // the assistant's process dies, and the system restarts it
        first.destroy();
        // Delivers the disconnect to the client's own connection after the first service is
        // destroyed. The next line then registers a new service for the same intent.
        connection.onServiceDisconnected(new ComponentName("com.huawei.vassistant", "com.huawei.vassistant.ModelService"));
        bindAssistant();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ModelServiceStandIn.speak("next channel");
        asr.start();
        // Recognition must now go through the new binding; the phrase arrives capitalised.
        awaitVoiceCommand("Next channel");
    }

    @Test
    public void systemRecogniserResultIsSentToTheBox() throws Exception {
        // Only the voice search package is installed and the locale is US. The assertions below
        // expect start() to launch a speech-recognition activity for result.
        install("com.google.android.voicesearch");
        startAsr(Locale.US);
        assertTrue(AsrService.isAvailable(activity));
        shadowOf(Looper.getMainLooper()).idle();

        asr.start();
        // The test reads the launched request back and answers it itself, with the same request
        // code.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        ArrayList<String> matches = new ArrayList<String>();
        matches.add("volume up");
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, matches);
        // onActivityResult returns true when it handles the request code. The lower-case match is
        // expected at the box unchanged, not capitalised as on the assistant path.
        assertTrue(asr.onActivityResult(request.requestCode, Activity.RESULT_OK, result));
        shadowOf(Looper.getMainLooper()).idle();
        awaitVoiceCommand("volume up");
    }

    @Test
    public void noRecogniserInstalledEndsInItsMessage() throws Exception {
        install("com.google.android.voicesearch");
        // checkActivities(true) makes the shadow refuse to start activities that no installed
        // component resolves. Launching the recogniser therefore fails, and the not-supported
        // toast is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        startAsr(Locale.US);
        shadowOf(Looper.getMainLooper()).idle();

        asr.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(StringIds.vc_google_voice_not_support), ShadowToast.getTextOfLatestToast());
    }
}

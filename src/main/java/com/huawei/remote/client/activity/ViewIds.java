/*
 * Gives each view name a fixed int identifier and has no methods or mutable state. Fields
 * initialized at their declaration are compile-time constants that the compiler copies into
 * reading classes. Those declared without a value are blank finals filled in by the static block
 * and read from this class at run time. Values range from 2131165184 (width) to 2131166369
 * (action_settings), and fields that share a prefix mostly hold consecutive numbers.
 */
package com.huawei.remote.client.activity;

public final class ViewIds {
    public static final int RelativeLayout_Item = 2131165815;
    /**
     * Shares its name with StringIds.action_settings (2131361793) but holds a different number,
     * the largest in this class. Qualify it with the class name when both are in scope.
     */
    public static final int action_settings = 2131166369;
    /**
     * The ten actionbar_ fields cover 2131166174 to 2131166183 without gaps. Only
     * actionbar_layTitle (2131166178) is set inline, and the other nine are set in the static
     * block, so only actionbar_layTitle is a compile-time constant.
     */
    public static final int actionbar_btnBack;
    public static final int actionbar_btnMode;
    public static final int actionbar_btnSwitcher;
    public static final int actionbar_imgDevice;
    public static final int actionbar_imgSelectAlert;
    public static final int actionbar_layDevice;
    public static final int actionbar_layRoot;
    public static final int actionbar_laySwitcher;
    public static final int actionbar_layTitle = 2131166178;
    public static final int actionbar_txvTitle;
    public static final int actor = 2131165188;
    public static final int alert_footer_btn = 2131165600;
    public static final int alert_title = 2131165598;
    public static final int alert_tv = 2131165599;
    public static final int btnClear;
    public static final int btnDismiss;
    /**
     * btnGameBack, btnGameSelect and btnGameStart take 2131166203, 2131166205 and 2131166207. The
     * inline imgGameBack, imgGameSelect and imgGameStart take the values between them. Together
     * with btnGameY, A, X and B, the run 2131166203 to 2131166212 has no gaps.
     */
    public static final int btnGame;
    public static final int btnGameA;
    public static final int btnGameB;
    public static final int btnGameBack;
    public static final int btnGameSelect;
    public static final int btnGameStart;
    public static final int btnGameX;
    public static final int btnGameY;
    public static final int btnMore;
    public static final int btnSpeech;
    /**
     * btnTVGame through btnTVVolume, with an upper-case V, are inline and occupy 2131165478 to
     * 2131165483. btnTvBack through btnTvVolume2, with a lower-case v, are different fields set in
     * the static block to values between 2131166187 and 2131166195. Java names are case sensitive,
     * so btnTVHome and btnTvHome are not interchangeable.
     */
    public static final int btnTVGame = 2131165483;
    public static final int btnTVGyro = 2131165482;
    public static final int btnTVHome = 2131165478;
    public static final int btnTVMenu = 2131165479;
    public static final int btnTVVoice = 2131165480;
    public static final int btnTVVolume = 2131165481;
    public static final int btnTvBack;
    public static final int btnTvHome;
    public static final int btnTvMenu;
    public static final int btnTvPower;
    public static final int btnTvVolume1;
    public static final int btnTvVolume2;
    public static final int canale = 2131165595;
    public static final int dmr_layout = 2131166262;
    /**
     * dmr_list, at 2131166145, lies well below the other blank finals, which start at 2131166174,
     * while dmr_layout (2131166262) is set inline near the end of the range.
     */
    public static final int dmr_list;
    public static final int edtInput;
    public static final int empty;
    public static final int film = 2131165187;
    public static final int gameActionBarStateBtn;
    public static final int gameTopActionBar;
    public static final int gameTopActionBarBackBtn;
    public static final int gameTopActionBarMirrorSwith;
    public static final int gameTopActionBarModeSwitcher;
    public static final int gesture;
    /**
     * width, height, program, film and actor hold the five smallest values, 2131165184 to
     * 2131165188. The vhi_ fields later in the class are unrelated numbers, 2131166340 to
     * 2131166343.
     */
    public static final int height = 2131165185;
    public static final int ib_close = 2131166362;
    public static final int imageview_mic_anim = 2131166358;
    public static final int imgGameBack = 2131166204;
    public static final int imgGameMode = 2131166228;
    public static final int imgGameSelect = 2131166206;
    public static final int imgGameStart = 2131166208;
    public static final int imgKeyboardMode = 2131166234;
    public static final int imgLightAlert;
    public static final int imgMouse;
    public static final int imgMouseMode = 2131166231;
    public static final int imgSensor = 2131166199;
    public static final int imgSlideMode = 2131166237;
    /**
     * The four imgTrack fields get 2131166256 (Left), 2131166257 (Up), 2131166258 (Right) and
     * 2131166259 (Down) in the static block, directly after laySlideRoot (2131166255).
     */
    public static final int imgTrackDown;
    public static final int imgTrackLeft;
    public static final int imgTrackRight;
    public static final int imgTrackUp;
    public static final int iv = 2131166070;
    public static final int ivSpeechAnim = 2131166360;
    public static final int iv_check;
    public static final int iv_recognize_status = 2131166359;
    public static final int iv_voice_help = 2131166363;
    public static final int layAlert = 2131165459;
    public static final int layAlertRoot = 2131165461;
    public static final int layDirection = 2131165460;
    public static final int layFragment;
    /**
     * The mode fields come in lay/img/txv triples with consecutive values, for example layGameMode
     * 2131166227, imgGameMode 2131166228 and txvGameMode 2131166229. They run with no gaps from
     * layModeRoot (2131166226) to layModeEmpty (2131166239), and all are set inline.
     */
    public static final int layGameMode = 2131166227;
    public static final int layGameRoot = 2131166196;
    public static final int layInputRoot = 2131166218;
    public static final int layJoypad;
    public static final int layKeyboardMode = 2131166233;
    public static final int layKeyboardRoot;
    public static final int layMenuPanel = 2131165476;
    public static final int layModeEmpty = 2131166239;
    public static final int layModeRoot = 2131166226;
    public static final int layMouseMode = 2131166230;
    public static final int layMouseRoot;
    /**
     * layRoot through btnTVGame make up 27 consecutive inline values, 2131165457 to 2131165483.
     * The run includes every mirror_ field, layMenuPanel and menuCircleLayout.
     */
    public static final int layRoot = 2131165457;
    public static final int laySensory;
    public static final int laySlideMode = 2131166236;
    public static final int laySlideRoot = 2131166255;
    public static final int layVideoView = 2131165458;
    public static final int layout1 = 2131166244;
    public static final int layout2 = 2131166248;
    public static final int layout_bottom = 2131166242;
    public static final int layout_top = 2131166240;
    public static final int leftBtn = 2131165601;
    public static final int line = 2131165602;
    public static final int list = 2131165594;
    public static final int menuCircleLayout = 2131165477;
    public static final int mirrorContentView;
    /**
     * The mirror_ fields run from 2131165465 (mirror_layDirection) to 2131165475 (mirror_btnMore).
     * The five direction buttons sit at 2131165466 to 2131165470 in the order Up, Down, Right,
     * Left, Ok.
     */
    public static final int mirror_btnClose = 2131165472;
    public static final int mirror_btnDirectionDown = 2131165467;
    public static final int mirror_btnDirectionLeft = 2131165469;
    public static final int mirror_btnDirectionOk = 2131165470;
    public static final int mirror_btnDirectionRight = 2131165468;
    public static final int mirror_btnDirectionUp = 2131165466;
    public static final int mirror_btnMore = 2131165475;
    public static final int mirror_btnTVBack = 2131165474;
    public static final int mirror_layDirection = 2131165465;
    public static final int mirror_layDragPanel = 2131165471;
    public static final int mirror_layDragPanelBottom = 2131165473;
    /**
     * The more_ibtn_ blank finals interleave with inline layout fields: layout_top 2131166240,
     * more_ibtn_power 2131166241, layout_bottom 2131166242, more_ibtn_cancel 2131166243, and so on
     * through more_cv at 2131166252. No value in that span is skipped.
     */
    public static final int more_cv;
    public static final int more_ibtn_cancel;
    public static final int more_ibtn_input;
    public static final int more_ibtn_next;
    public static final int more_ibtn_pip;
    public static final int more_ibtn_play;
    public static final int more_ibtn_power;
    public static final int more_ibtn_pre;
    public static final int more_ibtn_search;
    public static final int pbSpeechResultAnim = 2131166361;
    public static final int popup_bottom_cancel_button = 2131165580;
    public static final int popup_bottom_device_list = 2131165579;
    public static final int popup_bottom_device_name = 2131165581;
    public static final int program = 2131165186;
    public static final int progressBar1 = 2131165462;
    public static final int ratioLayout;
    public static final int rbtnDirection;
    public static final int regionTvKeyboard;
    public static final int remote_layMain = 2131166184;
    public static final int rigntBtn = 2131165603;
    public static final int rl_content = 2131166336;
    public static final int text1 = 2131165596;
    public static final int top_content = 2131165597;
    public static final int touch;
    public static final int tv = 2131166071;
    public static final int tv_device;
    /**
     * tv_message through iv_voice_help fill 2131166357 to 2131166363 in this order: tv_message,
     * imageview_mic_anim, iv_recognize_status, ivSpeechAnim, pbSpeechResultAnim, ib_close,
     * iv_voice_help.
     */
    public static final int tv_message = 2131166357;
    public static final int tv_postfix = 2131166338;
    public static final int tv_prefix = 2131166337;
    public static final int txvAlert = 2131165464;
    public static final int txvError = 2131165463;
    public static final int txvGameMode = 2131166229;
    public static final int txvKeyboardMode = 2131166235;
    public static final int txvMouseMode = 2131166232;
    public static final int txvSlideMode = 2131166238;
    public static final int vc_layout_helper_view = 2131166339;
    public static final int vhi_actor1 = 2131166342;
    public static final int vhi_actor2 = 2131166343;
    public static final int vhi_film = 2131166341;
    public static final int vhi_program = 2131166340;
    public static final int vsb;
    public static final int width = 2131165184;

    static {
        actionbar_btnBack = 2131166175;
        actionbar_btnMode = 2131166183;
        actionbar_btnSwitcher = 2131166182;
        actionbar_imgDevice = 2131166177;
        actionbar_imgSelectAlert = 2131166180;
        actionbar_layDevice = 2131166176;
        actionbar_layRoot = 2131166174;
        actionbar_laySwitcher = 2131166181;
        actionbar_txvTitle = 2131166179;
        btnClear = 2131166220;
        btnDismiss = 2131166263;
        btnGame = 2131166193;
        btnGameA = 2131166210;
        btnGameB = 2131166212;
        btnGameBack = 2131166203;
        btnGameSelect = 2131166205;
        btnGameStart = 2131166207;
        btnGameX = 2131166211;
        btnGameY = 2131166209;
        btnMore = 2131166192;
        btnSpeech = 2131166194;
        btnTvBack = 2131166195;
        btnTvHome = 2131166188;
        btnTvMenu = 2131166189;
        btnTvPower = 2131166187;
        btnTvVolume1 = 2131166190;
        btnTvVolume2 = 2131166191;
        dmr_list = 2131166145;
        edtInput = 2131166219;
        empty = 2131166221;
        gameActionBarStateBtn = 2131166213;
        gameTopActionBar = 2131166214;
        gameTopActionBarBackBtn = 2131166215;
        gameTopActionBarMirrorSwith = 2131166217;
        gameTopActionBarModeSwitcher = 2131166216;
        gesture = 2131166198;
        imgLightAlert = 2131166186;
        imgMouse = 2131166254;
        imgTrackDown = 2131166259;
        imgTrackLeft = 2131166256;
        imgTrackRight = 2131166258;
        imgTrackUp = 2131166257;
        iv_check = 2131166260;
        layFragment = 2131166185;
        layJoypad = 2131166201;
        layKeyboardRoot = 2131166222;
        layMouseRoot = 2131166253;
        laySensory = 2131166197;
        mirrorContentView = 2131166200;
        more_cv = 2131166252;
        more_ibtn_cancel = 2131166243;
        more_ibtn_input = 2131166247;
        more_ibtn_next = 2131166251;
        more_ibtn_pip = 2131166246;
        more_ibtn_play = 2131166250;
        more_ibtn_power = 2131166241;
        more_ibtn_pre = 2131166249;
        more_ibtn_search = 2131166245;
        ratioLayout = 2131166223;
        rbtnDirection = 2131166202;
        regionTvKeyboard = 2131166224;
        touch = 2131166225;
        tv_device = 2131166261;
        vsb = 2131166264;
    }
}

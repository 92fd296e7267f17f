/*
 * Sets up the on-screen joypad. bindViews finds the direction region and the action buttons in the
 * given layout and gives them images. It attaches one shared touch listener to the seven buttons
 * and a region listener to the direction pad. Both listeners reach the device through this
 * object's host field, which the constructor sets. getLayout returns null until bindViews has run.
 */
package com.huawei.remote.client.activity.game;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.common.library.custom.widget.OnRegionTouchListener;
import com.huawei.common.library.custom.widget.RegionButton;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.ViewIds;

public class GameJoypad {
    private View joypadLayout;
    private RegionButton directionRegion;
    private ImageButton buttonX;
    private ImageButton buttonY;
    private ImageButton buttonA;
    private ImageButton buttonB;
    private View selectButton;
    private View startButton;
    private View backButton;

    /**
     * Both listeners are created when the fields initialize, before the constructor sets host, but
     * they read host only when a touch arrives.
     */
    private View.OnTouchListener touchListener = new GameButtonTouchListener(this);

    private OnRegionTouchListener regionListener = new DirectionRegionTouchListener(this);

    GameFragment host;

    public GameJoypad(GameFragment host) {
        Log.e("RemoteClient.GameEventJoypad", "init GameEventJoypad");
        this.host = host;
    }

    View getLayout() {
        return this.joypadLayout;
    }

    void bindViews(View view) {
        this.joypadLayout = view.findViewById(ViewIds.layJoypad);

        this.directionRegion = ((RegionButton) view.findViewById(ViewIds.rbtnDirection));
        this.buttonX = ((ImageButton) view.findViewById(ViewIds.btnGameX));
        this.buttonY = ((ImageButton) view.findViewById(ViewIds.btnGameY));
        this.buttonA = ((ImageButton) view.findViewById(ViewIds.btnGameA));
        this.buttonB = ((ImageButton) view.findViewById(ViewIds.btnGameB));

        this.selectButton = view.findViewById(ViewIds.btnGameSelect);
        this.startButton = view.findViewById(ViewIds.btnGameStart);
        this.backButton = view.findViewById(ViewIds.btnGameBack);
        FragmentActivity activity = this.host.getActivity();

        this.directionRegion.setBackgroundDrawable(DrawableHelper.loadDrawable(activity, DrawableRes.game_button_direction));
        // 区域图中的颜色依次对应 上、下、左、右、中 五个方向键
        this.directionRegion.setRegionMap(DrawableRes.game_direction_region, new int[] { -16711936, -65281, -16776961, -65536,
                -256 },

        new int[] { DrawableRes.game_button_up_pressed, DrawableRes.game_button_down_pressed,
                DrawableRes.game_button_left_pressed, DrawableRes.game_button_right_pressed,
                DrawableRes.game_button_center_pressed });

        // Only X, Y, A and B get normal/pressed state drawables; select, start and back keep the
        // backgrounds from their layout.
        this.buttonX.setBackgroundDrawable(
                DrawableHelper.createStateDrawable(activity, DrawableRes.game_button_x_normal, DrawableRes.game_button_x_pressed));
        this.buttonY.setBackgroundDrawable(
                DrawableHelper.createStateDrawable(activity, DrawableRes.game_button_y_normal, DrawableRes.game_button_y_pressed));
        this.buttonA.setBackgroundDrawable(
                DrawableHelper.createStateDrawable(activity, DrawableRes.game_button_a_normal, DrawableRes.game_button_a_pressed));
        this.buttonB.setBackgroundDrawable(
                DrawableHelper.createStateDrawable(activity, DrawableRes.game_button_b_normal, DrawableRes.game_button_b_pressed));

        // One listener serves all seven buttons and tells them apart by view id, so these ids must
        // match the ones checked in GameButtonTouchListener.
        this.selectButton.setOnTouchListener(this.touchListener);
        this.startButton.setOnTouchListener(this.touchListener);
        this.backButton.setOnTouchListener(this.touchListener);
        this.buttonX.setOnTouchListener(this.touchListener);
        this.buttonY.setOnTouchListener(this.touchListener);
        this.buttonA.setOnTouchListener(this.touchListener);
        this.buttonB.setOnTouchListener(this.touchListener);
        this.directionRegion.setOnRegionTouchListener(this.regionListener);
    }
}

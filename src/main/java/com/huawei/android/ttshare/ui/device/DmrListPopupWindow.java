/*
 * Popup that lists devices and lets the user pick one or cancel. initView inflates the content,
 * binds a DeviceListAdapter, attaches one shared dismiss listener to the cancel button and
 * background, sizes the window and registers with EventDispatcher, which dismiss undoes. The
 * adapter and its row listeners read inflater and listener directly from this object. A tapped row
 * closes the popup and reports its DeviceInfo, and dispatcher ready or finish events close it
 * through the main thread.
 */
package com.huawei.android.ttshare.ui.device;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.StyleIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.StateListener;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

public class DmrListPopupWindow extends PopupWindow implements StateListener {
    
    /**
     * Created in initView, and the adapter inflates rows with it, so it is null until initView
     * runs.
     */
    LayoutInflater inflater;    
    /**
     * May stay null, in which case row taps do nothing.
     */
    OnDeviceSelectedListener listener;
    
    private View.OnClickListener dismissClickListener = new DismissClickListener(this);
    
    private ListView listView;
    private Button cancelButton;
    private LinearLayout alphaBackground;
    
    private Context context;
    private List devices;
    
    /**
     * Bound to the main looper, so posted dismissals run on the UI thread whatever thread the
     * event came from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One task object, shared by onReady and onFinish.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Builds no content: setDevices must be called before showing, since that is what runs
     * initView here.
     */
    public DmrListPopupWindow(Context context) {
        super(context);
        this.context = context;
    }
    
    public DmrListPopupWindow(Context context, List devices) {
        super(context);
        this.context = context;
        this.devices = devices;
        initView();
    }
    
    private void initView() {
        
        inflater = (LayoutInflater) context.
                     getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are ignored and the window size
        // comes from setWidth and setHeight below.
        ViewGroup view = (ViewGroup) inflater.inflate(
                LayoutIds.play_to_other_device_list_view, null, true);
        
        this.cancelButton = (Button) view.findViewById(ViewIds.button_cancel);
        this.alphaBackground = (LinearLayout) view.findViewById(ViewIds.alpha_bg);
        this.listView = (ListView) view.findViewById(ViewIds.dmr_list);
        
        // The adapter keeps the same list reference as this popup.
        this.listView.setAdapter(new DeviceListAdapter(this, this.devices));
        
        this.cancelButton.setOnClickListener(dismissClickListener);
        this.alphaBackground.setOnClickListener(dismissClickListener);
        
        setContentView(view);
        
        // Landscape uses half the screen width, so a 1920 px wide screen gives 960; portrait fills
        // the parent width.
        int width = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 
                (context.getResources().getDisplayMetrics().widthPixels / 2 ) : ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        // Focusable so the popup receives key events. Outside touches are not delivered to it, and
        // only the dimmed background and cancel button close it by touch.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setAnimationStyle(StyleIds.PopupAnimation);
        
        //加入监听
        EventDispatcher.getInstance().addStateListener(this);
        
    }
    
    public void setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    
    /**
     * Runs initView again, which rebuilds the content, adapter and size and registers with the
     * dispatcher once more.
     */
    public void setDevices(List devices) {
        this.devices = devices;
        initView();
    }
    
    /**
     * Every close path goes through here: cancel, background tap, row tap and the posted task.
     */
    @Override
    public void dismiss() {
        //如果popupWindow消失了就不监听了
        EventDispatcher.getInstance().removeStateListener(this);
        super.dismiss();
    }

    /**
     * Prepare events leave the popup open.
     */
    @Override
    public void onPrepare() {
        
    }
    
    @Override
    public void onReady() {
        LogUtil.info("DMRListPopupWindow", "wifiLost~dismiss");
        // Wi-Fi events arrive while the dispatcher walks its listeners, maybe off the UI thread.
        mainHandler.post(dismissTask);
    }
    
    @Override
    public void onFinish() {
        LogUtil.info("DMRListPopupWindow", "wifiChanged~dismiss");
        // Wi-Fi events arrive while the dispatcher walks its listeners, maybe off the UI thread.
        mainHandler.post(dismissTask);
    }
    
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
    
}

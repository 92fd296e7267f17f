/*
 * Builds the internet video screen. show() inflates the layout and, if asked, sets it as the
 * activity's content. It then finds the back button and the cloud list, wires their listeners, and
 * starts a background HandlerThread with a LoginHandler on its looper. Views exist only after
 * show(), so getView returns null before the first call, and each later call inflates a fresh view
 * and replaces the login thread.
 */
package com.huawei.android.ttshare.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;

public class InternetVideoPage
{

    Activity activity;

    ImageView backButton;

    private View view;

    /**
     * When true, show() makes this page the activity's content view; otherwise the caller places
     * getView() itself.
     */
    private boolean attachToActivity;

    private ProgressDialog progressDialog;

    /**
     * Handler bound to the login thread's looper, replaced on each startHandler call.
     */
    private LoginHandler adapter;

    private HandlerThread loginThread;

    private Handler handler = new DeviceListItem(this);

    private CloudListRelativeLayout listView;

    private View.OnClickListener backListener = new InternetBackClickListener(this);

    private SelectionListener videoListener = new VideoSelectionListener(this);

    public InternetVideoPage(Activity activity, boolean attachToActivity)
    {
        this.activity = activity;
        this.attachToActivity = attachToActivity;
    }

    /**
     * Needs view to be inflated already, so it runs after the inflate in show().
     */
    private void findViews()
    {
        this.backButton = (ImageView)view.findViewById(ViewIds.iv_back_home);
        this.listView = (CloudListRelativeLayout)view.findViewById(ViewIds.rl_cloud_list);
    }

    private void bindListeners()
    {
        this.backButton.setOnClickListener(backListener);
        this.listView.setInternetVideoListener(videoListener);
    }

    private void onCreateLayout()
    {
    }

    /**
     * Each call quits the previous HandlerThread and starts a new one, and the login handler runs
     * on that thread rather than the UI thread.
     */
    private void startHandler()
    {
        if (loginThread != null)
        {
            // Quitting the old thread stops its looper, so a repeated show() does not leave an
            // extra thread running.
            loginThread.quit();
        }
        HandlerThread httpLogin = new HandlerThread("httpLogin");
        httpLogin.start();
        loginThread = httpLogin;
        // getLooper waits until the started thread has its looper ready, which is why start is
        // called first.
        adapter = new LoginHandler(this, httpLogin.getLooper());
    }

    final void dismissProgress()
    {
        // progressDialog may never have been created, and the null check lets this be called at
        // any time.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    public void show()
    {
        view = View.inflate(activity, LayoutIds.activity_internet, null);
        if (attachToActivity)
        {
            activity.setContentView(view);
        }
        // Views must be found before listeners are bound to them.
        this.findViews();
        this.bindListeners();
        startHandler();
        this.onCreateLayout();
    }

    public View getView()
    {
        return view;
    }

    public boolean canGoBack()
    {
        // Always reports that the page has no back step of its own.
        return false;
    }

}

/*
 * Shows the privacy policy for the device language from an HTML file stored under the app's files
 * directory. initResourceRefs sets the static PATH, binds the views, hides the content and retry
 * panes and calls SendAgreeMentRequest. That method displays the local file if hasAgreement finds
 * it; otherwise it calls Util.deleteZipHtmlFile on PATH and starts RequestRolicyActivity for a
 * result. onActivityResult then shows the page on success or the retry pane on failure, and the
 * retry button repeats the same check. Links tapped in the page open outside the WebView, and
 * onDestroy deletes WebView databases.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

public class PrivacyPolicyActivity extends LoginBaseActivity {
    /** Request code used when fetching the agreement through RequestRolicyActivity. */
    private static final int AGREEN_MENT = 1;

    /** save privacy Policy html file. */
    public static String PATH = null;

    public static final String HTMLNAME = ".html";

    public static final String PREX_URL = "http://";

    LinearLayout mWaitLayout = null;

    LinearLayout mContentLayout = null;

    LinearLayout mRetryLayout = null;

    private WebView mWebView = null;

    private Button mBtnRetry = null;

    private WebSettings websetting;

    /**
     * Repeats SendAgreeMentRequest's logic, so a retry first looks again for a local file before
     * fetching one.
     */
    View.OnClickListener mRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (hasAgreement() != null) {
                showComment();
            } else {
                Util.deleteZipHtmlFile(PATH);
                Intent intent = new Intent(PrivacyPolicyActivity.this,
                        RequestRolicyActivity.class);
                // Goes through LoginBaseActivity.startActivityForResult, so the session extras
                // travel to the download screen.
                PrivacyPolicyActivity.this.startActivityForResult(intent,
                        AGREEN_MENT);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceLoader.loadResourceId(this, "layout",
                "cloudservice_privacy_policy"));

        initResourceRefs();
    }

    private void clearWebviewData() {
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.freeMemory();
        }
    }

    /**
     * Looks up the locally stored agreement file for the current language.
     *
     * @return the local html file name, or null if none matches.
     */
    final String hasAgreement() {
        String appLanu = Util.getLanguage(this);
        String fileName = appLanu + PrivacyPolicyActivity.HTMLNAME;
        // Example: language "en" expects "en.html"; the name from Util.loadAgreementName must
        // match it ignoring case, so "EN.HTML" passes while "fr.html" or an empty result gives
        // null.
        String htmFileName = Util.loadAgreementName(PATH, appLanu);
        if (htmFileName == null || TextUtils.isEmpty(htmFileName)) {
            return null;
        }
        if (htmFileName.equalsIgnoreCase(fileName)) {
            return htmFileName;
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds the layouts, the retry button and the web view to member variables,
     * sets up the web view cache mode and starts loading the agreement.
     */
    private void initResourceRefs() {
        PATH = getFilesDir().getAbsolutePath() + "/privaces/";
        mRetryLayout = (LinearLayout) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_retry_lay"));

        mWaitLayout = (LinearLayout) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_waiting_lay"));

        mContentLayout = (LinearLayout) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_content_lay"));

        mBtnRetry = (Button) findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_Btn_retry"));

        mBtnRetry.setOnClickListener(mRetryListener);

        mWebView = (WebView) findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_webview"));

        // set the cache mode
        websetting = mWebView.getSettings();
        // Cached copies are used when present, and the network is used only otherwise.
        websetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Only the waiting pane stays visible until a load finishes or fails.
        mContentLayout.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);

        SendAgreeMentRequest();
    }

    final void showComment() {
        String appLanu = Util.getLanguage(this);

        mContentLayout.setVisibility(View.GONE);
        mWebView.loadUrl("file:///" + PATH + appLanu + PrivacyPolicyActivity.HTMLNAME);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // The content pane appears, and the waiting and retry panes are hidden, only once
                // the page has finished loading.
                mContentLayout.setVisibility(View.VISIBLE);
                mRetryLayout.setVisibility(View.GONE);
                mWaitLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true keeps every link out of this WebView; only http and https links
                // are handed to an external viewer, and other schemes are dropped.
                if (url != null && (url.startsWith(PrivacyPolicyActivity.PREX_URL)
                        || url.startsWith("https://"))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    void SendAgreeMentRequest() {
        if (hasAgreement() != null) {
            showComment();
        } else {
            Util.deleteZipHtmlFile(PATH);
            Intent intent = new Intent(PrivacyPolicyActivity.this, RequestRolicyActivity.class);
            PrivacyPolicyActivity.this.startActivityForResult(intent, AGREEN_MENT);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result, such as the user backing out, shows the retry
        // pane.
        if (AGREEN_MENT == requestCode && resultCode == Activity.RESULT_OK) {
            mRetryLayout.setVisibility(View.GONE);
            // The waiting pane stays up until onPageFinished swaps in the content.
            mWaitLayout.setVisibility(View.VISIBLE);
            showComment();
        } else {
            mRetryLayout.setVisibility(View.VISIBLE);
            mWaitLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the WebView data before super.onDestroy runs.
        clearWebviewData();
        super.onDestroy();
    }
}

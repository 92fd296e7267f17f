package com.huawei.cloudservice.sdk.accountagent.facade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.huawei.cloudservice.sdk.accountagent.biz.http.CancelableCallBackThread;
import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpStatusCode;
import com.huawei.cloudservice.sdk.accountagent.biz.http.RequestManager;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.util.ArrayList;

/**
 * Base for screens that send HTTP requests. It shows a progress dialog per request, routes results
 * through mHandler, filters rapid repeat clicks, and tears down dialogs and request threads in
 * onDestroy.
 */
public abstract class BaseActivity extends Activity {
    /** Debug tag. */
    private static final String TAG = "BaseActivity";
    
    protected static final String KEY_USERID = "userId";
    protected static final String KEY_AUTHTOKEN = "authToken";
    protected static final String KEY_ACCOUNT_NAME = "accountName";
    protected static final String KEY_RELOGIN = "reLogin";
    /** handler message code for a request result */
    private static final int TRANSFER_REQEUST = 1;
    /** progress Dialog */
    private ProgressDialog mProgressDialog;
    /** title text resource Id */
    private int mTitleTextId = 0;
    /** title logo resource Id */
    private int mTitleLogoId = 0;
    /** the minimum length of time between dismissing the request dialog and 
     * current event */
    private static final long MAX_AVG_INTERVAL_TIME = 2000;
    /** the length of time between the two adjacent events */
    private static final long MEDIUM_AVG_INTERVAL_TIME = 500;
    private long mRequestDialogDismissTime = 0;
    private long mPreEventTime = 0;
    private boolean mShieldBackKey = false;
    boolean mCancelReqBackKey = false; 
    /** CancelableCallBackThread List */
    private ArrayList mCancelableCallBackThreadList = new ArrayList();
    /** Dialog list */
    private ArrayList mManagedDialogList = new ArrayList();
    /** the mProgressDialog can be dismissed */
    private boolean mProgressDialogDismissable = true;
    
    protected abstract String getUserId_2();
    
    protected abstract String getAccountName();
    protected abstract String getAuthToken();
    protected abstract String getReLoginClassName();

    /** new a progress dialog */
    private synchronized void initProgressDialog(HttpRequset httpRequset) {
    	
        String strWaitingText = httpRequset.getWaitingPrompt();
        if (TextUtils.isEmpty(strWaitingText)) {
            strWaitingText = getString(ResourceLoader.loadResourceId(this,
                "string", "CS_waiting_progress_message"));
        }
        // Only one progress dialog exists at a time; if one is already showing, this request's
        // waiting text is not applied.
        if(null == mProgressDialog){
	        mProgressDialog = new ProgressDialog(this) {
	            @Override
	            public boolean onKeyDown(int keyCode, KeyEvent event) {
	                boolean rtn = true;
	                
	                // BACK is swallowed unless request cancelling is enabled, and SEARCH is always
	                // swallowed. When cancelling is enabled, BACK reaching this branch
	                // finishes the activity before default handling.
	                if ((KeyEvent.KEYCODE_BACK == keyCode && false == mCancelReqBackKey)
	                		|| KeyEvent.KEYCODE_SEARCH == keyCode ) {
	                	rtn = true;
	                } else {
	                	if(mCancelReqBackKey && KeyEvent.KEYCODE_BACK == keyCode) {
	                    	finish();
	                    }
	                    rtn = super.onKeyDown(keyCode, event);
	                }
	                
	                return rtn;
	            }
	        };
	        mProgressDialog.setCanceledOnTouchOutside(false);
	        mProgressDialog.setMessage(strWaitingText);
	        mProgressDialog.show();
	        // Registered so onDestroy dismisses it if the activity ends while a request runs.
	        this.addManagedDialog(mProgressDialog);
        }
    }
    
    private void addCancelableCallBackThreadToList(CancelableCallBackThread thread) {
    	synchronized (mCancelableCallBackThreadList) {
    		mCancelableCallBackThreadList.add(thread);
		}
    }
    
    /**
     * Cancels every thread recorded by sendRequestAsyn; null entries are skipped.
     */
    private void cancelAllCallBackTreads() {
    	synchronized (mCancelableCallBackThreadList) {
    		int size = mCancelableCallBackThreadList.size();
    		for(int i = 0; i < size; i++) {
    			CancelableCallBackThread thread = (CancelableCallBackThread)mCancelableCallBackThreadList.get(i);
    			if(null != thread) {
    				thread.cancel();
    			}
    		}
		}
    }
    
    private void cleanUpAllDialogs() {
    	synchronized (mManagedDialogList) {
    		int size = mManagedDialogList.size();
    		for(int i = 0; i < size; i++) {
    			Dialog dialog = (Dialog)mManagedDialogList.get(i);
    			if(dialog.isShowing()){
    				dialog.dismiss();
    				LogX.e(TAG, "dimiss dialog = "+ dialog.toString());
    			}
    		}
		}
    }

    public void addManagedDialog(Dialog dialog) {
    	if(null != dialog) {
	    	synchronized (mManagedDialogList) {
	    		mManagedDialogList.add(dialog);
			}
    	}
    }

    /** user touch */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is throttled; the rest of a gesture passes through.
        if (MotionEvent.ACTION_DOWN == ev.getAction() && !isValidEvent()) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
    
    /** user press a key */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only DPAD_CENTER presses are throttled.
        if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()
            && KeyEvent.ACTION_DOWN == event.getAction() && !isValidEvent()) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onDestroy() {
    	// Request threads are cancelled before managed dialogs are dismissed, and only then does
    	// the superclass run.
    	cancelAllCallBackTreads();
    	mHandler.removeMessages(TRANSFER_REQEUST);
    	cleanUpAllDialogs();
    	super.onDestroy();
    }

    /**
     * Handles onKeyDown events.
     * 
     * @param keyCode
     *            The value in event.getKeyCode().
     * @param event
     *            Description of the key event.
     * @return Return <code>true</code> to prevent this event from being
     *         propagated further, or <code>false</code> to indicate that you
     *         have not handled this event and it should continue to be
     *         propagated.
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mShieldBackKey blocks BACK for the whole activity, separately from the progress dialog's
        // own key handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && mShieldBackKey) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * <p>
     * Checks whether current event is valid. clicks on buttons and items
     * in list too fast will cause additional requests to be sent to the server
     * and results in the unexpected exception
     * </p>
     * 
     * @return Return true if current event is valid, or false.
     */
    private boolean isValidEvent() {
        // Rejects an event within 500 ms of the last accepted one, or within 2000 ms of a request
        // result. Zero means there was no earlier event. Example: after an event accepted at 1000
        // ms, a click at 1300 ms is rejected and the reference stays 1000; a click at 1600 ms
        // passes this check.
        long currentEventTime = SystemClock.elapsedRealtime();
        boolean rtn = false;

        if ((0 == mPreEventTime)
            || (currentEventTime - mPreEventTime >= MEDIUM_AVG_INTERVAL_TIME)) {
            // Updated even when the dismiss-time check then rejects the event. Example: with a
            // result at 5000 ms, a click at 6500 ms is rejected but still becomes the new
            // reference.
            mPreEventTime = currentEventTime;
            if ((0 == mRequestDialogDismissTime)
                || (currentEventTime - mRequestDialogDismissTime >= MAX_AVG_INTERVAL_TIME)) {
                rtn = true;
            }
        }
        return rtn;
    }

    /**
     * Shows a ProgressDialog and posts a http request asynchronously.
     * 
     * @param httpRequset
     *            The request object for sending to the server.
     * @param message
     *            The handle for dealing with the result.
     */
    protected CancelableCallBackThread sendRequestAsyn(HttpRequset httpRequset, Message message) {
    	CancelableCallBackThread thread;
        // The dialog is shown before the request starts so it covers the whole request.
        initProgressDialog(httpRequset);
        // The caller's message is wrapped with the request; the result comes back as
        // TRANSFER_REQEUST on mHandler and is unwrapped in disposeRequestMessage.
        Message sRequestMessage = mHandler.obtainMessage(TRANSFER_REQEUST);

        SendRequestAsynMessageObj msgObj = 
        	new SendRequestAsynMessageObj(httpRequset, message);
        sRequestMessage.obj = msgObj;
        thread = RequestManager.sendRequestAsyn(this, httpRequset, sRequestMessage);
        // Kept so onDestroy can cancel it.
        addCancelableCallBackThreadToList(thread);
        
        return thread;
    }
    
    final void disposeRequestMessage(Message msg) {
    	SendRequestAsynMessageObj msgObj 
    		= (SendRequestAsynMessageObj)msg.obj;
    	Message message = msgObj.mMessage;
    	HttpRequset httpRequset = msgObj.mHttpRequset;
    	// Recorded before any dialog appears, so clicks within 2000 ms of the result are rejected
    	// by isValidEvent.
    	mRequestDialogDismissTime = SystemClock.elapsedRealtime();
        // Must run before responseCode is read below.
        HttpStatusCode.transformErrorCode(msg, httpRequset);
        // On full success the dismissable flag decides whether the dialog closes; any failure
        // forces it closed and resets the flag to true.
        if (200 == msg.getData().getInt("responseCode")
            && 0 == httpRequset.getResultCode()) {
            dismissProgressDialog(false);
        } else {
            dismissProgressDialog(true);
        }

        // Response code 3000 is checked first, so it never reaches the network dialog branch.
        if (isAuthTokenInvalidated(msg)) {
            LogX.v(TAG, "auth token is invalidated");
            
            // With token errors excluded, the caller receives the result data instead of a toast
            // and relogin.
            if(httpRequset.getExcludeTokenErrorCode()) {
            	if (null != message) {
            		message.setData(msg.getData());
            		message.sendToTarget();
                }
            } else {
            	Toast.makeText(this, ResourceLoader.loadResourceId(this,
                        "string", "CS_connect_timeout_error"), Toast.LENGTH_SHORT)
                .show();
            	Util.Relogin(BaseActivity.this);
            }
        } else if ((200 != msg.getData().getInt("responseCode"))
            && (!httpRequset.getExcludeAllErrorCode())) {
            // Non-200 results show the network dialog unless the request excludes all error codes.
            int responseCode = msg.getData().getInt("responseCode");
            int resultCode = httpRequset.getResultCode();
            LogX.v(TAG, "network is unavailable, code = "
                + msg.getData().getInt("responseCode"));
            Dialog dlg = networkUnavailableDialog(
            		responseCode, httpRequset.getErrorCode()).show();
            addManagedDialog(dlg);

        } else {
        	@SuppressWarnings("unchecked")
			ArrayList<Integer> excludeErrorCodeList = 
        		httpRequset.getExcludeErrorCodeList();
        	// A nonzero result code is handled here only when its error code is neither listed nor
        	// covered by excludeAllErrorCode; otherwise the caller's message gets the data.
        	if ((httpRequset.getResultCode() != 0) && 
        		(!excludeErrorCodeList.contains(httpRequset.getErrorCode())) &&
        		(!httpRequset.getExcludeAllErrorCode())) {
        		// This error code goes straight to relogin with no dialog.
        		if(httpRequset.getErrorCode() == 70002013) {
        			Util.Relogin(this);
				}else {
				    LogX.v(TAG, "errorCode = " + httpRequset.getErrorCode()
				        + ", errorDesc = " + httpRequset.getErrorDesc());
				    String expectedErrorPrompt = HttpStatusCode.getExpectedErrorPrompt(
				        this, httpRequset.getErrorCode());
	
				    // An empty prompt means there is no known text for the code, so a
				    // server-unavailable dialog with a retry listener is shown.
				    if (!TextUtils.isEmpty(expectedErrorPrompt)) {
				        // This code gets the device dialog instead of the common error dialog.
				        if(70002044 == httpRequset.getErrorCode()) {
				        	Dialog dlg = Util.createDeviceOverDialog(this, expectedErrorPrompt).show();
				        	addManagedDialog(dlg);
				        } else {
				        	Dialog dlg = Util.createCommonErrorDialog(this, expectedErrorPrompt).show();
				        	addManagedDialog(dlg);
				        }
				        
				    } else {
				    	Dialog dlg = Util.serverUnavailableDialog(this,new SubOnClickListener(this, httpRequset, message)).show();
				    	addManagedDialog(dlg);
				    }
				}
        	} else {
        		// A null caller message drops the result. Any forwarded message carries the
        		// result's data bundle.
        		if (null != message) {
        			message.setData(msg.getData());
        			message.sendToTarget();
                }
        	}
        }
    }

    private boolean isAuthTokenInvalidated(Message message) {
        // A null message is never treated as an invalid token.
        return (null != message)
            && (3000 == message
                .getData().getInt("responseCode"));
    }

    /** to construct and return related message dialog */
    protected AlertDialog.Builder networkUnavailableDialog(int httpStatusCode, int errorCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        int promptId = 0;
        // These status codes map to a connection error text; any other status or result code gets
        // a server error text.
        if ((1005 == httpStatusCode)
            || (1002 == httpStatusCode)
            || (1001 == httpStatusCode)
            || (1003 == httpStatusCode)
            || (2002 == httpStatusCode)
            || (3000 == httpStatusCode)
            || (1006 == httpStatusCode)
            || (2001 == httpStatusCode)) {
            promptId = ResourceLoader
                .loadResourceId(this, "string", "CS_network_connect_error");
        } else {
            switch (errorCode) {
                case 70001101:
                case 70001102:
                case 70001104:
                case 70001105:
                case 70001301:
                case 70001302:
                case 70001303:
                    promptId = ResourceLoader.loadResourceId(this, "string",
                        "CS_server_network_error");
                    break;
                default:
                    promptId = ResourceLoader.loadResourceId(this, "string",
                        "CS_server_network_error");
                	break;
            }
        }

        // With no prompt resource the builder has no message, title or button.
        if (0 != promptId) {
            alertDialog.setMessage(promptId);
            alertDialog.setTitle(ResourceLoader.loadResourceId(this, "string",
                "CS_notification"));
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setPositiveButton(android.R.string.ok, null);
        }

        return alertDialog;
    }

    /** dismiss progress dialog */
    protected synchronized void dismissProgressDialog(boolean forceDismiss) {
        // Clears mProgressDialog so the next request creates a new one.
        if ((null != mProgressDialog)
            && (isProgressDialogDismissable() || forceDismiss)) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            if (forceDismiss) {
                setProgressDialogDismissable(true);
            }
        }
    }

    public boolean isProgressDialogDismissable() {
        return mProgressDialogDismissable;
    }

    public void setProgressDialogDismissable(boolean progressDialogDismissable) {
        mProgressDialogDismissable = progressDialogDismissable;
    }

    /**
     * Sets whether the back key event is shielded.
     * 
     * @param shieldBackKey
     *            If true, the back key event is shielded.
     */
    protected void setShieldBackKey(boolean shieldBackKey) {
        mShieldBackKey = shieldBackKey;
    }

    /**
     * Sets whether the back key event can cause the ProgressDialog to cancel
     * 
     * @param cancelReqBackKey
     *            If true, user can cancel request process through clicking BACK
     *            key.
     */
    protected void setCancelReqBackKey(boolean cancelReqBackKey) {
        mCancelReqBackKey = cancelReqBackKey;
    }

    /**
     * @param idTitle
     *            The resource id for the title text.
     * @param idLogo
     *            The resource id for the logo drawable.
     */
    protected void setTitle(int idTitle, int idLogo) {
        mTitleTextId = idTitle;
        mTitleLogoId = idLogo;
    }

    /** Handler of request result messages. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created with the activity, so it runs on the thread that built it, normally the main
            // thread, which the dialog and toast calls in disposeRequestMessage need.
            switch (msg.what) {
                // do with request msg
                case TRANSFER_REQEUST:
                	disposeRequestMessage(msg);
                	break;

                default:
                	break;
                // do nothing
            }

            super.handleMessage(msg);
        }
    };
}//end class

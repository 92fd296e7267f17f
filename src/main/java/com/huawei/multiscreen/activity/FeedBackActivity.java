/*
 * Runs the feedback screen. onCreate builds the views, sets the content hint and wires the
 * listeners, in that order, because the later two steps use fields that the first one assigns. A
 * click on send validates both fields through checkInput, shows a toast for each result, and
 * records the feedback only when both fields hold text. One Toast instance is kept and reused, so
 * each new message replaces the one already on screen.
 */
package com.huawei.multiscreen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.common.library.category.Categories;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;

/**
 * @Description  For the feedback of mine.
 */
public class FeedBackActivity extends Activity implements View.OnClickListener{

    private ImageButton      backButton;
    private TextView          titleView;
    private Toast      toast;
    private TextView  sendButton;
    private EditText   contentEdit;
    private EditText       infoEdit;


    
    /**
     * Bind listeners
     */
    private void bindListeners() {
    
        // Moves focus to the title so that neither edit field holds it when the screen opens.
        titleView.requestFocus();
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    
    }

    /**
     * Setup text hint
     */
    private void setHints() {
        
        // The hint text takes the app name as its format argument.
        contentEdit.setHint(String.format(getResources()
        .getString(R.string.setting_feedback_content_hint), getResources().
            getString(R.string.about_app_name)))    ;
        
    }

    /**
     * Initialize views
     */
    private void initViews() {
        setContentView(R.layout.feedback_activity);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        titleView  = (TextView) findViewById(R.id.tv_title);
        sendButton = (TextView) findViewById(R.id.btn_send);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        infoEdit = (EditText) findViewById(R.id.et_feedback_info);
    }
    
    /**
     * Check for inputting
     * @return 0 if both fields are filled, 1 if the content is empty,
     *         2 if the contact info is empty, 3 if both are empty
     */
    private int checkInput() {
        final String content = contentEdit.getText().toString();
        final String info = infoEdit.getText().toString();
        int errorCode = 0;
        // Trimming makes whitespace-only input count as empty; for example, content of two spaces
        // with the info field filled gives 1.
        if (content.trim().isEmpty() && info.trim().isEmpty())
        {
            errorCode = 3;
        }
        else if (content.trim().isEmpty())
        {
            errorCode = 1;
        }
        else if (info.trim().isEmpty())
        {
            errorCode = 2;
        }
        return errorCode;
    }

    /**
     * Show toast immediately
     * @param resId
     */
    protected void showToast(int resId, int duration) {
        // Reusing the toast changes its text and duration in place instead of queuing another
        // toast behind it.
        if (toast != null)
        {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        else
        {
            // Toast.makeText needs a Looper on the calling thread, so one is prepared when the
            // caller has none.
            if (Looper.myLooper() == null)
            {
                Looper.prepare();
            }
            toast = Toast.makeText(getApplicationContext(),
                    resId, duration);
        }
    
        toast.show();
    }

    @Override
    public void onClick(View v) {
        final String strTag = "FeedBackActivity";
        // Views are matched by identity against the stored buttons; a click on any other view does
        // nothing.
        if (v == sendButton)
        {
            Logger.debug(strTag, "SendFeedBackBtn pressed---");
            int errorType = checkInput();
            switch (errorType)
            {
                case 0:
                    // The success toast shows before the feedback is recorded, and both fields
                    // keep their text afterwards.
                    showToast(R.string.feedback_error_ok, Toast.LENGTH_SHORT);
                    Categories.recordFeedback(contentEdit.getText().toString(), 
                            infoEdit.getText().toString());
                    break;
                
                case 3:
                    Logger.debug(strTag, "CHECK_ERROR_ALL_NULL---");
                    showToast(R.string.feedback_error_all_null, Toast.LENGTH_SHORT);
                    break;

                case 1:
                    Logger.debug(strTag, "CHECK_ERROR_CONTENT_NULL---");
                    showToast(R.string.feedback_error_content_null, Toast.LENGTH_SHORT);
                    break;
            
                case 2:
                    Logger.debug(strTag, "CHECK_ERROR_INFO_NULL---");
                    showToast(R.string.feedback_error_info_null, Toast.LENGTH_SHORT);
                    break;     
                default:
                    break;
            }
        }
        else if (v == backButton)
        {
            Logger.debug(strTag, "mBackBtn pressed---");
            onBackPressed();
        }
    
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setHints();
        bindListeners();
    }
}

/*
 * Base activity that gives subclasses a custom title bar with a title text and a back button that
 * finishes the activity. Subclasses must call setLayoutId and setTitleResId before super.onCreate
 * runs, because onCreate reads both fields.
 */
package com.huawei.multiscreen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.multiscreen.R;

public class BaseTitleActivity extends Activity {
    private int titleResId;
    private int layoutId;

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    protected void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature is requested before setContentView, and the title layout is set
        // after the content, which is the order the window requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(layoutId);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_activity_title);
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_button);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(titleResId);
        backBtn.setOnClickListener(new TitleBackClickListener(this));
    }
}

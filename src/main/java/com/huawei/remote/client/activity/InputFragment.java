/*
 * Full-screen dialog with a text field prefilled from the "text" argument, plus a clear button and
 * an empty area, both handled by InputClickListener. onCreateView inflates the layout and binds
 * the views. onResume posts ShowKeyboardTask, so focus and the keyboard come after the current
 * main-thread message. The fragment must be given arguments before it is shown.
 */
package com.huawei.remote.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.common.library.dialog.FullScreenDialogFragment;

public class InputFragment extends FullScreenDialogFragment {

    RemoteControllerActivity controller;
    EditText inputEdit;
    private Button clearButton;
    private View.OnClickListener clickListener = new InputClickListener(this);
    private TextWatcher textWatcher = new InputTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inputView = inflater.inflate(LayoutIds.remote_fragment_input, null);
        bindViews(inputView);

        return inputView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setController(RemoteControllerActivity controller) {
        this.controller = controller;
    }

    private void bindViews(View inputView) {
        inputEdit = (EditText) inputView.findViewById(ViewIds.edtInput);
        clearButton = (Button) inputView.findViewById(ViewIds.btnClear);
        View emptyAreaView = inputView.findViewById(ViewIds.empty);
        clearButton.setOnClickListener(clickListener);
        emptyAreaView.setOnClickListener(clickListener);

        // getArguments() must not be null. A missing "text" key gives null, which setInputText
        // ignores, leaving the field empty and no watcher attached.
        this.setInputText(getArguments().getString("text"));
    }

    void setInputText(String text) {
        if (text != null) {
            // The watcher is removed while the text is set, so this programmatic change is not
            // reported, and then it is added back. The cursor moves to the end: for "abc" the
            // selection is 3.
            inputEdit.removeTextChangedListener(textWatcher);
            inputEdit.setText(text);
            inputEdit.setSelection(text.length());
            inputEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers focus and the keyboard until the current main-thread message has
        // finished. new Handler() binds to the looper of the calling thread.
        new Handler().post(new ShowKeyboardTask(this));
    }
}

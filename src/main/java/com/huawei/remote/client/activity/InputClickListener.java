/*
 * Handles clicks on InputFragment's empty area and clear button. The empty area closes the dialog,
 * clear empties the field, and any other view ID is ignored.
 */
package com.huawei.remote.client.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputClickListener implements View.OnClickListener {

    final InputFragment owner;

    InputClickListener(InputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.empty) {
            // 隐藏输入法
            InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the input field's window token before owner.dismiss() is called.
            imm.hideSoftInputFromWindow(owner.inputEdit.getWindowToken(), 0);
            owner.dismiss();
        } else if (id == ViewIds.btnClear) {
            // Clearing goes through setText, so if setInputText attached the text watcher, the
            // watcher sees this change too.
            owner.inputEdit.setText("");
        }
    }
}

package com.huawei.remote.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors what the user types in the input dialog onto the box: after every change the whole
 * text replaces the text of the box's focused field.
 */
class InputTextWatcher implements TextWatcher {

    final InputFragment owner;

    InputTextWatcher(InputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.controller != null && owner.controller.getEventHandler() != null) {
            owner.controller.getEventHandler().overrideText(s.toString());
        }
    }
}

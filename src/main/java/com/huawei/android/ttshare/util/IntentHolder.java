/*
 * Keeps the Intent passed at construction in a private field.
 */
package com.huawei.android.ttshare.util;

import android.content.Intent;

public class IntentHolder
{
    private Intent intent;

    public IntentHolder(Intent intent)
    {
        this.intent = intent;
    }
}

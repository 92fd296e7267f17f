package com.huawei.gallery.layer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

    class HudLayer$46 implements DialogInterface.OnClickListener {
        final HudLayer this$0;
        private final List val$activities;
        private final Intent val$intent;

        HudLayer$46(HudLayer layer, List activities, Intent intent) {
            this.this$0 = layer;
            this.val$activities = activities;
            this.val$intent = intent;
        }

        /**
         * `which` indexes the chooser row, so the activities list must have the same order as the
         * rows shown. An index outside the list throws.
         */
        public void onClick(DialogInterface dialog, int which) {
            ResolveInfo info = (ResolveInfo) this.val$activities.get(which);
            this.this$0.startResolvedActivity(this.val$intent, info);
            this.this$0.mGridLayer.deselectAll();
        }
    }

/*
 * Docks the draggable panel on the root layout after a drag. The panel is hidden while dragging
 * and shown again when the drag ends. On drop it is aligned left, centre or right, depending on
 * where along the root's width it was released.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

class DragPanelDockListener implements View.OnDragListener {
    final STBMirror mirror;

    DragPanelDockListener(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                mirror.dragPanel.setVisibility(View.GONE);
                Log.v("ReverseMirror.STBMirror", "drag started");
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                Log.v("ReverseMirror.STBMirror", "drag entered");
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                Log.v("ReverseMirror.STBMirror", "drag exited");
                break;
            case DragEvent.ACTION_DROP:
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mirror.dragPanel
                        .getLayoutParams();
                // The rule array is cleared in place, so no earlier alignment survives, and then
                // exactly one alignment rule is set.
                int[] ruleLeft = param.getRules();
                for (int i = 0; i < ruleLeft.length; i++) {
                    ruleLeft[i] = 0;
                }
                // Example with a 1000 px root: a drop at x=250 gives 0.25 and docks left, x=500
                // gives 0.5 and centres, and x=800 gives 0.8 and docks right.
                float ratio = event.getX() / mirror.rootLayout.getMeasuredWidth();
                if (ratio > 0 && ratio < 0.3f) {
                    ruleLeft[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE;
                } else if (ratio >= 0.3f && ratio <= 0.7f) {
                    ruleLeft[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
                } else {
                    ruleLeft[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                mirror.dragging = false;
                mirror.dragPanel.setVisibility(View.VISIBLE);
                Log.v("ReverseMirror.STBMirror", "drag ended: " + v.getId());
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                Log.v("ReverseMirror.STBMirror",
                        "drag location  x: " + event.getX() + " y: " + event.getY());
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the drag events.
        return true;
    }
}

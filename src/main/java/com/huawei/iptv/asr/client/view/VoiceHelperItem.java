/*
 * Custom layout for one spoken-command hint: a random prefix phrase, a random postfix phrase and a
 * coloured content box. Both constructors inflate the same item layout, fill the views based on
 * the view's tag and attach the inflated tree as a child. The tag picks the postfix string array
 * and the content background, with the program resources as the default. The public setters
 * overwrite any of these afterwards.
 */
package com.huawei.iptv.asr.client.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.asr.client.DrawableIds;
import com.huawei.iptv.asr.client.LayoutIds;
import com.huawei.iptv.asr.client.StyleIds;
import com.huawei.iptv.asr.client.ViewIds;
import com.huawei.iptv.asr.client.util.RandomUtil;

public class VoiceHelperItem extends RelativeLayout {
    private TextView prefixView;
    private TextView postfixView;
    private LinearLayout contentLayout;
    private Context context;

    public VoiceHelperItem(Context context) {
        super(context);
        this.context = context;
        // Inflating with a null parent means the root layout parameters in the item layout are not
        // applied; addView then gives the tree default parameters.
        View root = LayoutInflater.from(context).inflate(LayoutIds.vc_helper_item, null);
        initViews(root);
        this.addView(root);
    }

    public VoiceHelperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(LayoutIds.vc_helper_item, null);
        initViews(root);
        this.addView(root);
    }

    /**
     * Picks one phrase from the array for the tag, and unknown tags use the program array. The
     * index comes from RandomUtil.nextRandom, bounded by the array length.
     */
    private synchronized String randomPostfix(String tag) {
        String[] postfixes = null;
        if ("program".equals(tag)) {
            postfixes = context.getResources().getStringArray(StyleIds.postfix_program);
        } else if ("film".equals(tag)) {
            postfixes = context.getResources().getStringArray(StyleIds.postfix_film);
        } else if ("actor".equals(tag)) {
            postfixes = context.getResources().getStringArray(StyleIds.postfix_actor);
        } else {
            postfixes = context.getResources().getStringArray(StyleIds.postfix_program);
        }
        int x = RandomUtil.nextRandom(postfixes.length);
        return postfixes[x];
    }

    private void initViews(View root) {

        prefixView = (TextView) root.findViewById(ViewIds.tv_prefix);
        postfixView = (TextView) root.findViewById(ViewIds.tv_postfix);
        contentLayout = (LinearLayout) root.findViewById(ViewIds.rl_content);
        // Concatenating with an empty string turns a missing tag into the text "null", which
        // matches no case and so selects the program array and background. In the attribute
        // constructor the tag can already be set from XML.
        String tag = getTag() + "";
        Log.i("VoiceHelperItem", "init view, tag: " + tag);
        prefixView.setText(getPrefix());
        postfixView.setText(randomPostfix(tag));
        contentLayout.setBackgroundResource(backgroundFor(tag));
    }

    /**
     * Maps "film" and "actor" to their own drawables; "program" and every other tag get the
     * program drawable.
     */
    private synchronized int backgroundFor(String tag) {
        int id = DrawableIds.vc_program;
        if ("program".equals(tag)) {
            id = DrawableIds.vc_program;
        } else if ("film".equals(tag)) {
            id = DrawableIds.vc_film;
        } else if ("actor".equals(tag)) {
            id = DrawableIds.vc_actor;
        }
        return id;
    }

    private String getPrefix() {
        String[] prefixes = context.getResources().getStringArray(StyleIds.spoken_language_prefix);
        int x = RandomUtil.nextRandom(prefixes.length);
        return prefixes[x];
    }

    public void setPostfix(int resid) {
        postfixView.setText(resid);
    }

    public void setPostfix(CharSequence text) {
        postfixView.setText(text);
    }

    public void setPrefix(int resid) {
        prefixView.setText(resid);
    }

    public void setPrefix(CharSequence text) {
        prefixView.setText(text);
    }

    /**
     * Replaces the content box background with a plain colour, discarding the drawable chosen from
     * the tag.
     */
    public void setRightBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    public void setRightColor(int resid) {
        contentLayout.setBackgroundResource(resid);
    }

    public void setRightImageBackground(int resid) {
        contentLayout.setBackgroundResource(resid);
    }

    public void setRightImageBackground(Drawable drawable) {
        contentLayout.setBackgroundDrawable(drawable);
    }

}

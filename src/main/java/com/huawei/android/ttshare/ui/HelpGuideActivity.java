/*
 * Runs a full-screen, swipeable help guide. One page per entry of three parallel resource arrays
 * is inflated with its decoded image and two captions, shown in a ViewPager and mirrored by a row
 * of dot indicators. Page changes update the current index and the dots, and touches on the last
 * page track a horizontal drag; a leftward drag beyond the touch slop leaves the guide. When the
 * guide was opened from the loading screen, leaving it by that drag or by Back starts the home
 * screen and forwards any reason extras; otherwise it finishes. Decoded bitmaps are kept so
 * onDestroy can recycle them.
 */
package com.huawei.android.ttshare.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DimenIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.common.library.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HelpGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener
{
    /**
     * The three arrays are read by the same index in loadPages, so they must keep the same length
     * and order; guideImages.length sets both the page count and the indicator count.
     */
    private static final int[] guideImages = new int[] { DrawableResources.helpguide_imageview_3,
            DrawableResources.helpguide_imageview_4, DrawableResources.helpguide_imageview_2 };

    private static final int[] upTextImages = new int[] { AppStringResourceIds.helpguide_imageview_3_up,
            AppStringResourceIds.helpguide_imageview_4_up, AppStringResourceIds.helpguide_imageview_2_up };

    private static final int[] downTextImages = new int[] { AppStringResourceIds.helpguide_imageview_3_down,
            AppStringResourceIds.helpguide_imageview_4_down, AppStringResourceIds.helpguide_imageview_2_down };

    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    /**
     * Inflated page views in swipe order, handed to the pager adapter.
     */
    private ArrayList pages = new ArrayList();

    /**
     * Every bitmap decoded in loadPages, held so that onDestroy can recycle them.
     */
    private List bitmaps = new ArrayList();

    /**
     * Index of the selected page, set by onPageSelected and compared in onTouch to detect the last
     * page.
     */
    private int currentPage = 0;

    /**
     * lastX follows the latest ACTION_MOVE and downX holds the ACTION_DOWN position; their
     * difference at release is the drag distance on the last page.
     */
    private float lastX;

    private float downX;

    /**
     * Minimum drag in pixels that counts as a swipe, read once in onCreate.
     */
    private int touchSlop;

    /**
     * Walks every child and marks only selectIndex as pressed, so an index outside the child range
     * leaves all dots unpressed. Every child is cast to ImageView, which holds for the dots that
     * addIndicators creates.
     */
    private void updateIndicator(ViewGroup indicators, int selectIndex)
    {
        for (int loop = 0; loop < indicators.getChildCount(); loop++)
        {
            if (loop == selectIndex)
            {
                ((ImageView) indicators.getChildAt(loop)).setImageResource(DrawableResources.helpguide_indicator_press);

            }
            else
            {
                ((ImageView) indicators.getChildAt(loop)).setImageResource(DrawableResources.helpguide_indicator_unpress);
            }
        }
    }

    /**
     * add the page indicators
     */
    private void addIndicators()
    {
        final int numOfImage = guideImages.length;
        final ViewGroup indicators = indicatorLayout;

        for (int loop = 0; loop < numOfImage; loop++)
        {
            final ImageView indicator = new ImageView(this);
            // The first dot starts pressed because the pager opens on page 0 before any
            // onPageSelected call.
            if (loop == 0)
            {
                indicator.setImageResource(DrawableResources.helpguide_indicator_press);
            }
            else
            {
                indicator.setImageResource(DrawableResources.helpguide_indicator_unpress);

            }

            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Every dot, the first one included, gets the same left margin from the dimension
            // resource.
            parames.leftMargin = getResources().getDimensionPixelSize(DimenIds.padding_help_indicator);

            indicator.setLayoutParams(parames);

            indicators.addView(indicator);
        }
    }

    /**
     * build the guide pages
     */
    private void loadPages()
    {
        DisplayMetrics ds = new DisplayMetrics();
        // The display density is read so that each guide image is decoded for this screen's dpi.
        getWindowManager().getDefaultDisplay().getMetrics(ds);
        int numOfImage = guideImages.length;
        Bitmap bitmap = null;
        for (int loop = 0; loop < numOfImage; loop++)
        {
            View page = View.inflate(this, LayoutIds.helpguide_view_1, null);

            ImageView image = (ImageView) page.findViewById(ViewIds.img);

            bitmap = ShareUtils.decodeResourceWithDensity(this, guideImages[loop], ds.densityDpi);
            image.setImageBitmap(bitmap);

            ((TextView) page.findViewById(ViewIds.textView_up)).setText(upTextImages[loop]);

            ((TextView) page.findViewById(ViewIds.textView_down)).setText(downTextImages[loop]);

            pages.add(page);
            // Bitmaps are added in step with pages, so every decoded image is reached by the
            // recycling in onDestroy.
            bitmaps.add(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(LayoutIds.helpguide_layout);

        touchSlop = DisplayUtil.getTouchSlop(this);

        // The indicator layout must be looked up before addIndicators runs, because the dots are
        // added into it.
        indicatorLayout = (LinearLayout) findViewById(ViewIds.help_guide_indi_layout);
        loadPages();
        addIndicators();
        viewPager = (ViewPager) findViewById(ViewIds.helpguide_viewpager);
        viewPager.setAdapter(new HelpGuidePagerAdapter(this, pages, this));
        if (pages.size() > 0)
        {
            // Keeps every page alive off screen: with three pages the limit is 2, so no page view
            // is destroyed and rebuilt while swiping. The size check avoids setting a limit of -1
            // when there are no pages.
            viewPager.setOffscreenPageLimit(pages.size() - 1);
        }
        viewPager.setOnPageChangeListener(this);

        // The touch listener only observes, because onTouch returns false, so the pager still
        // scrolls normally.
        viewPager.setOnTouchListener(this);
    }

    /**
     * Reuses the given intent, points it at HomeActivity and marks it as coming from loading
     * before starting it.
     */
    protected void startHome(Intent intent)
    {
        Intent homeIntent = intent;
        homeIntent.setClass(getContext(), HomeActivity.class);
        homeIntent.putExtra("from_which_activity", "from_loading");
        startActivity(homeIntent);
    }

    /**
     * Performs the same steps as startHome; exitGuide calls it for the for_single_ok reason.
     */
    protected void startHomeWithReason(Intent intent)
    {
        Intent homeIntent = intent;
        homeIntent.setClass(getContext(), HomeActivity.class);
        homeIntent.putExtra("from_which_activity", "from_loading");
        startActivity(homeIntent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy()
    {
        // Each non-null bitmap that is not yet recycled is recycled to free its pixel memory. The
        // list is then cleared so that no recycled bitmap stays referenced, and all of this runs
        // before super.onDestroy.
        Iterator iterator = bitmaps.iterator();
        while (iterator.hasNext())
        {
            Bitmap bmp = (Bitmap) iterator.next();
            if (null != bmp && !bmp.isRecycled())
            {
                bmp.recycle();
            }

        }
        bitmaps.clear();

        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // The index must be stored here, because onTouch tracks drags only when it equals the last
        // page index.
        currentPage = position;
        updateIndicator(indicatorLayout, position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    private boolean isFromLoading()
    {

        // True only when the launching intent carries from_loading under from_which_activity, as
        // the start methods of LoadingActivity set it.
        return "from_loading".equals(getIntent().getStringExtra("from_which_activity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {

        case KeyEvent.KEYCODE_BACK:
            // When the guide was opened from loading, Back leaves through exitGuide and consumes
            // the key; otherwise the default Back handling runs.
            if (isFromLoading())
            {
                exitGuide();
                return true;
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    // swiping left past the last page leaves the guide
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Drags are tracked only on the last page; with three pages, for example, currentPage must
        // be 2.
        if (pages.size() - 1 == currentPage)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    downX = event.getX();
                    lastX = downX;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                {
                    // A leftward drag gives a negative difference. With touchSlop 16, a down at
                    // 300 and a last move at 250, 250 - 300 = -50 < -16, so the guide is left; a
                    // drag of -10 is ignored.
                    if (lastX - downX < -touchSlop)
                    {
                        if (isFromLoading())
                        {
                            exitGuide();
                        }
                        else
                        {
                            finish();
                            overrideEnterAnimation();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    lastX = event.getX();
                    break;
                }
                default:
                    break;
            }
        }
        return false;
    }

    private void exitGuide()
    {
        Intent intent = new Intent();
        // SINGLE_TOP together with CLEAR_TOP reuses an existing HomeActivity in the task and
        // removes the activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The reason and its extras are copied onto the new intent only when the launching intent
        // has a reason.
        if (getIntent().hasExtra("from_activity_reason"))
        {

            String reason = getIntent().getStringExtra("from_activity_reason");
            String extras = getIntent().getStringExtra("from_activity_extras");
            intent.putExtra("from_activity_reason", reason);
            intent.putExtra("from_activity_extras", extras);
            // For for_single_ok the method returns before finish(), so this activity is not
            // finished on that path.
            if ("for_single_ok".equals(reason))
            {
                startHomeWithReason(intent);
                return;
            }
        }

        // Every other case starts home and then finishes the guide.
        startHome(intent);
        finish();
    }
}

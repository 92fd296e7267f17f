package com.huawei.android.ttshare;

public final class Styleables {

    /**
     * <p>Attributes that can be used with a CheckButton.</p>
     */
    public static final int[] CheckButton = {
        0x7f010000
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#checked}
     * attribute's value can be found in the {@link #CheckButton} array.
     *
     */
    public static final int CheckButton_checked = 0;
    /**
     * <p>Attributes that can be used with a CheckText.</p>
     */
    public static final int[] CheckText = {
        0x7f010000
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#checked}
     * attribute's value can be found in the {@link #CheckText} array.
     *
     */
    public static final int CheckText_checked = 0;
    /**
     * <p>Attributes that can be used with a CustomAbsSpinner.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #CustomAbsSpinner_entries com.huawei.android.ttshare:entries}</td><td></td></tr>
     * </table>
     * @see #CustomAbsSpinner_entries
     */
    public static final int[] CustomAbsSpinner = {
        0x7f01001d
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#entries}
     * attribute's value can be found in the {@link #CustomAbsSpinner} array.
     *
     */
    public static final int CustomAbsSpinner_entries = 0;
    /**
     * <p>Attributes that can be used with a EcoGallery.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #EcoGallery_animationDuration com.huawei.android.ttshare:animationDuration}</td><td></td></tr>
     * <tr><td>{@link #EcoGallery_gravity com.huawei.android.ttshare:gravity}</td><td></td></tr>
     * <tr><td>{@link #EcoGallery_spacing com.huawei.android.ttshare:spacing}</td><td></td></tr>
     * <tr><td>{@link #EcoGallery_unselectedAlpha com.huawei.android.ttshare:unselectedAlpha}</td><td></td></tr>
     * </table>
     * @see #EcoGallery_animationDuration
     * @see #EcoGallery_gravity
     * @see #EcoGallery_spacing
     * @see #EcoGallery_unselectedAlpha
     */
    public static final int[] EcoGallery = {
        0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#animationDuration}
     * attribute's value can be found in the {@link #EcoGallery} array.
     *
     */
    public static final int EcoGallery_animationDuration = 1;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#gravity}
     * attribute's value can be found in the {@link #EcoGallery} array.
     *
     */
    public static final int EcoGallery_gravity = 0;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#spacing}
     * attribute's value can be found in the {@link #EcoGallery} array.
     *
     */
    public static final int EcoGallery_spacing = 3;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#unselectedAlpha}
     * attribute's value can be found in the {@link #EcoGallery} array.
     *
     */
    public static final int EcoGallery_unselectedAlpha = 2;
    /**
     * <p>Attributes that can be used with a PagerSlidingTabStrip.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_dividerColor com.huawei.android.ttshare:dividerColor}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_dividerPadding com.huawei.android.ttshare:dividerPadding}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_indicatorColor com.huawei.android.ttshare:indicatorColor}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_indicatorHeight com.huawei.android.ttshare:indicatorHeight}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_scrollOffset com.huawei.android.ttshare:scrollOffset}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_shouldExpand com.huawei.android.ttshare:shouldExpand}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_tabBackground com.huawei.android.ttshare:tabBackground}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_tabPaddingLeftRight com.huawei.android.ttshare:tabPaddingLeftRight}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_tabTextSize com.huawei.android.ttshare:tabTextSize}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_textAllCaps com.huawei.android.ttshare:textAllCaps}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_underlineColor com.huawei.android.ttshare:underlineColor}</td><td></td></tr>
     * <tr><td>{@link #PagerSlidingTabStrip_underlineHeight com.huawei.android.ttshare:underlineHeight}</td><td></td></tr>
     * </table>
     * @see #PagerSlidingTabStrip_dividerColor
     * @see #PagerSlidingTabStrip_dividerPadding
     * @see #PagerSlidingTabStrip_indicatorColor
     * @see #PagerSlidingTabStrip_indicatorHeight
     * @see #PagerSlidingTabStrip_scrollOffset
     * @see #PagerSlidingTabStrip_shouldExpand
     * @see #PagerSlidingTabStrip_tabBackground
     * @see #PagerSlidingTabStrip_tabPaddingLeftRight
     * @see #PagerSlidingTabStrip_tabTextSize
     * @see #PagerSlidingTabStrip_textAllCaps
     * @see #PagerSlidingTabStrip_underlineColor
     * @see #PagerSlidingTabStrip_underlineHeight
     */
    public static final int[] PagerSlidingTabStrip = {
        0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
        0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
        0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#dividerColor}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_dividerColor = 2;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#dividerPadding}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_dividerPadding = 5;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#indicatorColor}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_indicatorColor = 0;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#indicatorHeight}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_indicatorHeight = 3;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#scrollOffset}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_scrollOffset = 7;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#shouldExpand}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_shouldExpand = 9;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#tabBackground}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_tabBackground = 8;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#tabPaddingLeftRight}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#tabTextSize}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_tabTextSize = 11;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#textAllCaps}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_textAllCaps = 10;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#underlineColor}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_underlineColor = 1;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#underlineHeight}
     * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
     *
     * 
     */
    public static final int PagerSlidingTabStrip_underlineHeight = 4;
    /**
     * <p>Attributes that can be used with a ProgressBar.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #ProgressBar_android_max android:max}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_maxHeight android:maxHeight}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_maxWidth android:maxWidth}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_minHeight android:minHeight}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_minWidth android:minWidth}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_progress android:progress}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_progressDrawable android:progressDrawable}</td><td></td></tr>
     * <tr><td>{@link #ProgressBar_android_secondaryProgress android:secondaryProgress}</td><td></td></tr>
     * </table>
     * @see #ProgressBar_android_max
     * @see #ProgressBar_android_maxHeight
     * @see #ProgressBar_android_maxWidth
     * @see #ProgressBar_android_minHeight
     * @see #ProgressBar_android_minWidth
     * @see #ProgressBar_android_progress
     * @see #ProgressBar_android_progressDrawable
     * @see #ProgressBar_android_secondaryProgress
     */
    public static final int[] ProgressBar = {
        0x0101011f, 0x01010120, 0x01010136, 0x01010137,
        0x01010138, 0x0101013c, 0x0101013f, 0x01010140
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#max}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_max = 2;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#maxHeight}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_maxHeight = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#maxWidth}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_maxWidth = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_minHeight = 7;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_minWidth = 6;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#progress}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_progress = 3;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#progressDrawable}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_progressDrawable = 5;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#secondaryProgress}
     * attribute's value can be found in the {@link #ProgressBar} array.
     *
     */
    public static final int ProgressBar_android_secondaryProgress = 4;
    /**
     * <p>Attributes that can be used with a RatioLayout.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #RatioLayout_ratio com.huawei.android.ttshare:ratio}</td><td></td></tr>
     * <tr><td>{@link #RatioLayout_ratioTo com.huawei.android.ttshare:ratioTo}</td><td></td></tr>
     * </table>
     * @see #RatioLayout_ratio
     * @see #RatioLayout_ratioTo
     */
    public static final int[] RatioLayout = {
        0x7f010001, 0x7f010002
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#ratio}
     * attribute's value can be found in the {@link #RatioLayout} array.
     *
     */
    public static final int RatioLayout_ratio = 0;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#ratioTo}
     * attribute's value can be found in the {@link #RatioLayout} array.
     *
     */
    public static final int RatioLayout_ratioTo = 1;
    /**
     * <p>Attributes that can be used with a SeekBar.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #SeekBar_android_thumb android:thumb}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_android_thumbOffset android:thumbOffset}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_max com.huawei.android.ttshare:max}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_orientation com.huawei.android.ttshare:orientation}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_progress com.huawei.android.ttshare:progress}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_progressDrawable com.huawei.android.ttshare:progressDrawable}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_progressHeight com.huawei.android.ttshare:progressHeight}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_thumb com.huawei.android.ttshare:thumb}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_thumbHeight com.huawei.android.ttshare:thumbHeight}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_thumbOffset com.huawei.android.ttshare:thumbOffset}</td><td></td></tr>
     * <tr><td>{@link #SeekBar_thumbWidth com.huawei.android.ttshare:thumbWidth}</td><td></td></tr>
     * </table>
     * @see #SeekBar_android_thumb
     * @see #SeekBar_android_thumbOffset
     * @see #SeekBar_max
     * @see #SeekBar_orientation
     * @see #SeekBar_progress
     * @see #SeekBar_progressDrawable
     * @see #SeekBar_progressHeight
     * @see #SeekBar_thumb
     * @see #SeekBar_thumbHeight
     * @see #SeekBar_thumbOffset
     * @see #SeekBar_thumbWidth
     */
    public static final int[] SeekBar = {
        0x01010142, 0x01010143, 0x7f01002d, 0x7f01002e,
        0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
        0x7f010033, 0x7f010034, 0x7f010035
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#thumb}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     */
    public static final int SeekBar_android_thumb = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#thumbOffset}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     */
    public static final int SeekBar_android_thumbOffset = 1;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#max}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_max = 3;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#orientation}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_orientation = 2;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#progress}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_progress = 4;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#progressDrawable}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_progressDrawable = 6;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#progressHeight}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_progressHeight = 5;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#thumb}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_thumb = 7;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#thumbHeight}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_thumbHeight = 8;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#thumbOffset}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_thumbOffset = 10;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#thumbWidth}
     * attribute's value can be found in the {@link #SeekBar} array.
     *
     * 
     */
    public static final int SeekBar_thumbWidth = 9;
    /**
     * <p>Attributes that can be used with a Theme.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #Theme_android_disabledAlpha android:disabledAlpha}</td><td></td></tr>
     * </table>
     * @see #Theme_android_disabledAlpha
     */
    public static final int[] Theme = {
        0x01010033
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#disabledAlpha}
     * attribute's value can be found in the {@link #Theme} array.
     *
     */
    public static final int Theme_android_disabledAlpha = 0;
    /**
     * <p>Attributes that can be used with a VerticalSeekBar.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td>{@link #VerticalSeekBar_height com.huawei.android.ttshare:height}</td><td></td></tr>
     * <tr><td>{@link #VerticalSeekBar_width com.huawei.android.ttshare:width}</td><td></td></tr>
     * </table>
     * @see #VerticalSeekBar_height
     * @see #VerticalSeekBar_width
     */
    public static final int[] VerticalSeekBar = {
        0x7f01001f, 0x7f010020
    };
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#height}
     * attribute's value can be found in the {@link #VerticalSeekBar} array.
     *
     */
    public static final int VerticalSeekBar_height = 1;
    /**
     * <p>This symbol is the offset where the {@link com.huawei.android.ttshare.R.attr#width}
     * attribute's value can be found in the {@link #VerticalSeekBar} array.
     *
     */
    public static final int VerticalSeekBar_width = 0;
}

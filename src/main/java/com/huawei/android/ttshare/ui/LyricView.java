/*
 * Draws up to twelve lyric lines, read once from LyricManager at construction. The line at index 5
 * is highlighted in orange and the others are grey, faded by alpha toward the top and bottom.
 * Sizes are measured on the first layout, and each line is centred, or pinned left when it is
 * wider than the view. A highlighted line wider than the view moves left by one step per draw
 * while rolling is on and totalTime is positive, and stops at its last screenful. A
 * LyricUpdateThread is started in the constructor and stopped by stopRolling; setPlayer stores the
 * player and requests a redraw.
 */
package com.huawei.android.ttshare.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.LogUtil;

public class LyricView extends View
{
   private final Context context;

   private final Paint paint = new Paint();

   private final Rect bounds = new Rect();

   private Typeface typeface = Typeface.SERIF;

   private int height = 0;

   private int width = 0;

   private int y = 0;

   private int x = 0;

   private String emptyText;

   int startOffsetY = 0;

   /**
    * Horizontal shift of the highlighted line, zero or negative; it is reset to 0 when the line
    * fits or when rolling is off.
    */
   private int scrollOffset = 0;

   int totalTime = 0;

   /**
    * Volatile so that a write on one thread is seen on another without locking; stopRolling clears
    * it.
    */
   volatile boolean running = false;

   boolean isRoll = true;

   long lastTime = -1;

   /**
    * Alpha passed to the highlighted line; isPressed becomes true only when isUpdating is set and
    * this alpha is at least 100.
    */
   int alpha = 0;

   private String[] lyric;

   private boolean seekBegin;

   MediaPlayerManager player;

   int lineHeight = 0;

   private int textSize = 27; // 行间距(dip)

   private final Thread updator;

   int textHeight = 0;

   private boolean isUpdating = false;

   private boolean isPressed = false;

   private int standardTextSize = 12;

   private boolean rollEnabled = true;

   public LyricView(Context context)
   {
      this(context, null);
   }

   public LyricView(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public LyricView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      this.context = context;
      updator = new LyricUpdateThread(this);

      emptyText = "No Lyrics!!!";
      paint.setTextSize(DensityUtil.dip2px(context, 20.0F));
      paint.setFakeBoldText(false);
      paint.setTypeface(typeface);

      // The array is read once here, and onDraw and the draw helpers use this same reference.
      lyric = LyricManager.getInstance().getLines();

      running = true;
      // The update thread starts as soon as the view is built, so stopRolling must be called to
      // end it.
      updator.start();
   }

   public void stopRolling()
   {
      running = false;
      updator.interrupt();
   }

   public void setPlayer(int percent, int currentTime, MediaPlayerManager player)
   {
      this.player = player;
      // postInvalidate allows this method to be called from a thread other than the UI thread.
      postInvalidate();
   }

   /**
    * 获得定位 标志位。
    * 
    * @return 标志位
    */
   public boolean getSeekBegin()
   {
      return seekBegin;
   }

   @Override
   protected void onDraw(final Canvas canvas)
   {

      super.onDraw(canvas);
      if (lyric != null)
      {
         paint.setAntiAlias(true);

         // The clip spans from x 5 to the measured width over the full height. The bounds rect is
         // then reused, and each line's text bounds overwrite it.
         bounds.left = 5;
         bounds.right = width;
         bounds.top = 0;
         bounds.bottom = height;
         canvas.clipRect(bounds);
         canvas.save();

         // Slots 0 to 11 are drawn at fixed alphas, dim at the ends and full near the middle; slot
         // 5 is the highlighted line and takes the alpha field.
         drawNormalLine(0, canvas, 50);// 显示第一行歌词

         drawNormalLine(1, canvas, 80);// 显示第二行词

         drawNormalLine(2, canvas, 100);

         drawNormalLine(3, canvas, 255);

         drawNormalLine(4, canvas, 255);

         drawHilightLine(5, canvas, alpha);

         drawNormalLine(6, canvas, 255);

         drawNormalLine(7, canvas, 255);

         drawNormalLine(8, canvas, 150);

         drawNormalLine(9, canvas, 100);

         drawNormalLine(10, canvas, 80);

         drawNormalLine(11, canvas, 50);

         canvas.restore();
      }

   }

   private void drawNormalLine(final int i, final Canvas canvas, final int alpha)
   {
      if (lyric == null)
      {
         return;
      }

      if ( i < 0 || i >= lyric.length )
      {
         return;
      }
         // A null entry is replaced in the array with an empty string, so text measurement never
         // sees null.
         if (lyric[ i] == null)
         {
            lyric[ i] = "";
         }
      try
      {
         paint.getTextBounds(lyric[ i], 0, lyric[ i].length(), bounds);
         int textWidth = bounds.right - bounds.left;
         // A line that is too wide starts at x 5; otherwise it is centred, so a width of 480 and a
         // text width of 200 give x = 140.
         if (textWidth > width)
         {
            x = 5;
         }
         else
         {
            x = (width - textWidth) / 2;
         }

         // Rows are spaced by lineHeight plus textHeight: with 40 and 20, slot 5 sits at 60 * 6 =
         // 360 plus startOffsetY.
         y = (lineHeight + textHeight) * (i + 1) + startOffsetY;// 文字的Y坐标

         paint.setARGB(alpha, 129, 129, 129);
         canvas.drawText(lyric[ i], x, y, paint);
      }
      catch (Exception e)
      {
         LogUtil.warn("IShare.Lyric", e);
      }
   }

   private void drawHilightLine(final int i, final Canvas canvas, final int alpha)
   {
      try
      {
         if (lyric == null)
         {
            return;
         }

         if ( i < 0 || i >= lyric.length )
         {
            return;
         }
      if (lyric[ i] == null)
      {
         lyric[ i] = "";
      }

         paint.getTextBounds(lyric[ i], 0, lyric[ i].length(), bounds);
         int textWidth = bounds.right - bounds.left;
         if (textWidth > width)
         {
            if (rollEnabled)
            {
               if (isRoll && (totalTime > 0))
               {
                  // The step per draw grows with text width and shrinks with totalTime: a
                  // textWidth of 800 and a totalTime of 4000 give 50 * 800 / 4000 = 10 px leftward
                  // on each draw.
                  int step = 50 * textWidth / totalTime;
                  scrollOffset -= step;
                  // With a width of 480 and a textWidth of 800, the offset is held at -320 once it
                  // goes past that point.
                  if (scrollOffset + textWidth < width)
                  {// 滚到末尾后停在最后一屏
                     scrollOffset = -(textWidth - width);
                  }
               }
               else
               {
                  scrollOffset = 0;
               }
            }
            // The width is clamped to the view, so the clip rectangle below covers only the
            // visible span from x 0.
            textWidth = width;
            x = 0;
         }
         else
         {
            x = (width - textWidth) / 2;
            scrollOffset = 0;
         }

         y = (lineHeight + textHeight) * (i + 1) + startOffsetY;
         if (rollEnabled)
         {
            bounds.left = x;
            // The clip reaches 8 px above the text top and lineHeight below the baseline, and
            // spans textWidth + 2 horizontally, so the shifted text is cut at those edges.
            bounds.top = y - textHeight - 8;
            bounds.right = textWidth + x + 2;
            bounds.bottom = y + lineHeight;
            canvas.save();
            canvas.clipRect(bounds);
            paint.setARGB(255, 255, 168, 0);
            if (isUpdating && (alpha >= 100))
            {
               isPressed = true;
               paint.setARGB(255, 255, 168, 0);
            }
            else
            {
               isPressed = false;
            }
            canvas.drawText(lyric[ i], x + scrollOffset, y, paint);
            canvas.restore();
            canvas.save();
         }
         else
         {
            paint.setARGB(255, 255, 168, 0);
            canvas.drawText(lyric[ i], x, y, paint);
         }

      }
      catch (Exception e)
      {
         LogUtil.warn("IShare.Lyric", e);
      }
   }

   @Override
   protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
   {
      super.onLayout(changed, left, top, right, bottom);

      // Measures only once, while height is still 0: textHeight comes from the first character of
      // the empty-text string and lineHeight from textSize in dip. A later size change is not
      // measured again.
      if (height == 0)
      {
         height = getHeight();
         width = getWidth();
         emptyText = "No Lyric";
         paint.getTextBounds(emptyText, 0, 1, bounds);
         textHeight = bounds.bottom - bounds.top;
         lineHeight = DensityUtil.dip2px(context, textSize);
      }
   }

   /**
    * Sleeps the calling thread for 500 ms when no player is set and for 2000 ms when the query
    * throws, returning false in both cases, so it must not run on the UI thread.
    */
   final boolean isPlaying()
   {
      if (player == null)
      {
         SystemClock.sleep(500);
         return false;
      }
      try
      {
         return player.hasActivePlayer();
      }
      catch (Exception e)
      {
         LogUtil.warn("IShare.Lyric", "isPlaying ex---------------------");
         SystemClock.sleep(2000);
         return false;
      }
   }

   public void setIsRolling(final boolean roll)
   {
      isRoll = roll;
      LogUtil.debug("IShare.Lyric", "setIsRolling() isRolling=" + isRoll);
   }

   public void setIsSeekBegin(final boolean setVlaue)
   {
      seekBegin = setVlaue;
   }

}

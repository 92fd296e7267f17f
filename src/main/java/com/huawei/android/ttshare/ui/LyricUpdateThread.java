/*
 * Animates the lyric view from a background loop. Every 100 ms, while the view's running flag
 * stays set and the player is playing, it sends the playback second to LyricManager. It reads back
 * the current and next line times, derives how far playback is through the current line, and
 * requests a redraw with postInvalidate.
 */
package com.huawei.android.ttshare.ui;

import android.os.SystemClock;

import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.util.LogUtil;

class LyricUpdateThread extends Thread {
    final LyricView lyricView;

    LyricUpdateThread(LyricView lyricView) {
		this.lyricView = lyricView;
	}

	@Override
	public void run() {
        while (this.lyricView.running) {
        	SystemClock.sleep(100);
        	int currentTime;
			try {
				if (this.lyricView.isPlaying()) {
	                currentTime = this.lyricView.player.getCurrentPosition();
	                LyricManager.getInstance().updateTime(currentTime / 1000);
	                int startSec = LyricManager.getInstance().getCurrentLineTime();
	                int endSec = LyricManager.getInstance().getNextLineTime();
	                // A negative next-line time falls back to the track duration. Example: current
	                // line at 12 s, next at 15 s and position 13500 ms give lastTime 12000,
	                // totalTime 3000 and scrollTime 1500. So alpha becomes 50, and a rolling view
	                // shifts up by half of lineHeight plus textHeight.
	                lyricView.lastTime = startSec >= 0 ? startSec  * 1000 : 0L;
	                int nextTime  = endSec  >= 0 ? endSec * 1000 : lyricView.player.getDuration();
	                
	                lyricView.totalTime = (int) (nextTime - lyricView.lastTime);
	                long scrollTime = currentTime - lyricView.lastTime;
	                if (this.lyricView.totalTime > 0 && scrollTime > 0) {
	                    if (this.lyricView.isRoll) {
	                    	this.lyricView.startOffsetY = -(int) ((this.lyricView.lineHeight 
		        					+ this.lyricView.textHeight) * scrollTime/ this.lyricView.totalTime);
	                    }
	                    lyricView.alpha = (int) ((scrollTime * 100) / this.lyricView.totalTime);
	                }
	                this.lyricView.postInvalidate();
	            }
			} catch (Exception e) {
				LogUtil.warn("IShare.Lyric",e);
			}
        }
    }

}

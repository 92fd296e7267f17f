/*
 * Tests PlayList.computeNextIndex on a three-item list in each play mode. list(mode, current)
 * builds items item0 to item2, sets the current index and then the mode. The first test checks the
 * index returned for each mode; the second checks that the boolean argument decides whether the
 * current index moves.
 */
package com.huawei.android.ttshare.player.playerService.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The play modes the players follow for next/previous: 0 in order, 1 repeat one, 2 repeat all, 3 shuffle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayListTest {
    /**
     * The config uses the plain Application class, so no app start-up runs.
     */
    private PlayList list(int mode, int current) {
        List<PlayListItemInfo> items = new ArrayList<PlayListItemInfo>();
        for (int i = 0; i < 3; i++) {
            items.add(new PlayListItemInfo(null, "item" + i, null, "audio"));
        }
        PlayList list = new PlayList();
        list.setPlayList(items, current);
        list.setPlayMode(mode);
        return list;
    }

    @Test
    public void nextFollowsPlayMode() {
        // Mode 0 at the last item (2) has no next item and returns -2. From index 1 it returns 2.
        assertEquals(-2, list(0, 2).computeNextIndex(false));
        assertEquals(2, list(0, 1).computeNextIndex(false));
        // Repeat one stays on 1, and repeat all at the last item, 2, wraps to 0.
        assertEquals(1, list(1, 1).computeNextIndex(false));
        assertEquals(0, list(2, 2).computeNextIndex(false));
        // Shuffle is random, so the test only checks that it leaves the current item 1.
        assertNotEquals(1, list(3, 1).computeNextIndex(false));
    }

    @Test
    public void nextMovesCurrentOnlyWhenAsked() {
        PlayList l = list(2, 2);
        // With false, the next index (0) is computed but the current index stays 2.
        l.computeNextIndex(false);
        assertEquals(2, l.getCurrentIndex());
        // With true, the current index moves to the wrapped 0.
        l.computeNextIndex(true);
        assertEquals(0, l.getCurrentIndex());
    }
}

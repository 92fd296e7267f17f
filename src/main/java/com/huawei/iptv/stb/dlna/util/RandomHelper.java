/*
 * Yields playlist indices in shuffle order without repeats. initRandomIndexList fills a pool with
 * 0..size-1, and getNextRandomIndex draws one entry at random and removes it, so each index comes
 * out once per cycle. Indices past the end of a playlist that has since shrunk are pruned before
 * each draw. The fill and draw methods are synchronized on the instance, but clearRandomIndexs is
 * not.
 */
package com.huawei.iptv.stb.dlna.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RandomHelper {
    
    /**
     * Pool of boxed Integer indices not yet returned in the current cycle.
     */
    private List       mRandomIndexList = new ArrayList();
    private static final String LOGTAG = "MusicPlayerActivity";
    
    private synchronized void removeInvalidRandomIndexs(List pPlayItems)
    {
        if (pPlayItems != null && pPlayItems.size() > 0)
        {
            Iterator itor = mRandomIndexList.iterator();
            // Highest valid index: with 3 items, pooled entries 3 and above are dropped.
            int maxSize = pPlayItems.size()-1;
            while (itor.hasNext())
            {
                int index =(Integer)itor.next();
                if(index > maxSize)
                {
                    itor.remove();
                }
            }
            Log.I(LOGTAG, StringUtils.getSystemTimeLogText()+"randomIndexList.size----------------------------" + mRandomIndexList.size());
            Log.I(LOGTAG, StringUtils.getSystemTimeLogText()+"list.size----------------------------" + pPlayItems.size());
        }
        else
        {
            mRandomIndexList.clear();
        }
    }

    
    public void clearRandomIndexs()
    {
        mRandomIndexList.clear();
    }
    
    /**
     * Returns -1 if the list is null or empty, if the pool is exhausted and pIsNeedCircle is
     * false, or if any exception is thrown.
     */
    public synchronized int getNextRandomIndex(List pPlayItems, int pCurrentIndex,
            boolean pIsNeedCircle)
    {
        int ret = -1;

        if (pPlayItems != null && pPlayItems.size() > 0)
        {
            try
            {
                removeInvalidRandomIndexs(pPlayItems);
                
                // Exclude the current index
                mRandomIndexList.remove(new Integer(pCurrentIndex));

                // When circling, an exhausted pool is refilled with every index except the current
                // one. With a one-item list the pool is therefore still empty, and -1 is returned.
                if (pIsNeedCircle && mRandomIndexList.size() <= 0)
                {
                    initRandomIndexList(pPlayItems);
                    // remove(Object) removes by value here, so the current index is dropped
                    // wherever it sits in the pool.
                    mRandomIndexList.remove(new Integer(pCurrentIndex));
                }

                if (mRandomIndexList.size() <= 0)
                {
                    ret = -1;
                }
                else
                {
                    removeInvalidRandomIndexs(pPlayItems);
                    Random random = new Random();
                    // Example: with pool [0, 2, 4], k falls in 0..2; k=1 returns 2 and leaves [0,
                    // 4].
                    int k = random.nextInt(mRandomIndexList.size());
                    ret = (Integer) mRandomIndexList.get(k);
                    // remove(int) removes by position, unlike the remove(new Integer(...)) calls
                    // above, which remove by value.
                    mRandomIndexList.remove(k);
                }
            }
            catch (Exception e)
            {
                Log.W(LOGTAG, StringUtils.getSystemTimeLogText(), e);
                ret = -1;
            }
        }
        else
        {
            mRandomIndexList.clear();
            ret = -1;
        }

        return ret;
    }

    /**
     * Resets the pool to 0..size-1. A null or empty list leaves the pool empty.
     */
    public synchronized void initRandomIndexList(List pPlayItems)
    {
        mRandomIndexList.clear();
        if (pPlayItems != null && pPlayItems.size() > 0)
        {
            int size = pPlayItems.size();
            for (int i = 0; i < size; i++)
            {
                mRandomIndexList.add(i);
            }
            
            Log.I(LOGTAG, StringUtils.getSystemTimeLogText()+"randomIndexList.size----------------------------" + mRandomIndexList.size());
        }
    }
}

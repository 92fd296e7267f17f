/*
 * Static helpers over arrays and MediaItem lists; computeSortedIntersection uses a caller-supplied
 * array as a throwaway hash table and falls back to the list-based contains when a table slot does
 * not confirm a match.
 */
package com.huawei.gallery.utils;

import com.huawei.gallery.struct.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;

public final class ArrayUtils {

    /**
     * Appends to out each item of sub found in superSet, keeping sub's order and stopping after
     * maxCount matches; a maxCount of zero or below never reaches zero, so no cap applies.
     */
    public static final void computeSortedIntersection(ArrayList<MediaItem> sub,
            ArrayList<MediaItem> superSet, int maxCount, ArrayList<MediaItem> out,
            MediaItem[] cache) {
        MediaItem[] hashSet = cache;
        // The mask assumes a power-of-two cache length: with 16 slots, hashCode & 15 lands in
        // 0..15; colliding items overwrite each other, and only the first 2×length superset items
        // are hashed.
        int mask = hashSet.length - 1;
        int superCount = Math.min(superSet.size(), hashSet.length * 2);
        for (int i = 0; i < superCount; i++) {
            MediaItem x = superSet.get(i);
            if (x != null)
                hashSet[x.hashCode() & mask] = x;
        }
        int subCount = sub.size();
        for (int i = 0; i < subCount; i++) {
            MediaItem x = sub.get(i);
            if (x == null)
                continue;
            MediaItem y = hashSet != null ? hashSet[x.hashCode() & mask] : null;
            if (y == null)
                continue;
            // && binds tighter than ||: a slot item with a real id and an equal hash is accepted
            // at once, otherwise a linear scan of superSet decides.
            if (y.mId != -1 && y.hashCode() == x.hashCode() || contains(superSet, x)) {
                out.add(x);
                maxCount--;
                if (maxCount == 0)
                    break;
            }
        }
        // Clears the cache so the next call starts with no stale entries.
        Arrays.fill(hashSet, null);
    }

    public static final boolean contains(ArrayList<MediaItem> list, MediaItem x) {
        int size = list.size();
        // x must be non-null; an x with id -1 never matches, and matching compares only hash
        // codes.
        if (x.mId != -1) {
            for (int i = 0; i < size; i++) {
                MediaItem y = list.get(i);
                if (y != null && x.hashCode() == y.hashCode())
                    return true;
            }
        }
        return false;
    }

    public static final boolean contains(Object[] list, Object x) {
        if (x != null) {
            for (Object y : list) {
                if (x.equals(y))
                    return true;
            }
        }
        return false;
    }

    public static final String[] addAll(String[] first, String[] second) {
        if (first == null) {
            return second;
        } else if (second == null) {
            return first;
        }
        String[] result = new String[first.length + second.length];
        for (int i = 0; i < first.length; i++) {
            result[i] = first[i];
        }
        for (int i = 0; i < second.length; i++) {
            result[first.length + i] = second[i];
        }
        return result;
    }

    public static void clear(Object[] list) {
        int len = list.length;
        for (int i = 0; i < len; i++) {
            list[i] = null;
        }
    }
}

/*
 * Draws pseudo-random ints from one shared Random.
 */
package com.huawei.iptv.asr.client.util;

import java.util.Random;

/**
 * Random helpers.
 */
public final class RandomUtil {
    private static final Random random = new Random();
    private static final int[] offsets = {-1, 1};

    /**
     * The result lies in [0, max); a max of zero or less makes nextInt throw
     * IllegalArgumentException.
     */
    public static int nextRandom(int max) {
        return random.nextInt(max);
    }
}

/*
 * Finds characters from a given set within a string, and cuts the opening DIDL-Lite tag out of
 * metadata text. indexOfAny hands the whole string to indexOfAnyInRange with a forward step of
 * one, looking for set members.
 */
package com.huawei.android.ttshare.util.text;

import android.text.TextUtils;

public final class StringSearch {
    public static final int indexOfAny(String s, String targetString) {
        if (s == null) {
            return -1;
        }
        // For an empty s, end is -1, so the range check ends the scan at once and -1 comes back.
        return indexOfAnyInRange(s, targetString, 0, s.length() - 1, 1, false);
    }

    /**
     * Walks s from start towards end by stepSize. With inSet, returns the first position whose
     * character occurs in targetString; otherwise the first position whose character does not.
     */
    public static final int indexOfAnyInRange(String s, String targetString, int start, int end, int stepSize,
            boolean inSet) {
        if (stepSize == 0) {
            return -1;
        }
        if (targetString == null) {
            return -1;
        }
        if (s == null) {
            return -1;
        }
        int p = start;
        int targetLength = targetString.length();

        while (true) {
            // Both bounds are inclusive; start 5, end 2, step -1 checks 5, 4, 3, 2.
            if ((stepSize > 0) ? (end < p) : (p < end)) {
                return -1;
            }

            char stringChar = s.charAt(p);
            // Outside-set mode counts differing target characters and returns p only once all of
            // them differ; an empty targetString matches nothing in either mode, so -1 results.
            int membership = 0;
            for (int i = 0; i < targetLength; i++) {
                char targetChar = targetString.charAt(i);
                if (inSet) {
                    if (stringChar == targetChar) {
                        return p;
                    }
                } else if (stringChar != targetChar) {
                    membership++;
                    if (membership == targetLength) {
                        return p;
                    }
                }
            }

            p += stepSize;
        }
    }

    public static final String extractDidlLite(String metadata) {
        String result = null;
        if (!TextUtils.isEmpty(metadata)) {
            int start = metadata.indexOf("<DIDL-Lite");
            // Uses the first '>' in metadata: "<DIDL-Lite x>" gives start 0, end 13; a '>' before
            // the tag yields null.
            int end = metadata.indexOf(">") + 1;
            if ((start >= 0) && (end > start)) {
                result = metadata.substring(start, end);
            }
        }
        return result;
    }

}

/*
 * Groups int codes for session kinds, from 0 for no new session up to 15, as constants only and
 * with no state.
 */
package com.huawei.ziri.params;

public final class SessionType {
    /**
     * 0 is the only code that means no session; the rest cover 1 to 15 with no gaps or duplicates.
     */
    public static final int NO_NEW_SESSION = 0;

    public static final int SESSION_APP = 14;

    public static final int SESSION_CONTEXTMODEL = 6;

    public static final int SESSION_DIALOG = 13;

    public static final int SESSION_HELP = 5;

    public static final int SESSION_INCOMING_CALL = 2;

    public static final int SESSION_LOCATION = 11;

    public static final int SESSION_MUSIC = 15;

    public static final int SESSION_OUTGOING_CALL = 1;

    public static final int SESSION_RECEIVE_MESSAGE = 4;

    public static final int SESSION_SEARCH = 10;

    public static final int SESSION_SEND_MESSAGE = 3;

    public static final int SESSION_STOCK = 8;

    public static final int SESSION_WAKEUP = 12;

    public static final int SESSION_WEATHER = 7;

    public static final int SESSION_WEBSITE = 9;

    public SessionType() {
    }
}

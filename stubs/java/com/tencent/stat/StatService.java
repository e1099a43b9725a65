/* Stand-in for Tencent MTA (mta-sdk, com.tencent.stat): keeps the custom events it is given, and the page in front, in memory, where tests read them. */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    /** Each custom event: its id followed by its arguments, in the order tracked. */
    public static final List<String[]> events = new ArrayList<String[]>();

    /** The page between its onResume and onPause, else null. */
    public static String currentPage;

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        String[] event = new String[args.length + 1];
        event[0] = eventId;
        System.arraycopy(args, 0, event, 1, args.length);
        events.add(event);
    }

    public static void onResume(Context context) {
        currentPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        currentPage = null;
    }
}

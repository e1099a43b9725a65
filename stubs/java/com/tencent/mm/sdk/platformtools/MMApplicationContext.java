/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk.platformtools): the running application's context. */
package com.tencent.mm.sdk.platformtools;

import android.content.Context;

public class MMApplicationContext {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Stand-in for the push SDK's GlobalClientInfo: holds the application context that the app hands
 * in when it starts.
 */
package com.taobao.accs.client;

import android.content.Context;

public class GlobalClientInfo {

    private static Context context;

    public static void setContext(Context context) {
        GlobalClientInfo.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

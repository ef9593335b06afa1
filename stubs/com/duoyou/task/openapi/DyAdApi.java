/*
 * Stand-in for DuoYou's task wall SDK (com.duoyou.task.openapi; a vendor aar, not served). The wall is the vendor's
 * own web page, so jumpAdList only records the request (activity, user id, list type) and logs it under the tag
 * "DyAdApi"; no page opens.
 */
package com.duoyou.task.openapi;

import android.app.Activity;
import android.util.Log;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public String lastUserId;
    public int lastType = -1;

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        lastUserId = userId;
        lastType = type;
        Log.i("DyAdApi", "jumpAdList user=" + userId + " type=" + type + " from " + activity);
    }
}

/*
 * The signed-in account as the health data centre sees it.
 */
package com.calverex.smart.health.utils;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class Utils {
    public static IUser getUserInstance() {
        return ThingHomeSdk.getUserInstance()::getUser;
    }

    /** The signed-in user's uid, "" when nobody is signed in. */
    public static String getBindUser() {
        User user = getUserInstance().getUser();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }
}

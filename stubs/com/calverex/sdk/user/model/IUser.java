/*
 * Stand-in for the SDK user module's interface: the signed-in user, null when nobody is.
 */
package com.calverex.sdk.user.model;

import com.calverex.smart.android.user.bean.User;

public interface IUser {
    User getUser();
}

/*
 * Stand-in for the SDK's signed-in user.
 */
package com.calverex.smart.android.user.bean;

public class User {
    public String uid;
    public String username;
    public String email;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * Stand-in for the SDK framework's back-press hook of a tab's fragment: true when it used the press.
 */
package com.calverex.smart.api.tab;

public interface BackPressObserver {
    boolean onBackPressed();
}

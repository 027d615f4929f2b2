/*
 * Stand-in for the SDK's MVP presenter base.
 */
package com.calverex.smart.android.mvp.presenter;

public class BasePresenter {
    public void onDestroy() {
    }
}

/*
 * Runs a fragment's layout callback with a fixed view each time the view tree it is registered on
 * finishes a layout pass, which can happen many times; kind 0 calls WifiInputFragment.j and any
 * other value InputWifiHomeFragment.j.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calverex.smart.activator.input.wifi.fragment.InputWifiHomeFragment;
import com.calverex.stencil.base.fragment.BaseFragment;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    /**
     * Stored as BaseFragment and cast per kind, so it must be the fragment type that kind names,
     * or a ClassCastException is thrown on the next layout pass.
     */
    public final BaseFragment fragment;
    public final View view;

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                WifiInputFragment.j((WifiInputFragment) fragment, view);
                return;
            }
            default: {
                InputWifiHomeFragment.j((InputWifiHomeFragment) fragment, view);
                return;
            }
        }
    }

    public GlobalLayoutDispatcher(BaseFragment fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }
}

/*
 * Stand-in for the SDK stencil's fragment base: a Fragment that names its page and can close the
 * activity it lives in.
 */
package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }
}

/*
 * Stand-in for the SDK stencil's activity base: an AppCompatActivity that names its page, may wrap
 * its content for tablets (PadStyleAdapter, none by default) and keeps the default orientation.
 */
package com.calverex.stencil.base.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    public boolean isDefaultScreenOrientation() {
        return true;
    }
}

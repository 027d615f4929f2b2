/*
 * Stand-in for the SDK stencil's activity base: an AppCompatActivity that names its page, may wrap
 * its content for tablets (PadStyleAdapter, none by default) and keeps the default orientation.
 */
package com.calverex.stencil.base.activity;

import android.view.View;

import androidx.annotation.NonNull;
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

    /** Whether the page needs a signed-in user (the stencil's pages do by default). */
    public boolean needLogin() {
        return true;
    }

    /** Colours the system bars for the page (the stencil's default colours; nothing here). */
    public void initSystemBarColor() {
    }

    /** A view of the page by id; the stencil's pages look up only views their layout holds. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}

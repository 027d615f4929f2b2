/*
 * Base of the camera screens with a toolbar: the device id from "extra_camera_uuid", the toolbar
 * (set up by initToolbar once the content is set), its cancel navigation and its menu.
 */
package com.calverex.smart.camera.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseCameraActivity extends AppCompatActivity {
    protected String mDevId;
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
    }

    public abstract String getPageName();

    /**
     * Puts a toolbar above the content view.
     */
    public void initToolbar() {
        ViewGroup content = findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        content.removeView(page);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        mToolBar = new Toolbar(this);
        mToolBar.setTitle(getTitle());
        column.addView(mToolBar);
        column.addView(page, new LinearLayout.LayoutParams(-1, 0, 1f));
        content.addView(column);
    }

    public void setDisplayHomeAsCancel(View.OnClickListener listener) {
        mToolBar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        mToolBar.setNavigationContentDescription(android.R.string.cancel);
        mToolBar.setNavigationOnClickListener(listener);
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }
}

/*
 * Shows the QR pairing help screen with the help title. Its left toolbar title is restyled into a
 * plain cancel text that goes back when tapped.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.base.HBaseActivity;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

public class CameraConfigHelpActivity extends HBaseActivity<BasePresenter> {
    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_qc_config_help;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_qrpair_help);
        // setDisplayLeftTitle returns the left title view; a tap on it runs onBackPressed.
        TextView rightTitle = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Replaces its text with the cancel string and the theme colour, and clears all four
        // compound drawables so only the text shows.
        rightTitle.setText(getResources().getString(R.string.cancel));
        rightTitle.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n5));
        rightTitle.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public boolean needImmerseSystemBar() {
        return true;
    }
}

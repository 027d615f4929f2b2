/*
 * A page that shows only its back button: the button's click goes through OnClickDispatcher's kind
 * for that page, whose handler ends it. The pages the dispatcher reaches this way extend it.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

public abstract class BackButtonActivity extends Activity {
    private final int backClickKind;

    protected BackButtonActivity(int backClickKind) {
        this.backClickKind = backClickKind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickDispatcher(this, backClickKind));
        setContentView(back);
    }
}

/*
 * The Wi-Fi name and password inputs of a pairing page: its eye button shows or hides the typed
 * password (OnClickDispatcher kind 0).
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stacks an SSID field, a password field and an eye image vertically. onViewClick switches the
 * password field between hidden and shown, and the eye's selected state records which one is
 * current.
 */
public class WifiChooseAndInputPasswordView extends LinearLayout {
    public final EditText ssid;
    public final EditText password;
    public final ImageView eye;

    public WifiChooseAndInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ssid = new EditText(context);
        password = new EditText(context);
        // The password starts hidden, which matches the eye's initial unselected state.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        eye = new ImageView(context);
        eye.setOnClickListener(new OnClickDispatcher(this, 0));
        addView(ssid);
        addView(password);
        addView(eye);
    }

    public static void onViewClick(WifiChooseAndInputPasswordView inputs, View view) {
        // Example: on the first tap, selected is false, so shown becomes true and the eye turns
        // selected; the next tap reverses both.
        boolean shown = !view.isSelected();
        view.setSelected(shown);
        // Only the variation changes; TYPE_CLASS_TEXT stays set so that the field remains a text
        // input.
        inputs.password.setInputType(InputType.TYPE_CLASS_TEXT | (shown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }
}

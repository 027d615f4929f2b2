/*
 * The page H5ServerImpl opens instead of a URL that is not on the safe list: it shows the
 * intercepted URL ("interceptUrl" extra) and does not load it.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WebInterceptActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("interceptUrl"));
        setContentView(text);
    }
}

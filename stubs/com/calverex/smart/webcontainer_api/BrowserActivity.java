/*
 * Stand-in for the web container's browser page (the host WebView container): shows the URL it
 * was started for ("Uri" extra) as text; it loads nothing.
 */
package com.calverex.smart.webcontainer_api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("Uri"));
        setContentView(text);
    }
}

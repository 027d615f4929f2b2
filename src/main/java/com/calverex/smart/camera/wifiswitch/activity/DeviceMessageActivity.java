/*
 * The camera's network information page: a tap on a row copies its value to the clipboard (r).
 */
package com.calverex.smart.camera.wifiswitch.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean;

public class DeviceMessageActivity extends AppCompatActivity {
    public static void r(DeviceMessageActivity activity, WifiValueBean bean, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(bean.name, bean.value));
        Toast.makeText(activity, bean.value, Toast.LENGTH_SHORT).show();
    }
}

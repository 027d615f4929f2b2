/*
 * The doorbell panel's quick voice reply popup: a tap on it closes it (OnClickDispatcher kind 13).
 */
package com.calverex.smart.ipc.camera.doorbellpanel.popwindow;

import android.view.View;
import android.widget.PopupWindow;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class DoorbellVoiceReplyPopWindow extends PopupWindow {
    public DoorbellVoiceReplyPopWindow(View contentView) {
        super(contentView);
        contentView.setOnClickListener(new OnClickDispatcher(this, 13));
    }

    public static void onViewClick(DoorbellVoiceReplyPopWindow popWindow, View view) {
        popWindow.dismiss();
    }
}

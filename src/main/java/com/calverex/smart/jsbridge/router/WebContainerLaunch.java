/*
 * Opens the web container's browser page with the given extras (the URL under "Uri").
 */
package com.calverex.smart.jsbridge.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.webcontainer_api.BrowserActivity;

public class WebContainerLaunch {
    public static void startBrowser(Context context, Bundle extras) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Reads and writes plain text on the system clipboard. Both directions get the ClipboardManager
 * through getClipboardService. Written clips carry the is-sensitive flag in their description
 * extras.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import textutil.LogMessageBuilder;

/**
 * Clipboard utils
 */
public class ClipboardUtil {


    /**
     * read from clipboard
     *
     * @param context Context
     * @return clipboard content
     */
    public static String readFromClipBoard(Context context) {
        ClipboardManager clipboard = getClipboardService(context);
        ClipData clipData = clipboard.getPrimaryClip();
        String textContent = "";
        // Only the first item's text is read. A missing clip, an empty clip or a first item
        // without text all return an empty string.
        if (clipData != null && clipData.getItemCount() >= 1) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                textContent = LogMessageBuilder.newBuilder("").append(item.getText()).toString();
            }
        }
        return textContent;
    }


    /**
     * write to clipboard
     *
     * @param context Context
     * @param content content
     */
    public static void writeToClipboard(Context context, String content) {
        ClipData clip = ClipData.newPlainText(null, content);
        PersistableBundle persistableBundle = new PersistableBundle();
        // API 33 and later use the platform constant. Older versions write the same key as a
        // literal string, because the constant does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            persistableBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
             clip.getDescription().setExtras(persistableBundle);
        } else {
			persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
             clip.getDescription().setExtras(persistableBundle);
        }
        getClipboardService(context).setPrimaryClip(clip);
    }


    public static ClipboardManager getClipboardService(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}

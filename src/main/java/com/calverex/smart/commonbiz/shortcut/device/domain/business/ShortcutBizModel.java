/*
 * Builds a launcher shortcut from Params and asks the system to pin it; subclasses supply the
 * intent the shortcut opens through makeLauncherIntent. createPinShortcut fills a
 * ShortcutInfoCompat with the params' id, icon, label and launcher intent. It wraps pinnedIntent
 * in a broadcast PendingIntent and passes both to requestPinShortcutCompat, which picks
 * ShortcutManager or the legacy broadcast by API level. Any exception along the way is logged and
 * yields false.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/*
Pins launcher shortcuts. Below Android O the launcher's install-shortcut broadcast is used instead
of ShortcutManager.
 */
public abstract class ShortcutBizModel implements Contract.BizModel {
  private static final String TAG = "ShortcutBizModel";

  private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

  private static final String EXTRA_KEY_DUPLICATE = "duplicate";

  /**
   * Must not return null: the result is the shortcut's target on both paths, as the legacy
   * EXTRA_SHORTCUT_INTENT and as the compat shortcut's only intent.
   */
  @NonNull
  public abstract Intent makeLauncherIntent(
      @NonNull Context context, IShortcutPlugin.Params params
  );

  /**
   * Carries the shortcut's name, icon and target in the extras read by launchers that handle the
   * install broadcast.
   */
  private Intent createIntentBelowAndroidO(Context context, IShortcutPlugin.Params params) {
    Intent shortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, params.getLabel());
    // do not allow duplicate shortcuts
    shortcutIntent.putExtra(EXTRA_KEY_DUPLICATE, false);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, params.icon());
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, makeLauncherIntent(context, params));
    return shortcutIntent;
  }

  private boolean requestPinShortcutCompat(
      @NonNull Context context, @NonNull ShortcutInfoCompat shortcut, @Nullable IntentSender callback,
      IShortcutPlugin.Params params
  ) {
    // On API 26 and up, the result is whatever the system returns. A missing service or any
    // exception gives false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
      boolean result = false;
      if (shortcutManager != null) {
        try {
          result = shortcutManager.requestPinShortcut(shortcut.toShortcutInfo(), callback);
        } catch (Throwable t) {
          L.e(TAG, t.getMessage(), t);
        }
      }
      return result;
    } else {
      // The legacy path re-checks launcher support, because this method can be reached without the
      // caller's check.
      if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
        L.w(TAG, "launcher not support pin shortcut");
        return false;
      }

      Intent shortcutIntent = createIntentBelowAndroidO(context, params);
      // With no callback, the broadcast is sent blindly, and true means only that it was sent.
      if (callback == null) {
        context.sendBroadcast(shortcutIntent);
        return true;
      }

      // add callback observer
      BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
          L.d(TAG, "onReceive: " + (intent != null ? intent.toString() : "null"));
          try {
            callback.sendIntent(receiverContext, 0, null, null, null);
          } catch (IntentSender.SendIntentException e) {
            // ignore
          }
        }
      };
      // No receiver permission, no handler, and an initial result code of -1 are used for the
      // ordered broadcast.
      context.sendOrderedBroadcast(shortcutIntent, null, myReceiver, null, -1, null, null);
    }
    // Reached only by the legacy callback path; it reports success once the ordered broadcast is
    // sent.
    return true;
  }

  @Override
  public boolean createPinShortcut(IShortcutPlugin.Params params, Intent pinnedIntent) {
    // Holds the pin request's result. It stays false when the launcher can't pin or anything
    // throws.
    boolean nonSupported = false;
    try {
      Context context = params.getOwnerContext();
      if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
        ShortcutInfoCompat shortcutCompat = new ShortcutInfoCompat.Builder(
            context, params.shortcutId()
        )
        .setIcon(IconCompat.createWithBitmap(params.icon()))
        .setShortLabel(params.getLabel())
        .setLongLabel(params.getLabel())
        .setIntents(new Intent[]{makeLauncherIntent(context, params)}).build();
        // The label comes straight from params, so an empty label throws here. The catch below
        // turns that into a false return.
        if (TextUtils.isEmpty(shortcutCompat.getShortLabel())) {
          throw new IllegalArgumentException("Shortcut must have a non-empty label");
        } else if    (
                shortcutCompat.getIntents()
                        != null
                        && shortcutCompat.getIntents().length != 0) {
          // On API 25 and up, the shortcut's pinned, timestamp and dynamic fields are only logged;
          // they do not affect the request.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutInfo shortcutInfo = shortcutCompat.toShortcutInfo();
            boolean pined = shortcutInfo.isPinned();
            long timestamp = shortcutInfo.getLastChangedTimestamp();
            boolean dynamic = shortcutInfo.isDynamic();
            L.i(TAG, "is shortcut already pined: " + pined + ", updateTs: " + timestamp + ", isDynamic: " + dynamic);
          }

          // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent,
          // with its extras replaced by the latest pinnedIntent. API 31 and up also requires an
          // explicit mutability flag, hence FLAG_IMMUTABLE.
          PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context,
                  0, pinnedIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                          ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                          : PendingIntent.FLAG_UPDATE_CURRENT);

          nonSupported = requestPinShortcutCompat(
                  context, shortcutCompat, shortcutCallbackIntent.getIntentSender(),
                  params
          );
        } else {
          throw new IllegalArgumentException("Shortcut must have an intent");
        }
      } else {
        // An unsupported launcher returns false without throwing.
        L.w(TAG, "launcher not support pin shortcut");
      }
    } catch (Throwable t) {
      L.e(TAG, t.getMessage(), t);
    }
    return nonSupported;
  }
}

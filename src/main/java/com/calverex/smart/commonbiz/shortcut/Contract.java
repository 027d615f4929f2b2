/*
 * The pinned-shortcut contract: the presenter deciding and driving the pin flow, the view it
 * reports to, and the business model that asks the launcher to pin.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public interface Contract {
    interface View {
        void setPresenter(Presenter presenter);

        void onHasPinnedShortcut(IShortcutPlugin.Params params);

        void onRequestPinShortcut(IShortcutPlugin.Params params);

        void onShortcutCreateSuccess();

        void onShortcutCreateFailed();
    }

    interface Presenter {
        boolean canPinShortcut(Context context, IShortcutPlugin.Params params);

        boolean isRequestPinShortcutSupported(Context context);

        boolean requestPinShortcut(IShortcutPlugin.Params params);

        boolean hasPinnedShortcut(Context context, IShortcutPlugin.Params params);

        void createPinShortcut(IShortcutPlugin.Params params);

        void start();
    }

    interface BizModel {
        boolean createPinShortcut(IShortcutPlugin.Params params, Intent pinnedIntent);
    }
}

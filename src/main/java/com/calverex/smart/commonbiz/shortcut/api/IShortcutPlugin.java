/*
 * The shortcut plugin's API: Params describe one launcher shortcut (the context asking for it, its
 * id, label and icon, and extra parameters a concrete kind reads its ids from).
 */
package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

public interface IShortcutPlugin {
    abstract class Params {
        private final Context ownerContext;
        private final String label;
        private final Bitmap icon;
        protected final Map<String, String> extParams;

        protected Params(Context ownerContext, String label, Bitmap icon, Map<String, String> extParams) {
            this.ownerContext = ownerContext;
            this.label = label;
            this.icon = icon;
            this.extParams = extParams;
        }

        public Context getOwnerContext() {
            return ownerContext;
        }

        public String getLabel() {
            return label;
        }

        public Bitmap icon() {
            return icon;
        }

        public abstract String shortcutId();
    }
}

/*
 * Holds the application Context for code that has none at hand (DataManager's broadcasts). When
 * nobody has set it, it is the running process's Application.
 */
package qrom.component.wup.base;

import android.content.Context;

public final class ContextHolder {
    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return applicationContext;
    }
}

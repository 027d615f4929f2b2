/*
 * A permission a Matter pairing needs, as the permission list shows it: its name and the Android
 * permission asked for.
 */
package com.calverex.smart.activator.matter.ui.adapter;

public class PermissionDisplayInfo {
    public final String title;
    public final String permission;

    public PermissionDisplayInfo(String title, String permission) {
        this.title = title;
        this.permission = permission;
    }
}

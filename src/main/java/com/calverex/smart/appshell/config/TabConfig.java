/*
 * One tab of the app shell: its name, title, icon (a drawable's name) and the fragment class it
 * shows.
 */
package com.calverex.smart.appshell.config;

public class TabConfig {
    public String name;
    public String title;
    public String icon;
    public String fragment;

    public TabConfig(String name, String title, String icon, String fragment) {
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }
}

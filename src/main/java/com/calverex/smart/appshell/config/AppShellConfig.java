/*
 * The app shell's config: its tabs in order and the tab style (the tab item provider's; null for
 * the default). The app fills the one instance before it starts the shell; one tab makes a single
 * page, more make a tabbed one.
 */
package com.calverex.smart.appshell.config;

import java.util.ArrayList;
import java.util.List;

public class AppShellConfig {
    private static final AppShellConfig INSTANCE = new AppShellConfig();

    public final List<TabConfig> tabs = new ArrayList<>();
    public String tabStyle;

    public static AppShellConfig getInstance() {
        return INSTANCE;
    }
}

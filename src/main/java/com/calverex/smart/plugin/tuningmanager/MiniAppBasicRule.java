/*
 * The mini-app basic rules TUNINGManager reads: the raw-data keys mini-apps may not read (given by
 * the mini-app container's configuration; null until it gives them).
 */
package com.calverex.smart.plugin.tuningmanager;

import java.util.List;

public class MiniAppBasicRule {
    private static volatile List<String> ngBlackList;

    public static List<String> getNGBlackList() {
        return ngBlackList;
    }

    public static void setNGBlackList(List<String> blackList) {
        ngBlackList = blackList;
    }
}

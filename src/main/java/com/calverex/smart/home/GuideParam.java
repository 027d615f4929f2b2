/*
 * The guide a GuideContainerLayout shows, named by its key.
 */
package com.calverex.smart.home;

public class GuideParam {
    public final String key;

    public GuideParam(String key) {
        this.key = key;
    }
}

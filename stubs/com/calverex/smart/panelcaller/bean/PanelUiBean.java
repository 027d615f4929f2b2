/*
 * Stand-in for the SDK's panel UI bean: the panel UI a request asks for, by its UI id and the
 * time of its translations.
 */
package com.calverex.smart.panelcaller.bean;

public class PanelUiBean {
    public String ui;
    public Long i18nTime;

    public Long getI18nTime() {
        return i18nTime;
    }
}

/*
 * Stand-in for the panel use-case module's menu item callback, which lorrerex/offline/MenuItemCallback
 * implements.
 */
package com.calverex.smart.panel.usecase.lorrerex.service;

import com.calverex.smart.panel.usecase.lorrerex.bean.IMenuBean;

public interface IMenuItemCallback {
    void setMenuItem(IMenuBean iMenuBean);
}

/*
 * Stand-in for the panel use-case module's menu bean type: lorrerex/offline/MenuItemCallback only
 * passes it on.
 */
package com.calverex.smart.panel.usecase.lorrerex.bean;

public interface IMenuBean {
}

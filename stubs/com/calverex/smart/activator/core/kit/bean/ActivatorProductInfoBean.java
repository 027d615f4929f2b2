/*
 * Stand-in for the activator core kit's product info of a scanned device: name, icon, and whether
 * pairing it needs authorisation.
 */
package com.calverex.smart.activator.core.kit.bean;

public class ActivatorProductInfoBean {
    public String name;
    public String icon;
    public boolean whetherHasAuth;
}

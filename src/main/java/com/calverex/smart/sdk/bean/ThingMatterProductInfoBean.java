/*
 * Public-field holder for a Matter product's id, display name and icon, all Strings left null
 * until assigned; toString quotes each.
 */
package com.calverex.smart.sdk.bean;

/**
 * matter设备绑定所需资源bean
 */
public class ThingMatterProductInfoBean {
    public String productId;
    public String name;
    public String icon;

    @Override
    public String toString() {
        return "ThingMatterProductInfoBean{" +
                "productId='" + productId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}

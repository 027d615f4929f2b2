/* A virtual experience device request: the product id. */
package com.calverex.smart.plugin.tunivirtualexperiencemanager.bean;

public class InitReq {
    public String pid;
}

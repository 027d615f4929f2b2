/*
 * Stand-in for the activator core kit's lead item of a reset guide: one way the device shows it is
 * ready (its title and description) and the link mode that way leads to.
 */
package com.calverex.smart.activator.core.kit.bean;

public class SingleLeadBean {
    public String title;
    public String desc;
    public int linkMode;
}

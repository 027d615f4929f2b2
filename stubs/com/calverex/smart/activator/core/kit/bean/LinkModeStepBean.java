/*
 * Stand-in for the activator core kit's reset step of a link mode: what the user does to put the
 * device into that mode, and the link mode it leads to.
 */
package com.calverex.smart.activator.core.kit.bean;

public class LinkModeStepBean {
    public String title;
    public int linkMode;
}

/*
 * Stand-in for the SDK's panel-load-cancel event: posted on the event bus when a panel load is
 * cancelled.
 */
package com.calverex.smart.panelcaller.event.type;

public class PanelLoadCancelEventModel {
}

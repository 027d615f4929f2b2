/*
 * Stand-in for the SDK's panel caller callback: handed along the click-deal chain to the panel
 * host; the project calls none of its members.
 */
package com.calverex.smart.panelcaller.api;

public interface IPanelCallerCallback {
}

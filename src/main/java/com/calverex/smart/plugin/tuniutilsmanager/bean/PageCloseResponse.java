/* The event sent to the mini-app when the front page closes. */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class PageCloseResponse {
}

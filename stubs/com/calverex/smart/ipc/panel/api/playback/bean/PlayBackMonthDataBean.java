/*
 * Stand-in for the camera panel API's answer to a playback month query (the days with recordings).
 * No member of it is read here.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackMonthDataBean {
}

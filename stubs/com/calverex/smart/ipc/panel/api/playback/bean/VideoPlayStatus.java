/*
 * Stand-in for the camera panel API's play state of a recording.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public enum VideoPlayStatus { PREPARE, PLAYING, PAUSE, FINISH, ERROR }

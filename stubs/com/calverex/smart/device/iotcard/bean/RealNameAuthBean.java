/*
 * Stand-in for the SDK's real-name authentication data answer (parsed from the cloud's result; the
 * project reads no field of it).
 */
package com.calverex.smart.device.iotcard.bean;

public class RealNameAuthBean {
}

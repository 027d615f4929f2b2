/*
 * Stand-in for the SDK's IoT SIM card info answer (parsed from the cloud's result; the project reads
 * no field of it).
 */
package com.calverex.smart.device.iotcard.bean;

public class IotCardInfoBean {
}

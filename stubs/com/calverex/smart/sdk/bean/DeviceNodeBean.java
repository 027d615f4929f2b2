/*
 * Stand-in for the SDK's Matter cloud bean DeviceNodeBean; the project only passes it on.
 */
package com.calverex.smart.sdk.bean;

public class DeviceNodeBean {
}

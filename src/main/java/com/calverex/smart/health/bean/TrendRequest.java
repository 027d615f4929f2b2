/*
 * A trend query: the device, the granularity ("hour" or "day") and the time range in milliseconds.
 */
package com.calverex.smart.health.bean;

public class TrendRequest {
    public String devId;
    public String granularity;
    public long startTime;
    public long endTime;
}

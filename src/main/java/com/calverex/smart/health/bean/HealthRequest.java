/*
 * A request about one device's health data.
 */
package com.calverex.smart.health.bean;

public class HealthRequest {
    public String devId;
}

/*
 * Stand-in for the SDK's data point schema entry: the dp's code name.
 */
package com.calverex.smart.android.device.bean;

public class SchemaBean {
    public String code;
}

/* The raw value found for a key, as text. */
package com.calverex.smart.plugin.tuningmanager.bean;

public class NGResponseBean {
    public String rawData;
}

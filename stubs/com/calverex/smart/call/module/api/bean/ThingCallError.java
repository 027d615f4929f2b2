/*
 * Stand-in for the SDK call module's error bean: the code and message of a failed call.
 */
package com.calverex.smart.call.module.api.bean;

public class ThingCallError {
    public int errorCode;
    public String errorMsg;
}

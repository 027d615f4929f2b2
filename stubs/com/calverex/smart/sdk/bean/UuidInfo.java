/*
 * Stand-in for the SDK's bean of the identity a Matter device announces: uuid, counter, encrypted
 * data and whether its node id may be reused.
 */
package com.calverex.smart.sdk.bean;

public class UuidInfo {
    public String uuid;
    public String counter;
    public String encryptedData;
    public boolean nodeIdReuseFlag;
}

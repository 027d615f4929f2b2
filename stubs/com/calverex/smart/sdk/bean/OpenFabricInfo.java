/*
 * Stand-in for the SDK's bean of an opened Matter fabric: its id and name.
 */
package com.calverex.smart.sdk.bean;

public class OpenFabricInfo {
    public long fabricId;
    public String fabricName;

    @Override
    public String toString() {
        return "OpenFabricInfo{fabricId=" + fabricId + ", fabricName=" + fabricName + "}";
    }
}

/*
 * A fabric as the cloud describes it: id and name.
 */
package com.calverex.sdk.matter.bean;

public class FabricInfo {
    public long fabricId;
    public String fabricName;
}

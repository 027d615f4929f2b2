/*
 * A Matter node the app holds a session with: the SDK device id, the controller's device pointer,
 * its operational instance name and the fabric it is on.
 */
package com.calverex.sdk.matter.presenter.connect.bean;

public class ConnectedNode {
    public String devId;
    public long devicePointer;
    public String operationalDeviceName;
    public long fabricId;
}

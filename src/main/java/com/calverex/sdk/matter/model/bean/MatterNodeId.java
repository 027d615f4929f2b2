/*
 * The node id the cloud assigns to a device joining a fabric; the Matter library only passes it on.
 */
package com.calverex.sdk.matter.model.bean;

public class MatterNodeId {
}

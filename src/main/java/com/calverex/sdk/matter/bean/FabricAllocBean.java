/*
 * The cloud's answer to a fabric allocation; the Matter library only passes it on.
 */
package com.calverex.sdk.matter.bean;

public class FabricAllocBean {
}

/*
 * A linked-event record, with the timeout given at its start.
 */
package com.calverex.smart.statsdk.bean;

public class LinkBigData extends BigData {
    public Long timeout;
}

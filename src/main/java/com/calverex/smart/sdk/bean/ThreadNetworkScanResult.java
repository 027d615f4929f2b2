/*
 * Serializable pair of a Thread dataset string and a gateway id. The two-argument constructor
 * fills both, while the no-argument one leaves them null for later assignment through the public
 * fields.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class ThreadNetworkScanResult implements Serializable {
    public String dataSet;

    public String gwId;

    public ThreadNetworkScanResult(String dataSet, String gwId) {
        this.dataSet = dataSet;
        this.gwId = gwId;
    }

    public ThreadNetworkScanResult() {
    }

    @Override
    public String toString() {
        return "ThreadNetworkScanResult{" +
                "dataSet='" + dataSet + '\'' +
                ", gwId='" + gwId + '\'' +
                '}';
    }
}

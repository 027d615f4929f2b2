/*
 * Answers a cluster request: the cluster client, or null when the node could not be reached.
 */
package com.calverex.sdk.matter.presenter.cluster;

public interface ClusterCallback<T> {
    void onResult(T cluster);
}

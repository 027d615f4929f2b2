/*
 * Stand-in for the Matter (CHIP) controller library: a node's attribute values by endpoint and cluster.
 */
package chip.devicecontroller.model;

import java.util.Map;
import java.util.TreeMap;

public class NodeState {
    private final Map<Integer, EndpointState> endpoints = new TreeMap<>();

    public Map<Integer, EndpointState> getEndpointStates() {
        return endpoints;
    }

    public void addAttribute(int endpointId, long clusterId, long attributeId, AttributeState state) {
        EndpointState endpoint = endpoints.get(endpointId);
        if (endpoint == null) {
            endpoint = new EndpointState();
            endpoints.put(endpointId, endpoint);
        }
        ClusterState cluster = endpoint.getClusterStates().get(clusterId);
        if (cluster == null) {
            cluster = new ClusterState();
            endpoint.getClusterStates().put(clusterId, cluster);
        }
        cluster.getAttributeStates().put(attributeId, state);
    }
}

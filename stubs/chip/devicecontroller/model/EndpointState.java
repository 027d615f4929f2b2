/*
 * Stand-in for the Matter (CHIP) controller library: an endpoint's clusters.
 */
package chip.devicecontroller.model;

import java.util.Map;
import java.util.TreeMap;

public class EndpointState {
    private final Map<Long, ClusterState> clusters = new TreeMap<>();

    public Map<Long, ClusterState> getClusterStates() {
        return clusters;
    }
}

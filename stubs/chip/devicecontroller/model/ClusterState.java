/*
 * Stand-in for the Matter (CHIP) controller library: a cluster's attributes.
 */
package chip.devicecontroller.model;

import java.util.Map;
import java.util.TreeMap;

public class ClusterState {
    private final Map<Long, AttributeState> attributes = new TreeMap<>();

    public Map<Long, AttributeState> getAttributeStates() {
        return attributes;
    }
}

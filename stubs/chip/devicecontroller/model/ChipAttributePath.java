/*
 * Stand-in for the Matter (CHIP) controller library: an attribute's endpoint, cluster and id.
 */
package chip.devicecontroller.model;

public class ChipAttributePath {
    public final int endpointId;
    public final long clusterId;
    public final long attributeId;

    private ChipAttributePath(int endpointId, long clusterId, long attributeId) {
        this.endpointId = endpointId;
        this.clusterId = clusterId;
        this.attributeId = attributeId;
    }

    public static ChipAttributePath newInstance(int endpointId, long clusterId, long attributeId) {
        return new ChipAttributePath(endpointId, clusterId, attributeId);
    }
}

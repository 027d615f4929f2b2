/*
 * Stand-in for the Matter (CHIP) controller library's cluster structs: the two list elements the
 * project turns into JSON (a network of the Network Commissioning cluster, a fabric descriptor of
 * the Operational Credentials cluster), as plain fields.
 */
package chip.devicecontroller;

public class ChipStructs {
    public static class NetworkCommissioningClusterNetworkInfo {
        public byte[] networkID;
        public Boolean connected;

        public NetworkCommissioningClusterNetworkInfo(byte[] networkID, Boolean connected) {
            this.networkID = networkID;
            this.connected = connected;
        }
    }

    public static class OperationalCredentialsClusterFabricDescriptorStruct {
        public byte[] rootPublicKey;
        public Integer vendorID;
        public Long fabricID;
        public Long nodeID;
        public String label;
        public Integer fabricIndex;

        public OperationalCredentialsClusterFabricDescriptorStruct(byte[] rootPublicKey, Integer vendorID, Long fabricID,
                Long nodeID, String label, Integer fabricIndex) {
            this.rootPublicKey = rootPublicKey;
            this.vendorID = vendorID;
            this.fabricID = fabricID;
            this.nodeID = nodeID;
            this.label = label;
            this.fabricIndex = fabricIndex;
        }
    }
}

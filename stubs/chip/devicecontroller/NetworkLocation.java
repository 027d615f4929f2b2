/*
 * Stand-in for the Matter (CHIP) controller library: where a node was last reached.
 */
package chip.devicecontroller;

public class NetworkLocation {
    public final String ipAddress;
    public final int port;

    public NetworkLocation(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }
}

/*
 * Stand-in for the Matter (CHIP) controller library: the answer to asking for a session with a node.
 */
package chip.devicecontroller;

public class GetConnectedDeviceCallbackJni {
    public interface GetConnectedDeviceCallback {
        void onDeviceConnected(long devicePointer);

        void onConnectionFailure(long nodeId, Exception error);
    }
}

/*
 * Stand-in for the Matter (CHIP) controller library: the answer to opening a commissioning window.
 */
package chip.devicecontroller;

public interface OpenCommissioningCallback {
    void onError(int status, long deviceId);

    void onSuccess(long deviceId, String manualPairingCode, String qrCode);
}

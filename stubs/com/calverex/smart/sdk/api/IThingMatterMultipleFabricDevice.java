/*
 * Stand-in for the SDK's multi-fabric Matter device interface: here only the commissioning-window
 * passcode bean and the setup codes an opened window gives.
 */
package com.calverex.smart.sdk.api;

public interface IThingMatterMultipleFabricDevice {
    class MultipleFabricPasscode {
        public long passcode;
        public int discriminator;
        public int iteration;
        public int duration;
        public String salt;
    }

    class SetupCodePayload {
        public String qrCode;
        public String manualPairingCode;
        public int duration;

        public SetupCodePayload(String qrCode, String manualPairingCode) {
            this.qrCode = qrCode;
            this.manualPairingCode = manualPairingCode;
        }
    }
}

/*
 * Stand-in for the SDK's multi-fabric Matter device interface: here only the commissioning-window
 * passcode bean.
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
}

/*
 * Stand-in for the SDK's BLE reset-check setting: the scanned advertising packet (with the raw
 * product id) and the device's short chain.
 */
package com.calverex.smart.android.ble.bean;

public class CheckDeviceSetting {
    private final Packet packet;
    private final String shortChain;

    public CheckDeviceSetting(Packet packet, String shortChain) {
        this.packet = packet;
        this.shortChain = shortChain;
    }

    public Packet getPacket() {
        return packet;
    }

    public String getShortChain() {
        return shortChain;
    }

    public static class Packet {
        private final byte[] pidRaw;

        public Packet(byte[] pidRaw) {
            this.pidRaw = pidRaw;
        }

        public byte[] getPidRaw() {
            return pidRaw;
        }
    }
}

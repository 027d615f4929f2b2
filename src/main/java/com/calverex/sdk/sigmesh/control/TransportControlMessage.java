/*
 * Defines the base for transport control messages: each subclass reports its kind through
 * getMessageState, whose constants carry an integer state code.
 */
package com.calverex.sdk.sigmesh.control;

public abstract class TransportControlMessage {

    public static final String TAG = "TransportControlMessage";

    public enum TransportControlMessageState {
        LOWER_TRANSPORT_BLOCK_ACKNOWLEDGEMENT(0x00);

        private int state;

        TransportControlMessageState(final int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public abstract TransportControlMessageState getMessageState();
}

/*
 * A mesh access-layer message as the status parsers receive it: its opcode and parameter bytes.
 */
package com.calverex.sdk.sigmesh.bean;

import java.io.Serializable;

public class AccessMessage implements Serializable {
    private final int opCode;
    private final byte[] parameters;

    public AccessMessage(int opCode, byte[] parameters) {
        this.opCode = opCode;
        this.parameters = parameters;
    }

    public int getOpCode() {
        return opCode;
    }

    public byte[] getParameters() {
        return parameters;
    }
}

/*
 * Base of the vendor model status messages: keeps the access message and the vendor model id, and
 * parseStatusParameters takes the message's parameter bytes into mParameters for the subclass to
 * read.
 */
package com.calverex.sdk.sigmesh.provisioner;

import android.os.Parcelable;

import com.calverex.sdk.sigmesh.bean.AccessMessage;

public abstract class VendorModelMessageStatus implements Parcelable {
    protected final AccessMessage mMessage;
    protected final int mModelIdentifier;
    protected byte[] mParameters;

    public VendorModelMessageStatus(AccessMessage message, int modelId) {
        this.mMessage = message;
        this.mModelIdentifier = modelId;
        this.mParameters = message.getParameters();
    }

    public void parseStatusParameters() {
        mParameters = mMessage.getParameters();
    }

    public abstract int getOpCode();
}

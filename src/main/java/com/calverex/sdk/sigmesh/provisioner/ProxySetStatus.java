/*
 * Parses the vendor status payload carried by an access message into a command type, a sub-command
 * and an on/off flag. The base class decodes the message first and fills mParameters, which this
 * class then reads byte by byte. Getters expose the parsed values, and parcelling writes only the
 * wrapped message.
 */
package com.calverex.sdk.sigmesh.provisioner;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.calverex.sdk.bluetooth.BleLog;
import com.calverex.sdk.bluetooth.HexUtil;
import com.calverex.sdk.sigmesh.bean.AccessMessage;

public class ProxySetStatus extends VendorModelMessageStatus {

    private static final String TAG = "ThingVendorModelStatus_ProxySetStatus";
    private static final int OP_CODE = 0xCD;

    private int commandType;
    private int subCmd;
    private int reason;
    private boolean onOffStatus;
    private int dpId;


    @Override
    public void parseStatusParameters() {
        // Reads mParameters before the base parse runs, so the logged bytes are whatever the field
        // already held.
        BleLog.d(TAG,"parseStatusParameters proxy:"+HexUtil.bytesToHexString(mParameters));
        try{
            super.parseStatusParameters();
            final byte[] parameters = mParameters;
            // Masking with 0xFF turns each signed byte into 0..255. For example, parameters {0x05,
            // 0x00, 0x01} give commandType 5, subCmd 0 and onOffStatus true.
            this.commandType = parameters[0] & 0xFF;
            this.subCmd = parameters[1] & 0xFF;

            // The third byte is read only for sub-command 0. For any other sub-command,
            // onOffStatus keeps its previous value.
            if (this.subCmd == 0x00){
                this.onOffStatus = (parameters[2] & 0xFF) == 0x01;
                BleLog.d(TAG,"state:"+onOffStatus);

            }

        }catch (Exception e){
            e.printStackTrace();
            BleLog.e(TAG, "parse ProxySetStatus vendor data exception !!");
        }
    }

    /**
     * Constructs the ProxySetStatus message.
     * @param message incoming access message
     */
    public ProxySetStatus(@NonNull AccessMessage message, int modelId) {
        super(message,modelId);
    }


    public int getCommandType() {
        return commandType;
    }
    public int getDpId() {
        return dpId;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    public int getReason() {
        return reason;
    }

    public boolean isOnOffStatus() {
        return onOffStatus;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mMessage);
    }

}

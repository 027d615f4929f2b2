/*
 * Carries one Bluetooth write: the target mac, service and characteristic UUIDs, the payload as an
 * array of chunks, and an optional callback. A payload given as a single array is cut into chunks
 * of at most 20 bytes by splitByteByLength. deliverSuccess and deliverError hand the outcome to
 * the callback by posting to a Handler on the main Looper, so they may be called from any thread
 * and the callback still runs on the main thread.
 */
package com.calverex.smart.android.ble.connect.request;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XRequest {

    private String mac;

    public int code;
    public int back_code;
    private UUID characterUuid;
    private UUID serviceUuid;
    private boolean writeNoRsp = false;
    @Deprecated
    private Level level = Level.NORMAL;

    private byte[][] mCommand;
    private XResponse mResponse;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public XRequest() {

    }

    public XRequest(byte[] commands, XResponse response) {
        this(splitByteByLength(commands, 20)
                , response);
    }

    public XRequest(byte[][] mCommand, XResponse mResponse) {
        this.mCommand = mCommand;
        this.mResponse = mResponse;
    }

    public int getBack_code() {
        return back_code;
    }

    public UUID getCharacterUuid() {
        return characterUuid;
    }

    public int getCode() {
        return code;
    }

    public byte[][] getCommand() {
        return mCommand;
    }

    @Deprecated
    public Level getLevel() {
        return level;
    }

    public String getMac() {
        return mac;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public boolean isWriteNoRsp() {
        return writeNoRsp;
    }

    @Deprecated
    public void pack(int check) {
    }

    public void setBack_code(int back_code) {
        this.back_code = back_code;
    }

    public void setCharacterUuid(UUID characterUuid) {
        this.characterUuid = characterUuid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommand(byte[][] command) {
        this.mCommand = command;
    }

    @Deprecated
    public void setLevel(Level level) {
        this.level = level;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setResponse(XResponse mResponse) {
        this.mResponse = mResponse;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setWriteNoRsp(boolean writeNoRsp) {
        this.writeNoRsp = writeNoRsp;
    }

    @Override
    public String toString() {
        return "XRequest{" +
                "}";
    }

    /**
     * 默认实现不做任何处理
     */
    public void forePlay() {
        //do nothing
    }

    public static byte[][] splitByteByLength(byte[] command, int maxLen) {
        // A null payload yields null, so getCommand can return null.
        if (command == null) return null;
        // This is ceiling division: for 45 bytes and maxLen 20, 45/20 is 2 and 45%20 is 5, so
        // nGroup is 3. An empty array gives 0 groups and an empty result.
        int nGroup = command.length / maxLen + (command.length % maxLen == 0 ? 0 : 1);
        byte[][] result = new byte[nGroup][];
        int len = command.length;
        for (int i = 0; i < nGroup; ++i) {
            // len counts the bytes still to copy. Once the full chunks are taken only the tail
            // remains, so the last chunk of the 45-byte example holds 5 bytes.
            byte[] temp = new byte[Math.min(len, maxLen)];
            System.arraycopy(command, i * maxLen, temp, 0, temp.length);
            result[i] = temp;
            len -= maxLen;
        }
        return result;
    }

    public void deliverError(Exception error) {
        // Copying mResponse into a local lets the posted Runnable use the callback present now,
        // even if setResponse replaces it before the post runs.
        final XResponse r = mResponse;
        // Without a callback nothing is posted and the outcome is dropped.
        if (r == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onError(error);
            }
        });
    }

    public void deliverSuccess() {
        final XResponse r = mResponse;
        if (r == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onCommandSuccess();
            }
        });

    }

    @Deprecated
    public enum Level {
        NORMAL, BLOCK
    }
}

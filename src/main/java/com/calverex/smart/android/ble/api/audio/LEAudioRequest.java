/*
 * Describes one speech-dialog command bound to a dialog id, built only through the static
 * factories because the constructor is private and there are no setters. Each factory sets cmd
 * plus at most one extra value (status, stopCode or state). Fields a factory does not set keep the
 * Java defaults of 0 or null, so a reader should look only at the field that matches getCmd.
 */
package com.calverex.smart.android.ble.api.audio;

import java.util.Arrays;

public class LEAudioRequest {
    private String dialogId;
    private RequestCmd cmd;
    private int status;
    private byte[] resultData;
    private int state;
    private int stopCode;

    /**
     * status is stored only for START_SPEECH requests; every other factory leaves it at 0.
     */
    public static LEAudioRequest createStartSpeechRequest(String dialogId, int status) {
        LEAudioRequest audioRequest = new LEAudioRequest(dialogId);
        audioRequest.cmd = RequestCmd.START_SPEECH;
        audioRequest.status = status;
        return audioRequest;
    }

    public static LEAudioRequest createProvideSpeechRequest(String dialogId) {
        LEAudioRequest audioRequest = new LEAudioRequest(dialogId);
        audioRequest.cmd = RequestCmd.PROVIDE_SPEECH;
        return audioRequest;
    }

    public static LEAudioRequest createEndPointRequest(String dialogId) {
        LEAudioRequest audioRequest = new LEAudioRequest(dialogId);
        audioRequest.cmd = RequestCmd.ENDPOINT_SPEECH;
        return audioRequest;
    }

    /**
     * stopCode carries meaning only when cmd is STOP_SPEECH.
     */
    public static LEAudioRequest createStopRequest(String dialogId, int stopCode) {
        LEAudioRequest audioRequest = new LEAudioRequest(dialogId);
        audioRequest.cmd = RequestCmd.STOP_SPEECH;
        audioRequest.stopCode = stopCode;
        return audioRequest;
    }

    /**
     * state is filled only here, for NOTIFY_SPEECH_STATE requests.
     */
    public static LEAudioRequest createSpeechStateRequest(String dialogId, int state) {
        LEAudioRequest audioRequest = new LEAudioRequest(dialogId);
        audioRequest.cmd = RequestCmd.NOTIFY_SPEECH_STATE;
        audioRequest.state = state;
        return audioRequest;
    }

    private LEAudioRequest(String dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the byte contents, or the text null when resultData is unset.
        return "LEAudioRequest{" +
                "dialogId='" + dialogId + '\'' +
                ", cmd=" + cmd +
                ", status=" + status +
                ", resultData=" + Arrays.toString(resultData) +
                ", state=" + state +
                ", stopCode=" + stopCode +
                '}';
    }

    public String getDialogId() {
        return dialogId;
    }

    public RequestCmd getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getResultData() {
        return resultData;
    }

    public int getStopCode() {
        return stopCode;
    }

    public int getState() {
        return state;
    }

    /**
     * Identifies which factory built the request; switch on it before reading status, stopCode or
     * state.
     */
    public enum RequestCmd {
        START_SPEECH,
        PROVIDE_SPEECH,
        ENDPOINT_SPEECH,
        STOP_SPEECH,
        NOTIFY_SPEECH_STATE
    }
}

/*
 * Records 16 kHz mono 16-bit microphone audio as a process-wide singleton and returns it as a WAV
 * byte array. startRecord initializes the recorder once and posts a start message to a background
 * HandlerThread. That thread reads a buffer of PCM every 200 ms into pcmBuffer. stopRecord
 * snapshots the buffer, prepends a 44-byte WAV header and posts a stop message. status is shared
 * between the caller's thread and the handler thread and gates every step, so calls out of order
 * are ignored.
 */
package com.tencent.ai.tvs.web.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.ai.tvs.base.log.DMLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    //后台线程消息类型
    private static final int MSG_BG_START_RECORD = 2;
    private static final int MSG_BG_STOP_RECORD = 3;
    private static final int MSG_BG_DUMP_RECORD_DATA = 4;
    private static final int MSG_BG_RELEASE_RECORD = 5;

    //单例
    public static AudioRecordManager instance = null;
    /**
     * Stays null until doInitRecord runs. Every recording step after initialization runs as a
     * message on this handler's looper.
     */
    public Handler        handler;
    public HandlerThread handlerThread;

    //---------录音-------
    //音频采样率
    private final static int SAMPLE_RATE_IN_HZ = 16000;
    // 识别200ms的音频
    public static final int BUFFER_SIZE =
            AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                                         AudioFormat.ENCODING_PCM_16BIT) * 200 * 10 / 400;
    public AudioRecord audioRecord      = null;
    public ByteArrayOutputStream pcmBuffer = null;             //录音的pcm数据
    /**
     * The caller's thread reads status while the handler thread changes it, so stopRecord sees 1
     * only after the posted start message has run.
     */
    public volatile int status = 0;                //录音状态：0、未初始化 1、录音中 2、就绪

    /**
     * Creates the instance lazily. The second null check inside the lock stops two racing callers
     * from each creating one.
     */
    public static AudioRecordManager getInstance(){
        if (instance == null){
            synchronized (AudioRecordManager.class) {
                if (instance == null){
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true once the start message is posted; recording begins later on the handler thread.
     * It returns false only when initialization throws. A repeated call while recording is ignored
     * by the handler, because status is already 1.
     */
    public final boolean startRecord() {
        DMLog.logInfo(TAG, "startRecord");
        boolean result;
        try {
            if (status == 0) doInitRecord();  //录音初始化
            if (handler != null) {
                handler.sendEmptyMessage(MSG_BG_START_RECORD);
            }
            result = true;
        } catch (Exception e) {
            DMLog.logError(TAG, "startRecord: " + e.getMessage());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns null unless recording has started. Cancelling pending dump messages ends the 200 ms
     * read loop before the buffer is snapshotted.
     */
    public final byte[] stopRecord() {
        DMLog.logInfo(TAG, "stopRecord");
        if (status != 1) return null;
        handler.removeMessages(MSG_BG_DUMP_RECORD_DATA);
        byte[] pcmStream = null;
        if (pcmBuffer != null) {
            pcmStream = pcmBuffer.toByteArray();
            // 在pcm流前面增加44个字节的wav文件头

            //加wav文件header信息
            long pcmTotalSize = pcmStream.length;
            long longSampleRate = SAMPLE_RATE_IN_HZ;
            int channels = 1;
            // 16 bits × 16000 Hz × 1 channel / 8 gives 32000 bytes per second.
            long byteRate = 16 * SAMPLE_RATE_IN_HZ * channels / 8;

            byte[] wavHeader = new byte[44];
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data. For example, 6400 PCM bytes gives 6436.
            long totalDataLen = pcmTotalSize + 36;

            wavHeader[0] = 'R'; // RIFF
            wavHeader[1] = 'I';
            wavHeader[2] = 'F';
            wavHeader[3] = 'F';
            // All WAV numeric fields are little-endian, written lowest byte first.
            wavHeader[4] = (byte) (totalDataLen & 0xff);//数据大小
            wavHeader[5] = (byte) ((totalDataLen >> 8) & 0xff);
            wavHeader[6] = (byte) ((totalDataLen >> 16) & 0xff);
            wavHeader[7] = (byte) ((totalDataLen >> 24) & 0xff);
            wavHeader[8] = 'W';//WAVE
            wavHeader[9] = 'A';
            wavHeader[10] = 'V';
            wavHeader[11] = 'E';
            wavHeader[12] = 'f';   // 'fmt ' chunk
            wavHeader[13] = 'm';
            wavHeader[14] = 't';
            wavHeader[15] = ' ';
            wavHeader[16] = 16; // 4 bytes: size of 'fmt ' chunk
            wavHeader[17] = 0;
            wavHeader[18] = 0;
            wavHeader[19] = 0;
            // Format 1 is uncompressed PCM in the WAV header.
            wavHeader[20] = 1; // format = 1
            wavHeader[21] = 0;
            wavHeader[22] = (byte) channels;
            wavHeader[23] = 0;
            // 16000 is 0x3E80, so these bytes are 0x80, 0x3E, 0, 0.
            wavHeader[24] = (byte) (longSampleRate & 0xff);
            wavHeader[25] = (byte) ((longSampleRate >> 8) & 0xff);
            wavHeader[26] = (byte) ((longSampleRate >> 16) & 0xff);
            wavHeader[27] = (byte) ((longSampleRate >> 24) & 0xff);
            wavHeader[28] = (byte) (byteRate & 0xff);
            wavHeader[29] = (byte) ((byteRate >> 8) & 0xff);
            wavHeader[30] = (byte) ((byteRate >> 16) & 0xff);
            wavHeader[31] = (byte) ((byteRate >> 24) & 0xff);
            // Block align is 2 bytes per frame for one 16-bit channel.
            wavHeader[32] = (byte) (channels * 16 / 8); // block align
            wavHeader[33] = 0;
            wavHeader[34] = 16; // bits per sample
            wavHeader[35] = 0;
            wavHeader[36] = 'd';
            wavHeader[37] = 'a';
            wavHeader[38] = 't';
            wavHeader[39] = 'a';
            // The data chunk size is the raw PCM length, without the header.
            wavHeader[40] = (byte) (pcmTotalSize & 0xff);
            wavHeader[41] = (byte) ((pcmTotalSize >> 8) & 0xff);
            wavHeader[42] = (byte) ((pcmTotalSize >> 16) & 0xff);
            wavHeader[43] = (byte) ((pcmTotalSize >> 24) & 0xff);

            ByteBuffer wavBuffer = ByteBuffer.allocate(pcmStream.length + 44);
            wavBuffer.put(wavHeader, 0, 44);
            wavBuffer.position(44); // 针对已用put()方法填充过数据的buff
            wavBuffer.put(pcmStream, 0, pcmStream.length);
            // The backing array is exactly header plus PCM, because the buffer was allocated to
            // that size.
            pcmStream = wavBuffer.array();
        }
        // The handler stops the AudioRecord and returns status to 2. A later startRecord therefore
        // skips initialization and reuses the same recorder, clearing pcmBuffer when the start
        // message runs.
        handler.sendEmptyMessage(MSG_BG_STOP_RECORD);
        return pcmStream;
    }

    /**
     * Does nothing unless status is 0. The AudioRecord is released after a failed attempt. If it is
     * not initialized, this throws with status still 0, so startRecord returns false and can retry
     * later.
     */
    public final void doInitRecord() throws Exception {
        DMLog.logInfo(TAG, "doInitRecord");
        if (status != 0) return;
        if (audioRecord == null) {
            audioRecord = new AudioRecord(  //录音初始化
                    MediaRecorder.AudioSource.MIC, //麦克风
                    SAMPLE_RATE_IN_HZ,           //采样率
                    //单声道（CHANNEL_IN_STEREO 双声道）
                    AudioFormat.CHANNEL_IN_MONO,
                    //量化位数（位深度）(另外 ENCODING_PCM_8BIT 也可以测试下)
                    AudioFormat.ENCODING_PCM_16BIT,
                    BUFFER_SIZE                       //frameSizeInBytes 缓冲区大小
            );//创建AudioRecorder对象
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            throw new Exception("Audio Record UNINITIALIZED");
        }

        if (pcmBuffer == null) {
            pcmBuffer = new ByteArrayOutputStream(); //存储录音流,存储pcm文件
        }
        status = 2;
        DMLog.logInfo(TAG, "doInitRecord: mAudioStatus = [" + status + "]");
        // 开启子线程处理音频数据
        handlerThread = new HandlerThread("AudioHandleThread");
        handlerThread.start();
        // Each initialization starts a new thread and handler, so messages posted after it run in
        // order on that thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DMLog.logInfo(TAG, "mAudioRecordHandler: msg = [" + msg + "]");
                //在子线程中处理录音相关消息
                switch (msg.what) {
                    case MSG_BG_START_RECORD:
                        // Start runs only from the ready state 2.
                        if (status == 1 || status == 0) break;
                        try {
                            // Clears audio from any earlier take so stopRecord returns only this
                            // one.
                            pcmBuffer.reset();
                            audioRecord.startRecording();  //开始录音
                            status = 1;
                            DMLog.logInfo(TAG, "mAudioRecordHandler: mAudioStatus = [" + status + "]");
                            // 设置定时器开始采集
                            handler.sendEmptyMessageDelayed(MSG_BG_DUMP_RECORD_DATA, 200);
                        } catch (Exception e) {
                            DMLog.logError(TAG, "mAudioRecordHandler.MSG_BG_START_RECORD: "
                                + e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    // BUFFER_SIZE is five times the platform minimum (×200×10/400). For example, a
                    // 1280-byte minimum gives 6400 bytes, which is 200 ms at 32000 bytes per
                    // second and matches the 200 ms interval.
                    case MSG_BG_DUMP_RECORD_DATA:
                        if (status != 1) break;
                        if (audioRecord != null) {
                            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                                byte[] audioData = new byte[BUFFER_SIZE];
                                int result = audioRecord.read(audioData,0, BUFFER_SIZE);        //读取音频数据到audioData
                                // Zero and negative read results, which AudioRecord uses as error
                                // codes, add nothing.
                                if (pcmBuffer != null && result > 0) {
                                    pcmBuffer.write(audioData, 0, result);
                                }
                            }
                        }
                        // The loop reposts itself while recording. It ends when stopRecord removes
                        // the pending message or when status leaves 1.
                        handler.sendEmptyMessageDelayed(MSG_BG_DUMP_RECORD_DATA, 200);
                        break;
                    case MSG_BG_STOP_RECORD:
                        // Stop is ignored unless recording, so a duplicate stop does nothing.
                        if (status != 1) break;
                        handler.removeMessages(MSG_BG_DUMP_RECORD_DATA);
                        if (audioRecord != null) {
                            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                                audioRecord.stop();
                            }
                        }
                        status = 2;
                        DMLog.logInfo(TAG, "mAudioRecordHandler: mAudioStatus = [" + status + "]");
                        break;
                    case MSG_BG_RELEASE_RECORD:
                        // Release frees the recorder and buffer and resets status to 0. The next
                        // startRecord then re-runs doInitRecord, creating a new AudioRecord,
                        // buffer and handler thread.
                        if (status == 0) break;
                        if (audioRecord != null) {
                            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                                audioRecord.stop();
                                audioRecord.release();
                                audioRecord = null;
                            }
                        }
                        if (pcmBuffer != null) {
                            try {
                                pcmBuffer.close();
                            } catch (Exception e) {
                                DMLog.logError(
                                    TAG, "mAudioRecordHandler.MSG_BG_RELEASE_RECORD: "
                                    + e.getMessage());
                            }
                            pcmBuffer = null;
                        }
                        status = 0;
                        DMLog.logInfo(TAG, "mAudioRecordHandler: mAudioStatus = [" + status + "]");
                        break;
                }
            }
        };
    }
}

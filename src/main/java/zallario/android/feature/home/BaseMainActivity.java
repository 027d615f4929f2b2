/*
 * Turns Vietnamese voice commands into scene runs or device and group commands, shows a draggable
 * camera preview, and rebuilds the row of scene views for the home screen. A tap on voiceButton
 * runs the record-audio permission flow and then starts or stops the shared SpeechRecognizer. The
 * recognizer's listener normalizes each candidate transcript and matches it against scene, device
 * and group names from DataManager and ThingHomeSdk, publishes dps through Functions, and plays a
 * sound when nothing matches. The click handler, the listener and playSound share the isListening
 * and retried flags, while onResume drives setupPreview and refreshSceneViews.
 */
package zallario.android.feature.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Constant.DEVICE_HOMEGY;
import zallario.android.common.FilterPredicate2;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.camera.MultiScreenPreviewJavaViewPagerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class BaseMainActivity extends BaseActivity {

    public static final int zero = 0;
    /**
     * Picks which container hosts the preview: the landscape frame when true, the portrait frame
     * otherwise.
     */
    public boolean isWide = false;
    /**
     * Whether the preview container is shown. The toggle button flips it, and setupPreview applies
     * it when the preview is first added.
     */
    public boolean previewVisible = false;
    /**
     * Makes setupPreview run at most once per activity instance, so later onResume calls do not
     * add a second preview fragment.
     */
    public boolean previewAdded = false;

    /**
     * Assigned by setupPreview and null until then, which is why onResume checks it before use.
     */
    public FrameLayout previewContainer;

    public SharedPreferences preferences;

    public ImageView toggleButton;

    public FrameLayout.LayoutParams previewLayoutParams;

    /**
     * Raw pointer position and container margins captured on ACTION_DOWN. Every later ACTION_MOVE
     * offsets from these values, not from the previous move event.
     */
    public float touchDownX;
    public float touchDownY;
    public int touchStartLeft;
    public int touchStartTop;

    /**
     * Limits automatic retries after a no-match or audio error to one per button press. The voice
     * button's click handler resets it.
     */
    public boolean retried = false;

    public SpeechRecognizer speechRecognizer;

    /**
     * Decides what a voice-button tap does: start listening when false, stop when true. Only
     * startVoiceRecognition sets it to true; playSound, the stop branch, a matched command and
     * onStop clear it.
     */
    public boolean isListening = false;

    /**
     * Every call site is the end of a recognition attempt, so listening is marked finished before
     * the sound plays. The next tap then starts a new session instead of stopping one.
     */
    public static void playSound(@NonNull BaseMainActivity activity, int resId) {
        activity.isListening = false;
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, resId);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }


    /**
     * Starts listening only when RECORD_AUDIO is already granted; otherwise it only requests the
     * permission or shows the settings dialog, and the user must tap again after granting. Request
     * code 1 is used for both permission requests.
     */
    public static void startVoiceRecognition(@NonNull BaseMainActivity activity, @NonNull Intent intent) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Check if we already requested permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)) {
                // User denied permission but didn't check "Don't ask again"
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                // Either first request or user denied with "Don't ask again"

                if (activity.preferences.getBoolean("AUDIO", false)) {
                    // User denied with "Don't ask again" previously
                    // Show dialog explaining how to enable in settings
                    new AlertDialog.Builder(activity)
                            .setTitle("Cấp Quyền Truy Cập Giọng Nói")
                            .setMessage("Người dùng trước đó đã từ chối cấp quyền và lựa chọn không nhắc lại.\n" +
                                    "Mời cấp quyền truy cập giọng nói trong cài đặt ứng dụng.")
                            .setPositiveButton("Mở Cài đặt", new DialogInterface.OnClickListener() {
                                // Sends the user to this app's system settings page, the only
                                // place a permanently refused permission can be granted again.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Open app settings
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                }
                            })
                            .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // First request or user denied without "Don't ask again"
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            1);
                    // Marks that a request has been made once. On a later call where no rationale
                    // is offered, this flag is what separates a permanent refusal (dialog) from a
                    // first request.
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putBoolean("AUDIO", true);
                    editor.apply();
                }
            }
        } else {
            // Permission has already been granted
            activity.isListening = true;
            // Uses the intent built in onCreate, which asks for free-form recognition in vi-VN.
            activity.speechRecognizer.startListening(intent);
            activity.showToast("Homegy đang lắng nghe bạn.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in private mode; startVoiceRecognition reads and writes its AUDIO flag.
        preferences = getApplicationContext().getSharedPreferences("SHARE_PREFERENCE", MODE_PRIVATE);

        // Khởi tạo SpeechRecognizer
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);


        // A single intent is shared by the first attempt, the retry in onError and every button
        // tap.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi-VN");
        // Thiết lập RecognitionListener
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {}

            @Override
            public void onBeginningOfSpeech() {}

            @Override
            public void onRmsChanged(float v) {}

            @Override
            public void onBufferReceived(byte[] bytes) {}

            @Override
            public void onEndOfSpeech() {}

            // Cancels the session before deciding what to do, so the retry starts from a stopped
            // recognizer.
            @Override
            public void onError(int error) {
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                }
                // Only no-match and audio errors get one silent retry. The second such failure
                // plays the siren, and any other error code plays the blob sound without a retry.
                if (error == SpeechRecognizer.ERROR_NO_MATCH ||
                        SpeechRecognizer.ERROR_AUDIO == error) {
                    if (BaseMainActivity.this.retried) { // Nếu không còn cơ hội thử lại
                        playSound(BaseMainActivity.this, R.raw.siren); // Phát cảnh báo
                    } else { // Cho thử lại thêm 1 lần
                        BaseMainActivity.this.retried = true;
                        startVoiceRecognition(BaseMainActivity.this, intent);
                    }
                } else {
                    playSound(BaseMainActivity.this, R.raw.blob); // Phát lỗi chung
                }
            }
            // Tries each candidate transcript in the order the recognizer returns them. For each
            // one it checks scenes first, then devices and then groups, and acts on the first name
            // that matches. A match returns at once; if no candidate matches anything, the siren
            // plays.
            @Override
            public void onResults(Bundle bundle) {
                ArrayList<String> kq = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                Log.e("Sytest", "Result: " + kq.toString());
                if (kq.size() > 0) {
                    for (String k : kq) {
                        String result = null;

                        // The labeled block lets any successful match jump straight to the result
                        // check with break matching, skipping the remaining scenes, devices and
                        // groups.
                        matching:
                        {
                            if (DataManager.getInstance().scenes.size() > 0) {

                                ArrayList<SceneBean> lsc = DataManager.getInstance().scenes;
                                // Sorts the shared DataManager scene list in place with SceneSort,
                                // so that comparator's order decides which scene wins when several
                                // names match.
                                Collections.sort(lsc, new SceneSort());

                                for (SceneBean sceneBean : lsc) {

                                    String ktt = sceneBean.getName();
                                    if (ktt.length() > 0) {
                                        if (sceneBean.getName() != null) {
                                            // Only a scene name's presence in the transcript
                                            // matters here; the on, off, stop or charge index that
                                            // matchState returns is ignored for scenes.
                                            if (matchState(k, ktt) != -1) {
                                                // A scene with no actions is skipped even when its
                                                // name matches, so matching continues with later
                                                // scenes and devices.
                                                if (sceneBean.getActions() != null && sceneBean.getActions().size() > 0) {
                                                    executeScene2(sceneBean, new Functions.Callback() {
                                                    });

                                                    result = ktt;
                                                    break matching;
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            // Chỉ ở chế độ thường mới điều khiển trực tiếp thiết bị và nhóm
                            if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {

                                // Holds the dp map for the one command sent per transcript. It is
                                // recreated for each candidate, and every branch breaks right
                                // after publishing, so only one entry is ever filled.
                                HashMap<String, Object> h = new HashMap();

                                // Quét qua từng thiết bị hoặc nhóm

                                List<DeviceBean> ldb = ThingHomeSdk.getDataInstance().getHomeDeviceList(Common.cachedHomeId);
                                if (ldb != null && ldb.size() > 0) {

                                    for (DeviceBean deviceBean : ldb) {

                                        DEVICE_HOMEGY dv = Functions.getDeviceType(deviceBean.getProductId(), deviceBean.getDevId());
                                        // Only lights, switches, curtains, curtain switches and
                                        // robots can be driven by voice; devices of other types
                                        // are passed over.
                                        if (dv == DEVICE_HOMEGY.LIGHT_WHITE || dv == DEVICE_HOMEGY.LIGHT_RGB || Functions.isSwitchType(dv) ||
                                                dv == DEVICE_HOMEGY.CURTAIN || dv == DEVICE_HOMEGY.ROLLING_CURTAIN ||
                                                dv == DEVICE_HOMEGY.SWITCH_CURTAIN || dv == DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN ||
                                                dv == DEVICE_HOMEGY.ROBOT) {

                                            if (Functions.isSwitchType(dv)) {

                                                Map<String, String> dps = deviceBean.getDpName();
                                                // Assumes the switch types have consecutive values
                                                // starting at SWITCH_1. For a type whose value is
                                                // two above SWITCH_1, numSwitch is 3, and dp names
                                                // "1", "2" and "3" are checked in turn.
                                                int numSwitch = dv.getValue() - DEVICE_HOMEGY.SWITCH_1.getValue() + 1;
                                                Set<String> names = dps.keySet();

                                                if (names != null && names.size() > 0) {

                                                    for (int i = 0; i < numSwitch; i++) {

                                                        // Gang names come from the device's dp-name map
                                                        // keyed "1", "2" and so on. A gang with no name
                                                        // cannot be addressed by voice.
                                                        String name = dps.get(i + 1 + "");
                                                        if (name != null && name.length() > 0) {

                                                            int index = matchState(k, name);
                                                            if (index != -1) {

                                                                // Turns the matched gang on when matchState returned
                                                                // 1 and off for any other index.
                                                                h.put((i + 1) + "", index == 1);
                                                                // Device commands pass -1 in the group slot together
                                                                // with the device id; group commands below pass the
                                                                // group id and a null device id instead.
                                                                Functions.publishDps(BaseMainActivity.this, -1, deviceBean.getDevId(), h, false, new Functions.Callback() {
                                                                    @Override
                                                                    public void onResult2(int result) {

                                                                    }
                                                                });

                                                                result = (index == 1 ? "Bật " : "Tắt ") + name;
                                                                break matching;

                                                            }

                                                        }

                                                    }
                                                }

                                            } else {

                                                String name = deviceBean.getName();
                                                if (name.length() > 0) {

                                                    int index = matchState(k, name);
                                                    if (index != -1) {
                                                        // ROLLING_DOOR appears in this test but not in the
                                                        // type filter above, so this branch only runs for
                                                        // CURTAIN and ROLLING_CURTAIN.
                                                        if (dv == DEVICE_HOMEGY.CURTAIN || dv == DEVICE_HOMEGY.ROLLING_CURTAIN ||
                                                                dv == DEVICE_HOMEGY.ROLLING_DOOR) { // 0=open 1=stop 2=close

                                                            Map<String, Object> dps = deviceBean.getDps();
                                                            Object mode = dps.get("1");
                                                            // Only sends a command when dp "1" currently holds a
                                                            // non-empty string, meaning the curtain is driven by
                                                            // a string mode.
                                                            if (mode instanceof String) {

                                                                if (((String) mode).length() > 0) {

                                                                    String[] actions = {
                                                                            Functions.mapOnOffValue("off", deviceBean.getProductId()),
                                                                            Functions.mapOnOffValue("on", deviceBean.getProductId()),
                                                                            "stop"
                                                                    };
                                                                    // Index 0 and 1 take the product-specific "off" and
                                                                    // "on" values from Functions.mapOnOffValue, and
                                                                    // index 2 or 3 sends "stop".
                                                                    String action = index < 2 ? actions[index] : "stop";
                                                                    h.put("1", action);
                                                                    Functions.publishDps(BaseMainActivity.this, -1, deviceBean.getDevId(), h, false, new Functions.Callback() {
                                                                        @Override
                                                                        public void onResult2(int result) {
                                                                            // Unlike the other branches, this callback reports
                                                                            // the outcome by sound: whistle when the result is
                                                                            // not -1, slap when it is -1.
                                                                            if (result != -1) {
                                                                                playSound(BaseMainActivity.this, R.raw.whistle);
                                                                            } else {
                                                                                playSound(BaseMainActivity.this, R.raw.slap);
                                                                            }
                                                                        }
                                                                    });
                                                                    String[] tt = {"mở", "dừng", "đóng"};
                                                                    result = tt[Math.min(index, 2)] + " " + name;
                                                                    break matching;

                                                                }

                                                            }

                                                        } else if (dv == DEVICE_HOMEGY.SWITCH_CURTAIN || dv == DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {

                                                            if (deviceBean.getDps() != null) {

                                                                // Curtain switches use one boolean dp per action,
                                                                // chosen by index: 0 sets dp "3", 1 sets dp "1" and
                                                                // 2 or 3 sets dp "2".
                                                                String[] action = {"3", "1", "2"};
                                                                String[] tt = {"mở", "dừng", "đóng"};

                                                                h.put(action[Math.min(index, 2)], true);
                                                                Functions.publishDps(BaseMainActivity.this, -1, deviceBean.getDevId(), h, false, new Functions.Callback() {
                                                                    @Override
                                                                    public void onResult2(int result) {

                                                                    }
                                                                });
                                                                result = tt[Math.min(index, 2)] + " " + name;

                                                                break matching;

                                                            }

                                                        } else if (dv == DEVICE_HOMEGY.ROBOT) {

                                                            // Index 3 comes from a transcript containing "sac"
                                                            // and sends the robot dp "3" the value "chargego".
                                                            if (index == 3) { // về đế sạc
                                                                h.put("3", "chargego");
                                                            } else {
                                                                // This one product takes a boolean on dp "1" for
                                                                // start or stop. Every other robot gets dp "105"
                                                                // true and dp "3" "smart", whatever the index.
                                                                if ("zlxrskpxkuwxwjae".equals(deviceBean.getProductId())) {
                                                                    h.put("1", index == 1);
                                                                } else {
                                                                    h.put("105", true);
                                                                    h.put("3", "smart");
                                                                }
                                                            }

                                                            Functions.publishDps(BaseMainActivity.this, -1, deviceBean.getDevId(), h, false, new Functions.Callback() {
                                                                @Override
                                                                public void onResult2(int result) {

                                                                }
                                                            });

                                                            result = (index == 1 ? "Quét" : index == 0 ? "Dừng" : "Về sạc") + name;
                                                            break matching;

                                                        } else {

                                                            // Lights and other plain devices get a single
                                                            // boolean, written under the key that
                                                            // Functions.buildColorString(20, productId) returns.
                                                            h.put(Functions.buildColorString(20, deviceBean.getProductId()), index == 1);
                                                            Functions.publishDps(BaseMainActivity.this, -1, deviceBean.getDevId(), h, false, new Functions.Callback() {
                                                                @Override
                                                                public void onResult2(int result) {

                                                                }
                                                            });
                                                            result = (index == 1 ? "Bật " : "Tắt ") + name;
                                                            break matching;

                                                        }

                                                    }

                                                }
                                            }

                                        }

                                    }

                                }

                                // Quét qua từng group
                                List<GroupBean> lgb = ThingHomeSdk.getDataInstance().getHomeGroupList(Common.cachedHomeId);
                                // Groups are checked only after no device matched, and each one is
                                // switched on or off like a plain light.
                                for (GroupBean groupBean : lgb) {

                                    String name = groupBean.getName();
                                    if (name.length() > 0) {

                                        int index = matchState(k, name);
                                        if (index != -1) {

                                            // The on/off dp key is derived from the group's
                                            // product id through the same helper used for plain
                                            // devices.
                                            h.put(Functions.buildColorString(20, groupBean.getProductId()), index == 1);
                                            Functions.publishDps(BaseMainActivity.this, groupBean.getId(), null, h, false, new Functions.Callback() {
                                                @Override
                                                public void onResult2(int result) {

                                                }
                                            });
                                            result = (index == 1 ? "Bật " : "Tắt ") + name;
                                            break matching;

                                        }

                                    }

                                }

                            }
                        }

                        // A command already sent for this candidate ends the callback, so later
                        // candidates are never tried and the failure sound does not play.
                        if (result != null) {
                            BaseMainActivity.this.isListening = false;
                            return;
                        }
                    }

                }
                // Reached when the result list is empty or no candidate matched any scene, device
                // or group.
                playSound(BaseMainActivity.this, R.raw.siren);
            }

            @Override public void onPartialResults(Bundle bundle) {}

            @Override
            public void onEvent(int i, Bundle bundle) {}
        });

        // voiceButton must already be non-null here, and this class never assigns it, so it has to
        // be set before this point or this line throws.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Yêu cầu quyền truy cập bản ghi âm
                if (!BaseMainActivity.this.isListening) {
                    // Each fresh press gets its own retry allowance in onError.
                    BaseMainActivity.this.retried = false; // Reset trạng thái
                    startVoiceRecognition(BaseMainActivity.this, intent);
                } else {
                    // Note đang lắng nghe nhưng chạm ==> dừng
                    BaseMainActivity.this.isListening = false;
                    // Stops the recording and lets the recognizer finish; a result or error
                    // callback can still follow.
                    BaseMainActivity.this.speechRecognizer.stopListening();
                    BaseMainActivity.this.showToast("Homegy đã dừng.");
                }
            }
        });

    }


    /**
     * Returns -1 when the normalized mask is not inside the normalized message. Otherwise it
     * classifies the whole message by keyword: 0 for "tat" or "rong", 2 for "rung", 3 for "sac"
     * and 1 for anything else, checked in that order. For example, "tắt đèn phòng khách" with mask
     * "đèn phòng khách" normalizes to contain "ren phong khach" and "tat", so the result is 0.
     */
    public final int matchState(String msg, String mask) {

        msg = normalizeText(msg);
        // The mask's length is tested before normalization, so an empty name never matches.
        // Without this test, an empty string would be contained in every message.
        if (mask.length() > 0 && msg.contains(normalizeText(mask))) {
            if (msg.contains("tat") || msg.contains("rong")) return 0;
            if (msg.contains("rung")) return 2;
            if (msg.contains("sac")) return 3;
            return 1;
        }

        return -1;
    }

    /**
     * Indexed by digit value: numberWords[d] is the Vietnamese word for the digit d.
     */
    public String[] numberWords = {"không", "một", "hai", "ba", "bốn", "năm", "sáu", "bảy", "tám", "chín"};

    /**
     * Spells a non-negative decimal string as Vietnamese words. Thousands and above are handled by
     * recursion on n / 1000, then the remainder below 1000. For example, "2300" gives "hai nghìn
     * ba trăm", "3000" gives "ba nghìn", and "1005" gives "một nghìn không trăm lẻ năm". The input
     * must parse as an int, otherwise parseInt throws NumberFormatException.
     */
    public final String readNumber(@NonNull String number) {

        // Handles zero before the n == 0 check below, which returns an empty string so that a zero
        // remainder or tens part adds no word.
        if (number.equals("0")) {
            return "không";
        }

        int n = Integer.parseInt(number);
        if (n < 0) {
            return "";
        }

        int k = n / 1000;
        if (k > 0) {

            int l = n % 1000;
            if (l > 99) {
                return readNumber("" + k) + " nghìn " + readNumber("" + l);
            } else if (l > 9) {
                return readNumber("" + k) + " nghìn không trăm " + readNumber("" + l);
            } else if (l == 0) {
                return readNumber("" + k) + " nghìn";
            } else {
                return readNumber("" + k) + " nghìn không trăm lẻ " + readNumber("" + l);
            }

        }

        if (n == 0)
            return "";

        // Splits a value below 1000 into hundreds, tens and units. For 305: c = 3, t = 0, d = 5,
        // so r becomes "năm" and the result is "ba trăm năm".
        int c = n / 100;
        int t = n / 10 % 10;
        int d = n % 10;
        String r = "";

        if (t > 0) {

            String h = d != 0 ? " " + numberWords[d] : "";
            if (t == 1) {
                r = "mười" + h;
            } else {
                r = numberWords[t] + " mươi" + h;
            }
        } else if (d != 0) {
            r = numberWords[d];
        }

        if (c > 0) {

            if (r.length() != 0) {
                r = numberWords[c] + " trăm " + r;
            } else {
                r = numberWords[c] + " trăm";
            }
        }

        return r;
    }

    /**
     * Row i lists accented vowels that normalizeText replaces with replacements[i]. Rows map to a,
     * e, o, i and u in that order, and the last row maps đ to d.
     */
    public String[][] accentGroups = {
            {"ă", "â", "á", "ắ", "ấ", "à", "ằ", "ầ", "ả", "ẳ", "ẩ", "ã", "ẵ", "ẫ", "ạ", "ặ", "ậ"},
            {"ê", "é", "ế", "è", "ề", "ẽ", "ễ", "ẹ", "ệ", "ẻ", "ể"},
            {"ơ", "ô", "ò", "ờ", "ồ", "ó", "ớ", "ố", "õ", "ỡ", "ỗ", "ọ", "ợ", "ộ", "ỏ", "ở", "ổ"},
            {"ì", "ỳ", "í", "ý", "ỉ", "ỷ", "ị", "ỵ", "ĩ", "ỹ"},
            {"ư", "ú", "ứ", "ù", "ừ", "ủ", "ử", "ũ", "ữ", "ụ", "ự"},
            {"đ"},
    };


    /**
     * Folds a phrase into a comparable form: lowercased and trimmed, numbers spelled as words,
     * accents removed, and some letter pairs merged. Both the transcript and the device or scene
     * name pass through it before matchState compares them.
     */
    public final String normalizeText(String input) {

        String result = input.toLowerCase().trim();
        String separator = " ";
        // Only when the phrase has more than one token is each numeric token replaced in the
        // lowercased result by its spelled form from readNumber. The replacement string is
        // lowercase, and the accents it contains are stripped by the loop below. For example, "đèn
        // 2" gains "hai".
        String[] splitted = DataManager.getInstance().splitString(input, separator);
        if (splitted.length > 1) {

            for (String s : splitted) {

                boolean isNumber;
                try {
                    if (s == null) {
                        isNumber = false;
                    } else {
                        Integer.parseInt(s);
                        isNumber = true;
                    }
                } catch (NumberFormatException e) {
                    isNumber = false;
                }

                if (isNumber) {

                    String wr = readNumber(s);
                    String charac = result.replace(s, wr);
                    result = charac;
                }

            }

        }

        String[] replacements = {"a", "e", "o", "i", "u", "d"};

        // Must run before the letter-pair replacements, so that đ first becomes d and is then
        // turned into r along with every other d.
        for (int i = 0; i < accentGroups.length; i++) {
            for (String accent : accentGroups[i]) {
                result = result.replace(accent, replacements[i]);
            }
        }

        // Merges l with n, x with s, tr with ch and d with r, so names spelled with either letter
        // of a pair compare equal. tr is replaced before d becomes r, so an r produced from d is
        // never read as part of tr.
        result = result.replace("l", "n").replace("x", "s");
        result = result.replace("tr", "ch").replace("d", "r");
        return result;
    }


    /**
     * Adds the camera preview fragment once, only when DataManager holds at least one camera. The
     * container can be dragged within the window, and toggleButton shows or hides it. toggleButton
     * must be non-null when this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupPreview() {
        // Nếu có camera thì mới cho tạo Preview
        if (!previewAdded && DataManager.getInstance().cameras.size() > 0) {

            previewAdded = true;
            previewContainer = findViewById(isWide ? R.id.fl_landscape_view : R.id.fl_portrate_view);
            // The same LayoutParams object is changed on every drag and applied again, so the
            // margins persist between drags.
            previewLayoutParams = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();

            // Khởi tạo và thêm Preview Fragment
            MultiScreenPreviewJavaViewPagerFragment fragment = new MultiScreenPreviewJavaViewPagerFragment((view, v) -> {
                // ACTION_MASK strips the pointer index, so only the primary down and move actions
                // are handled. Returning true consumes every touch on the preview.
                switch (v.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = v.getRawX();
                        touchDownY = v.getRawY();
                        touchStartLeft = previewLayoutParams.leftMargin;
                        touchStartTop = previewLayoutParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Cập nhật vị trí mới dựa trên sự khác biệt
                        previewLayoutParams.leftMargin = Math.max(0, Math.min((int) (touchStartLeft + v.getRawX() - touchDownX), getWindow().getDecorView().getWidth() - previewLayoutParams.width));
                        // Each margin is the start margin plus the pointer's travel, clamped
                        // between 0 and the window size minus the preview size. For example, with
                        // a start of 40, a 1080 window and a 400-wide preview, moving 100 gives
                        // 140, and moving 1000 gives 680.
                        previewLayoutParams.topMargin = Math.max(0, Math.min((int) (touchStartTop + v.getRawY() - touchDownY), getWindow().getDecorView().getHeight() - previewLayoutParams.height));
                        // Cập nhật layout
                        previewContainer.setLayoutParams(previewLayoutParams);
                        break;
                }
                return true;
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(previewContainer.getId(), fragment);
            ft.commit();
            // The preview starts hidden unless previewVisible was already true, and the toggle
            // button appears only once a preview exists.
            previewContainer.setVisibility(previewVisible ? View.VISIBLE : View.INVISIBLE);
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setOnClickListener(view -> {
                previewVisible = !previewVisible;
                previewContainer.setVisibility(previewVisible ? View.VISIBLE : View.INVISIBLE);
            });
        }
    }

    public ImageView voiceButton;
    public LinearLayout sceneContainer;
    public ArrayList<SceneBean> sceneViews = new ArrayList<>();

    /**
     * Rebuilds the scene row from scratch: it empties sceneViews and the container, then runs
     * SceneItemConsumer for each index of a sorted copy of the scene list. The number of entries
     * in sceneViews afterwards decides the alignment.
     */
    public final void refreshSceneViews() {

        if (sceneViews != null && sceneViews.size() != 0) {
            sceneViews.clear();
        }

        if (sceneContainer != null && sceneContainer.getChildCount() != 0) {
            sceneContainer.removeAllViews();
        }

        int[] icons = {
                R.drawable.scene_5, R.drawable.scene_1, R.drawable.scene_2,
                R.drawable.scene_3, R.drawable.scene_4, R.drawable.scene_6,
                R.drawable.scene_7, R.drawable.scene_8, R.drawable.scene_9,
                R.drawable.scene_10, R.drawable.scene_11, R.drawable.scene_12
        };

        if (DataManager.getInstance().scenes.size() > 0) {

            // Works on a copy, so the shared scene list keeps its order. It drops entries rejected
            // by FilterPredicate2.SCENE_NON_NULL and sorts by lowercased name, so scene names that
            // differ only in letter case sort together.
            List<SceneBean> lsb = new ArrayList<>(DataManager.getInstance().scenes)
                    .stream().filter(FilterPredicate2.SCENE_NON_NULL::test).sorted(Comparator.comparing(s -> s.getName().toLowerCase()))
                    .collect(Collectors.toList());
            // SceneItemConsumer receives the activity, the sorted list and the icon array along
            // with each index from 0 to lsb.size() - 1.
            IntStream.range(0, lsb.size()).forEach(new SceneItemConsumer(BaseMainActivity.this, lsb, icons));

        }

        // Nếu chỉ có 1 kịch bản thì căn giữa theo chiều ngang
        if (sceneViews.size() < 2) {
            FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            lpp.gravity = Gravity.CENTER_HORIZONTAL;
            sceneContainer.setLayoutParams(lpp);
        } else {
            // Nếu từ 2 trở lên thì căn trái
            FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            lpp.gravity = Gravity.NO_GRAVITY;
            sceneContainer.setLayoutParams(lpp);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the camera count on every resume, so a camera added while the activity was
        // paused still gets a preview. Once the preview exists, setupPreview does nothing.
        if (DataManager.getInstance().cameras.size() > 0) {
            setupPreview();
        } else if (previewContainer != null) {
            if (DataManager.getInstance().cameras.size() == 0) {
                previewVisible = false;
                previewContainer.setVisibility(View.INVISIBLE);
                toggleButton.setVisibility(View.INVISIBLE);
            }
        }

        // In non-normal home types the toggle button is always shown. setupPreview still adds a
        // preview only when there are cameras.
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
            toggleButton.setVisibility(View.VISIBLE);
            setupPreview();
        }

        // Runs on every resume, so scene changes made on other screens appear without restarting
        // the activity.
        refreshSceneViews();
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancels any ongoing recognition when the activity is no longer visible, so no results or
        // errors arrive while it is stopped.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
        isListening = false;
    }

    @Override
    public void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
    }

}

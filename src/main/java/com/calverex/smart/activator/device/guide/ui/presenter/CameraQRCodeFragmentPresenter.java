/*
 * Makes the QR code a camera scans to join the Wi-Fi: the Wi-Fi name, its password and the pairing
 * token as JSON ({"s":ssid,"p":password,"t":token}), drawn black on white, and shows it in the page.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQRCodeFragment;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class CameraQRCodeFragmentPresenter extends BasePresenter {
    private static final int SIZE = 300;

    private final CameraQRCodeFragment view;
    private final String ssid;
    private final String pass;
    private final String token;
    private String content;

    public CameraQRCodeFragmentPresenter(Activity activity, CameraQRCodeFragment view, String ssid, String pass, String token) {
        this.view = view;
        this.ssid = ssid;
        this.pass = pass;
        this.token = token;
    }

    public void createQRCode() {
        JSONObject json = new JSONObject(true);
        json.put("s", ssid);
        json.put("p", pass);
        json.put("t", token);
        content = json.toJSONString();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            Bitmap code = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
            view.showQRCode(code);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the shown code says, once made. */
    public String getContent() {
        return content;
    }
}

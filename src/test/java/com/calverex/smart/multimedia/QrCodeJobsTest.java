/*
 * Checks that a QR code chosen from the album reaches the listener passed to
 * ScanQRCodeManager.scan. scan starts QRCodeCaptureActivity, and the test builds that screen from
 * the started intent. pick then acts as the album by answering the screen's request with a file
 * URI. picture draws the images as either plain white or a ZXing-encoded code painted pixel by
 * pixel, and native graphics mode keeps the bitmaps real so they can be decoded.
 */
package com.calverex.smart.multimedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.calverex.smart.multimedia.qrcode.QRCodeCaptureActivity;
import com.calverex.smart.multimedia.qrcode.R;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The QR scanning screen: a code picked from the album reaches the caller's listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobsTest {
    /**
     * Writes a 200x200 PNG into filesDir; with null text it stays all white, otherwise every set
     * cell of the 200x200 matrix becomes a black pixel.
     */
    private File picture(Application app, String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) if (code.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void pick(QRCodeCaptureActivity screen, File file) {
        // choosePic starts the album for a result; the test takes that request, answers it with
        // RESULT_OK and the file URI, then idles so the screen handles the picture.
        screen.choosePic();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCodePickedFromTheAlbumReachesTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> decoded = new ArrayList<>();
        ScanQRCodeManager.scan(app, new ScanQRCodeOptions(ScanType.QR_CODE, "Scan the hub's code", null, true),
                (activity, text) -> decoded.add(text));
        Intent opened = shadowOf(app).getNextStartedActivity();
        QRCodeCaptureActivity screen = Robolectric.buildActivity(QRCodeCaptureActivity.class, opened).setup().get();
        TextView tip = screen.findViewById(R.id.tv_tip);
        assertEquals("Scan the hub's code", tip.getText().toString());

        // A picture with no code only changes the tip to the not-found text; the listener gets
        // nothing until the second picture, so decoded holds exactly one entry.
        pick(screen, picture(app, "blank.png", null));
        assertEquals("No code found in the picture", tip.getText().toString());
        pick(screen, picture(app, "hub.png", "HOME-42"));
        assertEquals(List.of("HOME-42"), decoded);
    }
}

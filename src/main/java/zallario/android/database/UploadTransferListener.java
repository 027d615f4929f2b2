/*
 * Listens to an S3 transfer and logs the bytes sent so far against the total on each progress
 * report.
 */
package zallario.android.database;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

class UploadTransferListener implements TransferListener {
    @Override
    public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        String imagePath = null;
        Log.e("upload Image data", imagePath + "/bytesCurrent:" + bytesCurrent + "/bytesTotal: " + bytesTotal);
    }

    @Override
    public final void onStateChanged(int id, TransferState state) {
        // Only the COMPLETED state is acted on; every other state change has no effect.
        if (state == TransferState.COMPLETED) {
            throw null;
        }
    }

    @Override
    public final void onError(int id, Exception ex) {
        throw null;
    }
}

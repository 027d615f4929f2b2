/*
 * Click listener that builds an ACTION_PICK intent for choosing an image from the device's
 * external media images.
 */
package zallario.android.feature.home;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class HomeActivity$10 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent getAlbum = new Intent(Intent.ACTION_PICK,
                                     MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        throw null;
    }
}

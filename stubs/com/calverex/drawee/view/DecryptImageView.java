/*
 * Stand-in for the SDK's Fresco view of encrypted images: a plain image view here; the project's
 * EncryptImageUtil hands it the decrypted picture.
 */
package com.calverex.drawee.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class DecryptImageView extends AppCompatImageView {
    public DecryptImageView(Context context) {
        super(context);
    }
}

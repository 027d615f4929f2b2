/*
 * The snapshot preview of a camera screen: the picture just taken (from its file), over its
 * background picture, with a button that leads to the album.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class PhotoLayout extends LinearLayout {
    private final ImageView image;
    private final Button photoBtn;

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        photoBtn = new Button(context);
        photoBtn.setText(R.string.ipc_album);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(photoBtn);
        setVisibility(GONE);
    }

    public void loadImage(String imagePath, String imageBgSrc) {
        if (imageBgSrc != null) setBackground(android.graphics.drawable.Drawable.createFromPath(imageBgSrc));
        image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        setTag(imagePath);
        setVisibility(VISIBLE);
    }

    public Button getPhotoBtn() {
        return photoBtn;
    }
}

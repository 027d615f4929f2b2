/*
 * Shows a bundled animated drawable through Fresco, plays it automatically, and tints it with the
 * theme's M1 color. Each constructor sets the target size first, from XML attributes or a 30 dp
 * default, and only then calls init. init builds the controller, whose listener applies that size
 * once the final image is set.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.DisplayUtil;

@SuppressWarnings("ALL")
public class GifLoadingView extends SimpleDraweeView {

    private static final int LENGTH_DEFAULT = 30;

    private int mWidth;
    private int mHeight;

    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes fall back to 30 dp converted by dp2px, and the TypedArray is recycled
        // once both values are read.
        int defaultLength = DisplayUtil.dp2px(context, LENGTH_DEFAULT);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifLoadingView);
        mWidth = a.getDimensionPixelOffset(R.styleable.GifLoadingView_gif_loading_view_width, defaultLength);
        mHeight = a.getDimensionPixelOffset(R.styleable.GifLoadingView_gif_loading_view_height, defaultLength);
        a.recycle();
        init();
    }

    public GifLoadingView(Context context) {
        super(context);
        mHeight = mWidth = DisplayUtil.dp2px(context, LENGTH_DEFAULT);
        init();
    }

    public GifLoadingView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mHeight = mWidth = DisplayUtil.dp2px(context, LENGTH_DEFAULT);
        init();
    }

    private void init() {
        BaseControllerListener listener=  new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // The resize waits until Fresco reports the final image, and it needs the view to
                // already have layout params at that point.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = mWidth;
                layoutParams.height = mHeight;
                setLayoutParams(layoutParams);
            }
        };
        int theme = ThingTheme.INSTANCE.getM1();
        // SRC_IN keeps the image's alpha but replaces its colors with the theme color, so the
        // animation is drawn as a single-color shape.
        setColorFilter(theme, PorterDuff.Mode.SRC_IN);
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.uispecs_homepage_anim_upgrade))
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .build());
    }

}

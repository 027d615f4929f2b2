/*
 * Drives a Lottie-animated pull-to-refresh header. The swipe layout's callbacks switch between a
 * pull asset, a looping refresh asset and a done asset, and update a status text. Views are found
 * once in onFinishInflate, where a composition listener tints the themed stroke layers with one
 * theme color. onMove measures drag distance against mHeaderHeight, and mStatus makes onComplete
 * act at most once for each pull that began with onPrepare.
 */
package com.calverex.smart.uispecs.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class CustomRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    public static final String TAG = "UISPECS_CUSTOM_REFRESH";

    private static final String ANI_PULL = "homepage_ani_refresh_pull.json";
    private static final String ANI_REFRESH = "homepage_ani_refresh_refresh.json";
    private static final String ANI_DONE = "homepage_ani_refresh_done.json";

    /**
     * These are the mStatus values. INIT holds before any pull, START after onPrepare, and
     * CONMPLETE after onComplete has run; onReset leaves the value alone, so only the next
     * onPrepare rearms it.
     */
    private static final int STATUS_INIT = 0;

    private static final int STATUS_START = 1;

    private static final int STATUS_CONMPLETE = 2;


    private LottieAnimationView ivRefresh;
    private TextView tvRefresh;

    private int mStatus = STATUS_INIT;
    /**
     * Drag distance in pixels, read once from a dimension resource, that splits onMove into its
     * two branches.
     */
    private int mHeaderHeight;

    public CustomRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public CustomRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRefreshHeadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }


    /**
     * Every asset switch after inflation goes through here: the running animation is cancelled
     * before the new asset is set, and the flag picks the repeat count, which is -1 for the refresh
     * asset and 0 for pull and done.
     */
    private void startAni(String uri, boolean isRefresh){
        ivRefresh.cancelAnimation();
        ivRefresh.setAnimation(uri);

        // -1 repeats the animation indefinitely
        ivRefresh.setRepeatCount(isRefresh ? -1 : 0);
        ivRefresh.playAnimation();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.ivRefresh = findViewById(R.id.iv_load);
        this.tvRefresh = findViewById(R.id.tvRefresh);

        ivRefresh.setAnimation(ANI_PULL);
        ivRefresh.setRepeatCount(-1);
        // tint the themed stroke layers with the main theme color
        final int color = ContextCompat.getColor(getContext(), R.color.thing_theme_color_b1_n1);
        LottieOnCompositionLoadedListener listener = new LottieOnCompositionLoadedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Walks every key path returned for the "**" glob and overrides only those whose
                // element at depth 2 is the stroke layer name. The callback returns the captured color
                // on every frame, so the tint never changes.
                for (KeyPath keyPath : ivRefresh.resolveKeyPath(new KeyPath("**"))) {
                    if (keyPath.matches("Thing Theme Stroke 1", 2)) {
                        ivRefresh.addValueCallback(keyPath, LottieProperty.STROKE_COLOR, new SimpleLottieValueCallback<Integer>() {
                            @Override
                            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                                return color;
                            }
                        });
                    }
                }
            }
        };
        // The listener is called directly when a composition is already loaded, and is also kept
        // for compositions that come later.
        ivRefresh.addLottieOnCompositionLoadedListener(listener);
    }

    @Override
    public void onPrepare() {
        L.d(TAG, "onPrepare()");
        startAni(ANI_PULL, false);
        mStatus = STATUS_START;
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Drag updates are ignored once the swipe is complete.
        if (!isComplete) {
            if (y >= mHeaderHeight) {
                tvRefresh.setText(R.string.thing_home_tip_refresh_start);
                ivRefresh.setMinAndMaxProgress(0.0f, 1.0f);
            } else if (y < mHeaderHeight) {
                tvRefresh.setText(R.string.thing_home_tip_refreshing);
                // Below the threshold a window one pixel wide follows the drag: with mHeaderHeight
                // 100 and y 40 the bounds are 0.39 and 0.40, and then the animation resumes.
                ivRefresh.setMinAndMaxProgress((float) (y - 1) / mHeaderHeight, (float) y / mHeaderHeight);
                ivRefresh.resumeAnimation();
            }
        }

    }

    @Override
    public void onRefresh() {
        L.d(TAG, "onRefresh()");
        tvRefresh.setText(R.string.thing_home_tip_refreshing);
    }

    @Override
    public void onRelease() {
        L.d(TAG, "onRelease()");
        startAni(ANI_REFRESH, true);
    }

    @Override
    public void onComplete() {
        L.d(TAG, "onComplete() " + mStatus);
        // Only a pull that went through onPrepare shows the done text and asset; a second
        // onComplete before the next onPrepare does nothing.
        if (mStatus == STATUS_START) {
            tvRefresh.setText(R.string.thing_home_tip_refresh_over);
            startAni(ANI_DONE, false);
            mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onReset() {

    }
}

/*
 * Reset step of a pairing guide: tells how to reset the device (the "tip" argument). Next tells the
 * host the device was reset (fragment result "device_reset"); the video link plays the reset video
 * (the "video" argument); close ends the pairing.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

public class DeviceResetFragment extends BaseFragment {
    /**
     * Shared key: the full-mode, step and step-mode reset pages also post through reportReset, so
     * one listener for this key in the parent fragment manager hears every reset page.
     */
    public static final String RESULT_KEY = "device_reset";

    /**
     * The tip and the video URL go into the arguments bundle, which onCreateView and i read back
     * with requireArguments; a key that was never put comes back null.
     */
    public static DeviceResetFragment newInstance(String tip, String videoUrl) {
        Bundle args = new Bundle();
        args.putString("tip", tip);
        args.putString("video", videoUrl);
        DeviceResetFragment fragment = new DeviceResetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_device_reset, container, false);
        ((TextView) view.findViewById(R.id.tv_reset_tip)).setText(requireArguments().getString("tip"));
        view.findViewById(R.id.btn_next).setOnClickListener(new DeviceResetClickListener(this, 0));
        view.findViewById(R.id.tv_video).setOnClickListener(new DeviceResetClickListener(this, 1));
        view.findViewById(R.id.iv_close).setOnClickListener(new DeviceResetClickListener(this, 2));
        return view;
    }

    /**
     * Shared by all four reset pages. It starts the video player activity with the URL as its
     * extra and passes a null URL on unchanged.
     */
    static void playVideo(BaseFragment fragment, String url) {
        fragment.startActivity(new Intent(fragment.requireContext(), ConfigPlayVideoActivity.class)
                .putExtra(ConfigPlayVideoActivity.EXTRA_VIDEO_URL, url));
    }

    /**
     * Posts the result in the parent fragment manager, so whatever is registered there for
     * RESULT_KEY gets a bundle whose "linkMode" int tells which mode the device was reset into.
     */
    static void reportReset(BaseFragment fragment, int linkMode) {
        Bundle result = new Bundle();
        result.putInt("linkMode", linkMode);
        fragment.getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
    }

    /**
     * The close handler hands over to finishActivity without posting a result, so a listener on
     * RESULT_KEY hears nothing.
     */
    public static void h(DeviceResetFragment fragment, View view) {
        fragment.finishActivity();
    }

    /**
     * Reads the URL from the arguments when the link is tapped, not when the view is built.
     */
    public static void i(DeviceResetFragment fragment, View view) {
        playVideo(fragment, fragment.requireArguments().getString("video"));
    }

    /**
     * The other reset pages pass a chosen lead's or step's own mode, but this one always posts -1
     * as the link mode.
     */
    public static void j(DeviceResetFragment fragment, View view) {
        reportReset(fragment, -1);
    }
}

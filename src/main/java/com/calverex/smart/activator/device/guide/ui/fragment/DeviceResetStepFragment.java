/*
 * Reset step listing the ways to reset the device into a link mode: a tap on one tells the host the
 * device was reset into that step's link mode (fragment result "device_reset", j); the video link
 * plays the reset video (h).
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceResetStepFragment extends BaseFragment {
    /**
     * Starts empty, so a page made without newInstance shows only the video link. newInstance
     * replaces it with the caller's list.
     */
    List<LinkModeStepBean> steps = new ArrayList<>();
    String videoUrl;

    public static DeviceResetStepFragment newInstance(List<LinkModeStepBean> steps, String videoUrl) {
        DeviceResetStepFragment fragment = new DeviceResetStepFragment();
        fragment.steps = steps;
        fragment.videoUrl = videoUrl;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_device_reset_link_step, container, false);
        LinearLayout list = view.findViewById(R.id.ll_leads);
        // One row per step, and each listener carries its own step bean. A tap therefore needs no
        // selection state and reports at once.
        for (LinkModeStepBean step : steps) {
            TextView row = (TextView) inflater.inflate(R.layout.activator_item_reset_lead, list, false);
            row.setText(step.title);
            row.setOnClickListener(new ActivityClickDispatcher(this, step, 3));
            list.addView(row);
        }
        // The URL is captured when the view is built and later handed to h as an argument, not
        // read from the field at tap time.
        view.findViewById(R.id.tv_video).setOnClickListener(new ActivityClickDispatcher(this, videoUrl, 2));
        return view;
    }

    public static void h(DeviceResetStepFragment fragment, String videoUrl, View view) {
        DeviceResetFragment.playVideo(fragment, videoUrl);
    }

    /**
     * Posts the tapped step's link mode under RESULT_KEY. The page keeps no record of which step
     * was tapped.
     */
    public static void j(DeviceResetStepFragment fragment, LinkModeStepBean step, View view) {
        DeviceResetFragment.reportReset(fragment, step.linkMode);
    }
}

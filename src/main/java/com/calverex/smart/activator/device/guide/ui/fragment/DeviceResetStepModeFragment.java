/*
 * Reset step showing the device's leads one at a time: next and previous move through them, and
 * "this is it" tells the host the shown lead's link mode (fragment result "device_reset"). The video
 * link plays the reset video and close ends the pairing.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.activator.core.kit.bean.SingleLeadBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceResetStepModeFragment extends BaseFragment {
    List<SingleLeadBean> leads = new ArrayList<>();
    String videoUrl;
    /**
     * Index of the shown lead, starting at 0. h and l keep it between 0 and leads.size() - 1
     * whenever the list is not empty.
     */
    int step;

    public static DeviceResetStepModeFragment newInstance(List<SingleLeadBean> leads, String videoUrl) {
        DeviceResetStepModeFragment fragment = new DeviceResetStepModeFragment();
        fragment.leads = leads;
        fragment.videoUrl = videoUrl;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_device_reset_step, container, false);
        view.findViewById(R.id.btn_next).setOnClickListener(new DeviceResetStepModeClickListener(this, 0));
        view.findViewById(R.id.btn_pre).setOnClickListener(new DeviceResetStepModeClickListener(this, 1));
        view.findViewById(R.id.tv_video).setOnClickListener(new DeviceResetStepModeClickListener(this, 2));
        view.findViewById(R.id.iv_close).setOnClickListener(new DeviceResetStepModeClickListener(this, 3));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new DeviceResetStepModeClickListener(this, 4));
        // Passes the new view as an argument because requireView only works after onCreateView has
        // returned.
        show(view);
        return view;
    }

    /**
     * The buttons follow the index. With three leads, step 0 disables previous, step 1 enables
     * both, and step 2 disables next. With no leads the text is blank and both buttons are
     * disabled, since 0 < -1 is false.
     */
    private void show(View view) {
        SingleLeadBean lead = leads.isEmpty() ? null : leads.get(step);
        ((TextView) view.findViewById(R.id.tv_lead_desc)).setText(lead == null ? "" : lead.title + "\n" + lead.desc);
        view.findViewById(R.id.btn_pre).setEnabled(step > 0);
        view.findViewById(R.id.btn_next).setEnabled(step < leads.size() - 1);
    }

    /**
     * The bound check repeats the button's disabled state, so a tap at the first lead only
     * redraws.
     */
    public static void h(DeviceResetStepModeFragment fragment, View view) {
        if (fragment.step > 0) fragment.step--;
        fragment.show(fragment.requireView());
    }

    public static void i(DeviceResetStepModeFragment fragment, View view) {
        DeviceResetFragment.playVideo(fragment, fragment.videoUrl);
    }

    public static void j(DeviceResetStepModeFragment fragment, View view) {
        fragment.finishActivity();
    }

    /**
     * Posts the shown lead's link mode. The empty check keeps get(0) from throwing when there are
     * no leads.
     */
    public static void k(DeviceResetStepModeFragment fragment, View view) {
        if (!fragment.leads.isEmpty()) DeviceResetFragment.reportReset(fragment, fragment.leads.get(fragment.step).linkMode);
    }

    /**
     * Stops at the last lead: with three leads, step 2 stays 2, and show still redraws.
     */
    public static void l(DeviceResetStepModeFragment fragment, View view) {
        if (fragment.step < fragment.leads.size() - 1) fragment.step++;
        fragment.show(fragment.requireView());
    }
}

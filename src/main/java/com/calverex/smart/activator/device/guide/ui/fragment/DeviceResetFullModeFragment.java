/*
 * Reset step listing every way the device can show it is ready (its leads). Tapping a lead chooses
 * it and shows its description; next tells the host the chosen lead's link mode (fragment result
 * "device_reset"), and is refused until a lead is chosen. The video link plays the reset video,
 * close ends the pairing, and the step link shows the leads one at a time instead.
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

import com.calverex.smart.activator.core.kit.bean.SingleLeadBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.BaseDeviceConfigActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

public class DeviceResetFullModeFragment extends BaseFragment {
    /**
     * Set by newInstance rather than kept in the arguments. j hands this same list object on to
     * the step-mode page.
     */
    List<SingleLeadBean> leads = new ArrayList<>();
    String videoUrl;
    /**
     * The lead last tapped. It stays null until the first tap, and m posts nothing while it is
     * null.
     */
    SingleLeadBean chosen;

    public static DeviceResetFullModeFragment newInstance(List<SingleLeadBean> leads, String videoUrl) {
        DeviceResetFullModeFragment fragment = new DeviceResetFullModeFragment();
        fragment.leads = leads;
        fragment.videoUrl = videoUrl;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_device_reset_full, container, false);
        LinearLayout list = view.findViewById(R.id.ll_leads);
        // Rows are added in list order, so child n of ll_leads is leads.get(n). onLeadItemClick
        // relies on that to mark the tapped row.
        for (int n = 0; n < leads.size(); n++) {
            SingleLeadBean lead = leads.get(n);
            TextView row = (TextView) inflater.inflate(R.layout.activator_item_reset_lead, list, false);
            row.setText(lead.title);
            // Each row gets its own IntRef holding its position, so its listener knows which child
            // to select; the third row, for example, carries 2.
            Ref.IntRef index = new Ref.IntRef();
            index.element = n;
            row.setOnClickListener(new ActionClickListener(index, this, lead, lead.title, lead.desc, 0));
            list.addView(row);
        }
        view.findViewById(R.id.btn_next).setOnClickListener(new DeviceResetFullModeClickListener(this, 0));
        view.findViewById(R.id.tv_video).setOnClickListener(new DeviceResetFullModeClickListener(this, 1));
        view.findViewById(R.id.iv_close).setOnClickListener(new DeviceResetFullModeClickListener(this, 2));
        view.findViewById(R.id.tv_step_mode).setOnClickListener(new DeviceResetFullModeClickListener(this, 3));
        return view;
    }

    /**
     * Selects exactly one row. With four rows and a tap on index 1, child 1 is selected and
     * children 0, 2 and 3 are cleared; the description area then shows the title and the
     * description on two lines. requireView throws if the view is gone.
     */
    public static void onLeadItemClick(Ref.IntRef index, DeviceResetFullModeFragment fragment, SingleLeadBean lead,
                                       String title, String desc, View view) {
        fragment.chosen = lead;
        LinearLayout list = fragment.requireView().findViewById(R.id.ll_leads);
        for (int n = 0; n < list.getChildCount(); n++) list.getChildAt(n).setSelected(n == index.element);
        ((TextView) fragment.requireView().findViewById(R.id.tv_lead_desc)).setText(title + "\n" + desc);
    }

    public static void h(DeviceResetFullModeFragment fragment, View view) {
        fragment.finishActivity();
    }

    /**
     * Hands the same leads list and video URL to the one-at-a-time page, which starts at its first
     * lead; the chosen lead is not carried over. The cast needs the host to be a
     * BaseDeviceConfigActivity.
     */
    public static void j(DeviceResetFullModeFragment fragment, View view) {
        ((BaseDeviceConfigActivity) fragment.requireActivity())
                .showFragment(DeviceResetStepModeFragment.newInstance(fragment.leads, fragment.videoUrl));
    }

    public static void k(DeviceResetFullModeFragment fragment, View view) {
        DeviceResetFragment.playVideo(fragment, fragment.videoUrl);
    }

    /**
     * Next does nothing until a lead is chosen. After that it posts that lead's own link mode
     * through reportReset.
     */
    public static void m(DeviceResetFullModeFragment fragment, View view) {
        if (fragment.chosen != null) DeviceResetFragment.reportReset(fragment, fragment.chosen.linkMode);
    }
}

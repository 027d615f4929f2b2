/*
 * The activation page's list: a row per device found ("name: state"), the start button (pairs them
 * all) and the done button (ends the page).
 */
package com.calverex.smart.activator.activation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity;
import com.calverex.smart.activator.activation.ui.viewmodel.ActivatorViewModel;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;

public class ActivatorListFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_activator_list, container, false);
        // Start hands every listed device to the host presenter for pairing, and done ends the
        // page; see onPrimaryClick and onSecondaryClick.
        view.findViewById(R.id.btn_start).setOnClickListener(new ActivatorListFragmentClickListener(this, 0));
        view.findViewById(R.id.btn_done).setOnClickListener(new ActivatorListFragmentClickListener(this, 1));
        LinearLayout list = view.findViewById(R.id.ll_devices);
        // Each change of the device list rebuilds the rows from scratch. removeAllViews runs first
        // so rows from the previous list never remain, and an empty list leaves no rows.
        new ViewModelProvider(requireActivity()).get(ActivatorViewModel.class).getDevices().observe(getViewLifecycleOwner(), devices -> {
            list.removeAllViews();
            for (ThingDisplayActiveBean bean : devices) {
                // Inflating with attachToRoot false gives the row the list's layout params without
                // adding it; addView then adds it once, in list order. The row layout's root must
                // be a TextView or the cast fails.
                TextView row = (TextView) inflater.inflate(R.layout.activator_item_reset_lead, list, false);
                row.setText(bean.getDeviceName() + ": " + bean.getDeviceState());
                list.addView(row);
            }
        });
        return view;
    }

    /**
     * The host must be ActivatorActivity, or the cast throws; the presenter then starts pairing of
     * all devices.
     */
    public static void onPrimaryClick(ActivatorListFragment fragment, View view) {
        ((ActivatorActivity) fragment.requireActivity()).getPresenter().startAllDevice();
    }

    /**
     * The same host cast applies here; finishActivity(false) on the presenter ends the page.
     */
    public static void onSecondaryClick(ActivatorListFragment fragment, View view) {
        ((ActivatorActivity) fragment.requireActivity()).getPresenter().finishActivity(false);
    }
}

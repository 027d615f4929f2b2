/*
 * The activation page's header: found and paired counts as a progress bar, the last change, the
 * paired count, and a hint while a device waits for the home Wi-Fi.
 */
package com.calverex.smart.activator.activation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.activation.ui.viewmodel.ActivatorViewModel;
import com.calverex.smart.activator.device.guide.R;

import kotlin.Triple;

public class ActivatorFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activator_fragment_activator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The provider is scoped to the activity, so this fragment gets the same
        // ActivatorViewModel instance that ActivatorListFragment reads; a fragment-scoped provider
        // would see none of the updates.
        ActivatorViewModel model = new ViewModelProvider(requireActivity()).get(ActivatorViewModel.class);
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // never reach requireView without a view.
        model.getUiState().observe(getViewLifecycleOwner(), new ActivatorFragmentObserver(this, 0));
        model.getLastChange().observe(getViewLifecycleOwner(), new ActivatorFragmentObserver(this, 1));
        model.getPairedCount().observe(getViewLifecycleOwner(), new ActivatorFragmentObserver(this, 2));
        model.getWifiNeeded().observe(getViewLifecycleOwner(), new ActivatorFragmentObserver(this, 3));
    }

    /**
     * The uiState triple is (devices found, devices paired, pairing started), and only the first
     * two drive the bar. For example, 3 found and 1 paired gives max 3 and progress 1, so a third
     * of the bar is filled. The casts rely on both being Integer, as the view model declares them.
     */
    public static void onTripleChanged(ActivatorFragment fragment, Triple uiState) {
        ProgressBar progress = fragment.requireView().findViewById(R.id.pb_progress);
        progress.setMax((Integer) uiState.getFirst());
        progress.setProgress((Integer) uiState.getSecond());
    }

    public static void onStringChanged(ActivatorFragment fragment, String change) {
        ((TextView) fragment.requireView().findViewById(R.id.tv_state)).setText(change);
    }

    public static void onIntegerChanged(ActivatorFragment fragment, Integer paired) {
        ((TextView) fragment.requireView().findViewById(R.id.tv_count)).setText(String.valueOf(paired));
    }

    public static void onBooleanChanged(ActivatorFragment fragment, Boolean wifiNeeded) {
        // Boolean.TRUE.equals treats a null value as false, so the hint stays gone until the view
        // model says a device needs the home Wi-Fi.
        fragment.requireView().findViewById(R.id.tv_wifi_hint).setVisibility(Boolean.TRUE.equals(wifiNeeded) ? View.VISIBLE : View.GONE);
    }
}

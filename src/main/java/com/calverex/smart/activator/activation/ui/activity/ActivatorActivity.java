/*
 * The activation page: it searches for nearby devices and pairs them into the home (the "homeId"
 * extra, else the current space) through the search result presenter, whose page it is. The header
 * (ActivatorFragment) shows the progress, the list (ActivatorListFragment) the devices and the
 * start and done buttons. A device that needs the home Wi-Fi opens the Wi-Fi input page, whose
 * answer pairs the devices waiting for it.
 */
package com.calverex.smart.activator.activation.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.activation.ui.fragment.ActivatorFragment;
import com.calverex.smart.activator.activation.ui.fragment.ActivatorListFragment;
import com.calverex.smart.activator.activation.ui.viewmodel.ActivatorViewModel;
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.control.ISearchDeviceListView;
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

/**
 * Runs a search-and-pair session as the view of SearchDeviceListPresenter. onCreate builds the
 * view model, the presenter for the chosen home and the two fragments, then starts the search.
 * Found devices collect in a list exposed through getAllData, and each find is pushed into
 * ActivatorViewModel. A Wi-Fi request sets the view model's wifiNeeded flag while the Wi-Fi input
 * page is open, and onDestroy releases the presenter.
 */
public class ActivatorActivity extends AppCompatActivity implements ISearchDeviceListView {
    public static final String EXTRA_HOME_ID = "homeId";

    private final List<ThingDisplayActiveBean> devices = new ArrayList<>();
    private ActivatorViewModel viewModel;
    private SearchDeviceListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_activator);
        // The view model is scoped to this activity, so it survives recreation, while the
        // presenter below is built anew each time.
        viewModel = new ViewModelProvider(this).get(ActivatorViewModel.class);
        viewModel.getUiState().observe(this, new ActivatorActivityObserver(this, 0));
        // Without the homeId extra, the home falls back to SDKOperateManager's current space id.
        presenter = new SearchDeviceListPresenter(this, getIntent().getLongExtra(EXTRA_HOME_ID, SDKOperateManager.INSTANCE.getSpaceId()));
        // Fragments are added only on a fresh start, because the fragment manager restores them
        // after recreation; commitNow attaches them before the search starts.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_header, new ActivatorFragment())
                    .add(R.id.fl_list, new ActivatorListFragment())
                    .commitNow();
        }
        presenter.startSearch();
    }

    public SearchDeviceListPresenter getPresenter() {
        return presenter;
    }

    /**
     * Sets the title from the first two values of the UI state triple, formatted with
     * activator_found_paired; the third value is not used here.
     */
    public static void onUiStateChanged(ActivatorActivity activity, Triple uiState) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(
                activity.getString(R.string.activator_found_paired, uiState.getFirst(), uiState.getSecond()));
    }

    @NonNull
    @Override
    public List<ThingDisplayActiveBean> getAllData() {
        // Returns the live list, not a copy.
        return devices;
    }

    @Override
    public boolean isClickSkip() {
        return false;
    }

    @Override
    public void findDevice(@NonNull ThingDisplayActiveBean bean) {
        // contains relies on ThingDisplayActiveBean equality, so a device reported twice is stored
        // once, yet the view model is still updated with it.
        if (!devices.contains(bean)) devices.add(bean);
        viewModel.update(devices, bean);
    }

    @Override
    public void showWifiInput(boolean isMultiMode, boolean support5G) {
        // wifiNeeded stays true until the Wi-Fi page answers; the answer clears it and hands the
        // SSID and password to the presenter.
        viewModel.getWifiNeeded().setValue(true);
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().startWifiChangeOperate(this, null, (ssid, password) -> {
            viewModel.getWifiNeeded().setValue(false);
            presenter.setWifiInfo(ssid, password);
        });
    }

    @Override
    public void showAutoBindGateways(@NonNull List<GatewayPropertyBean> gateways) {
    }

    @Override
    public void finishActivity(boolean isOpenPanel) {
        // isOpenPanel is ignored; the page simply closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}

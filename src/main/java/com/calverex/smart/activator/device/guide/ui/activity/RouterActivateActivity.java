/*
 * Router activation: the user picks how the router reaches the internet. The first row (automatic
 * address) is chosen at first; the static IP row leads, on activate, to the static IP page, whose
 * addresses are checked (a wrong one is shown in a dialog). Activating ends the page with RESULT_OK
 * and the pairing token, the chosen type and, for a static IP, its addresses.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.databinding.FragmentActivatorRouterActivateStaticipBinding;
import com.calverex.smart.activator.device.guide.databinding.FragmentActivatorRouterActivateTypeBinding;
import com.calverex.smart.activator.device.guide.databinding.ItemRouterConnectTypeBinding;
import com.calverex.smart.activator.device.guide.ui.fragment.DialogDismissDispatcher;
import com.calverex.smart.activator.device.guide.viewmodel.RouterActivateViewModel;
import com.calverex.stencil.utils.BaseActivityUtils;

public class RouterActivateActivity extends AppCompatActivity {
    /**
     * The token is read from the launching intent and put back on every result by done.
     */
    public static final String EXTRA_TOKEN = "token";
    public static final String TYPE_DHCP = "dhcp";
    public static final String TYPE_STATIC = "static";

    private RouterActivateViewModel viewModel;
    private FragmentActivatorRouterActivateTypeBinding typeBinding;
    private ItemRouterConnectTypeBinding staticRow;
    /**
     * This flag is set only by choose and decides whether activate opens the static IP page or
     * finishes with dhcp.
     */
    private boolean staticChosen;

    /**
     * The token travels in EXTRA_TOKEN. requestCode and isFinish are passed unchanged to
     * BaseActivityUtils.startActivity.
     */
    public static void actionStart(Activity activity, String token, int requestCode, boolean isFinish) {
        Intent intent = new Intent(activity, RouterActivateActivity.class).putExtra(EXTRA_TOKEN, token);
        BaseActivityUtils.startActivity(activity, intent, requestCode, isFinish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is held in the view model, and done reads it from there when building the
        // result.
        viewModel = new ViewModelProvider(this).get(RouterActivateViewModel.class);
        viewModel.token = getIntent().getStringExtra(EXTRA_TOKEN);
        typeBinding = FragmentActivatorRouterActivateTypeBinding.inflate(getLayoutInflater());
        setContentView(typeBinding.getRoot());
        typeBinding.firstType.tvConnectName.setText(R.string.activator_router_type_dhcp);
        // The static row is inflated into llConnectType with attach set to true, so it joins the
        // list after the rows the layout already holds.
        staticRow = ItemRouterConnectTypeBinding.inflate(getLayoutInflater(), typeBinding.llConnectType, true);
        staticRow.tvConnectName.setText(R.string.activator_router_type_static);
        typeBinding.firstType.getRoot().setOnClickListener(v -> choose(false));
        staticRow.getRoot().setOnClickListener(v -> choose(true));
        // With static chosen, activate only opens the static IP page. Otherwise it finishes at
        // once with type dhcp.
        typeBinding.btnActivate.setOnClickListener(v -> {
            if (staticChosen) showStaticIp();
            else done(new Intent().putExtra("type", TYPE_DHCP));
        });
        // choosing false at start marks the automatic row and clears staticChosen.
        choose(false);
    }

    private void choose(boolean isStatic) {
        staticChosen = isStatic;
        // INVISIBLE rather than GONE keeps the space for the check mark, so the rows do not shift
        // when the choice changes.
        typeBinding.firstType.ivChoose.setVisibility(isStatic ? View.INVISIBLE : View.VISIBLE);
        staticRow.ivChoose.setVisibility(isStatic ? View.VISIBLE : View.INVISIBLE);
    }

    private void showStaticIp() {
        FragmentActivatorRouterActivateStaticipBinding page = FragmentActivatorRouterActivateStaticipBinding.inflate(getLayoutInflater());
        // The static IP page replaces the content view within this same activity; no new activity
        // is opened.
        setContentView(page.getRoot());
        page.btnActivate.setOnClickListener(v -> {
            String ip = page.etIp.getText().toString(), mask = page.etSubnetMask.getText().toString();
            String gateway = page.etDefaultGateway.getText().toString();
            String dns = page.etMainDnsServer.getText().toString(), dns2 = page.etSecondDnsServer.getText().toString();
            // A non-null result is taken as the wrong value and named in the dialog. A null result
            // lets the page finish with all five addresses.
            String bad = viewModel.checkStaticIp(ip, mask, gateway, dns, dns2);
            if (bad != null) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(getString(R.string.activator_router_static_wrong, bad)).create();
                dialog.setOnDismissListener(new DialogDismissDispatcher(viewModel, 2));
                dialog.show();
                // Returning here keeps the page open so the user can correct the fields after the
                // dialog closes.
                return;
            }
            done(new Intent().putExtra("type", TYPE_STATIC).putExtra("ip", ip).putExtra("mask", mask)
                    .putExtra("gateway", gateway).putExtra("dns", dns).putExtra("dns2", dns2));
        });
    }

    private void done(Intent result) {
        // The token is added to every result, whether dhcp or static, just before the page
        // finishes.
        setResult(RESULT_OK, result.putExtra(EXTRA_TOKEN, viewModel.token));
        finish();
    }
}

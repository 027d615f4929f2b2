/*
 * Shows gateway details passed in by the caller: the name, the local IP and two version strings
 * each come from an intent extra, and the back control leaves through goBack.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;

public class HCActivity extends BaseActivity {
    @BindView(R.id.hc_ip)
    public TextView hcIp;
    @BindView(R.id.tvTitle)
    public TextView hcName;
    @BindView(R.id.localVersion)
    public TextView localVersion;
    @BindView(R.id.remoteVersion)
    public TextView remoteVersion;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hc);
        // The extra key for the name is the enum constant's name(), not a literal string.
        hcName.setText(getIntent().getStringExtra(Constant.DEVICE_HOMEGY.GATE_WAY.name()));
        hcIp.setText(getIntent().getStringExtra("ipLocal"));
        localVersion.setText(getIntent().getStringExtra("gwVersion"));
        remoteVersion.setText(getIntent().getStringExtra("hcVersion"));
    }

    @OnClick
    public void onBack() {
        goBack();
    }
}

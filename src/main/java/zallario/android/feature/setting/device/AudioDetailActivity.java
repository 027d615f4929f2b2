/*
 * Displays one audio item: onCreate reads the audio name and address from the launching Intent,
 * shows the name in the title view and loads the address in the WebView; the back control leaves
 * through goBack.
 */
package zallario.android.feature.setting.device;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zallario.android.R;
import zallario.android.base.BaseActivity;

public class AudioDetailActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView mwebView;

    @BindView(R.id.textView)
    public TextView mtitleView;

    public String audioUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_detail);
        audioUrl = getIntent().getStringExtra("audioUrl");
        mtitleView.setText(getIntent().getStringExtra("audioName"));
        mwebView.loadUrl("http://" + audioUrl);
    }

    @OnClick(R.id.back)
    public void onBack() {
        goBack();
    }
}

/*
 * Base of the QR-code pairing pages: the arguments are read (initBundle) and the presenter made
 * when the fragment is created; once its view is up, the scan tip, the voice button text and the
 * scan animation (when a URL is given) are shown and the data loaded (initData). The QR code the
 * presenter makes is shown in the page's image.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.basepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.base.fragment.BaseFragment;

public abstract class BaseQRCodePageFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    public abstract int getLayoutResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
        mPresenter = providePresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_qc_tips)).setText(getQcScanTips());
        ((TextView) view.findViewById(R.id.tv_qc_voice)).setText(getQcVoiceBtn());
        String gif = getQcScanGifUrl();
        if (gif != null) Glide.with(this).load(gif).into((ImageView) view.findViewById(R.id.iv_qc_scan_gif));
        initData();
    }

    public void initBundle(@Nullable Bundle args) {
    }

    public void initData() {
    }

    @Nullable
    public P providePresenter() {
        return null;
    }

    @Nullable
    public String getQcScanGifUrl() {
        return null;
    }

    @Nullable
    public String getQcScanTips() {
        return getString(R.string.activator_qc_scan_tips);
    }

    @Nullable
    public String getQcVoiceBtn() {
        return getString(R.string.activator_qc_voice_btn);
    }

    public void showQRCode(Bitmap code) {
        ((ImageView) requireView().findViewById(R.id.iv_qrcode)).setImageBitmap(code);
    }
}

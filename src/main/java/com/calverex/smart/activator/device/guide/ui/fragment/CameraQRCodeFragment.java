/*
 * Shows the camera QR-code step of device pairing. The Wi-Fi name, password and token travel
 * through the fragment's arguments, are read back in initBundle, and are handed to a
 * CameraQRCodeFragmentPresenter, which builds the code when initData runs. The scan animation,
 * tips and voice-button text come from the target category's display settings when present,
 * otherwise from the base page.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.os.Bundle;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.fragment.basepage.BaseQRCodePageFragment;
import com.calverex.smart.activator.device.guide.ui.presenter.CameraQRCodeFragmentPresenter;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;

import org.jetbrains.annotations.Nullable;

public class CameraQRCodeFragment extends BaseQRCodePageFragment<CameraQRCodeFragmentPresenter> {

    private String mSsid;
    private String mPass;
    private String mToken;
    private CameraQRCodeFragmentPresenter qrCodeFragmentPresenter;
    public CategoryLevelThirdBean levelThirdBean;

    /**
     * Stores the values under the same keys initBundle reads; changing a key on one side only
     * leaves that field null.
     */
    public static CameraQRCodeFragment newInstance(String ssid, String pass,String mToken) {
        Bundle args = new Bundle();
        args.putString("config_ssid", ssid);
        args.putString("config_pass", pass);
        args.putString("config_token", mToken);
        CameraQRCodeFragment fragment = new CameraQRCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activator_fragment_qrcode_camera_layout;
    }

    @Nullable
    @Override
    public String getQcScanGifUrl() {
        // When both the category and its display exist, their value is returned even if it is
        // null; the base value is used only when one of them is missing, and the two getters below
        // follow the same rule.
        if(levelThirdBean != null && levelThirdBean.getDisplay() != null) {
            return levelThirdBean.getDisplay().getQcScanGifUrl();
        }
        return super.getQcScanGifUrl();
    }

    @Nullable
    @Override
    public String getQcScanTips() {
        if(levelThirdBean != null && levelThirdBean.getDisplay() != null) {
            return levelThirdBean.getDisplay().getQcScanTips();
        }
        return super.getQcScanTips();
    }

    @Nullable
    @Override
    public String getQcVoiceBtn() {
        if(levelThirdBean != null && levelThirdBean.getDisplay() != null) {
            return levelThirdBean.getDisplay().getQcVoiceBtn();
        }
        return super.getQcVoiceBtn();
    }

    @Override
    public void initBundle(@Nullable Bundle args) {
        super.initBundle(args);
        if(args != null) {
            mSsid = args.getString("config_ssid");
            mPass = args.getString("config_pass");
            mToken = args.getString("config_token");
        }
        // Read on every initBundle call, even when args is null, so the display getters follow the
        // current target category.
        levelThirdBean = ActivatorContext.INSTANCE.getTargetActivatorCategory();
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on providePresenter having run already; until then the field is null and this
        // call throws NullPointerException.
        qrCodeFragmentPresenter.createQRCode();
    }

    @Nullable
    @Override
    public CameraQRCodeFragmentPresenter providePresenter() {
        // The presenter takes the three values at construction, so initBundle must have run first
        // or it receives nulls.
        qrCodeFragmentPresenter = new CameraQRCodeFragmentPresenter(getActivity(), this, mSsid, mPass, mToken);
        return qrCodeFragmentPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same dependency on the presenter field; the presenter's cleanup runs after the base
        // fragment's own.
        qrCodeFragmentPresenter.onDestroy();
    }
}

/*
 * OK button of Functions.showSliderDialog: reports the slider value, plus the chosen operator's
 * index when one is shown, then closes the dialog.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amazonaws.util.StringUtils;

import zallario.android.common.Functions;

import java.util.List;

public final class e_2 implements View.OnClickListener {
    public final TextView operatorView;
    public final Functions.Callback callback;
    public final SeekBar seekBar;
    public final List<String> operators;
    public final Dialog dialog;
    public final int kind;

    public e_2(TextView operatorView, Functions.Callback callback, SeekBar seekBar, List<String> operators, Dialog dialog, int kind) {
        this.operatorView = operatorView;
        this.callback = callback;
        this.seekBar = seekBar;
        this.operators = operators;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CharSequence operator = operatorView.getText();
        if (!StringUtils.isBlank(operator)) {
            // onValues gets {progress, operator index}.
            callback.onValues(new int[]{seekBar.getProgress(), operators.indexOf(operator.toString())});
        } else {
            callback.onResult2(seekBar.getProgress());
        }
        dialog.dismiss();
    }
}

/*
 * Stand-in for the OTP input view of com.mukesh:otpview (not served here): a plain EditText that
 * tells its OnOtpCompletionListener the code once ITEM_COUNT characters have been typed.
 */
package com.mukesh;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {
    public static final int ITEM_COUNT = 6;

    private OnOtpCompletionListener otpCompletionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == ITEM_COUNT && otpCompletionListener != null) {
                    otpCompletionListener.onOtpCompleted(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.otpCompletionListener = listener;
    }
}

/*
 * Stand-in for the OTP input library's completion listener (com.mukesh:otpview, not served here):
 * told the code once all OTP digits are typed.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}

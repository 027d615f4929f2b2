/*
 * Stateless Android form helpers: hiding the soft keyboard and checking an email, a password and a
 * phone number. The methods are independent and share no state.
 */
package zallario.android.common.utils;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

public class Utils {
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        // The hide runs 50 ms later on the content view's thread and uses that view's window
        // token.
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                View view2 = view;
                if (view2 != null) {
                    ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
            }
        }, 50L);
    }

    public static boolean isValidEmail(String str) {
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    /**
     * Needs at least 8 characters, including an ASCII lowercase letter, an uppercase letter and a
     * digit; other characters count only toward length. abcdEFG1 passes, abcdefgh fails, and null
     * returns false.
     */
    public static boolean isStrongPassword(String str) {
        if (str != null && str.length() >= 8) {
            boolean hasLower = false;
            boolean hasUpper = false;
            boolean hasDigit = false;
            for (int i = 0; i < str.length(); i++) {
                if (!hasLower && str.charAt(i) >= 'a' && str.charAt(i) <= 'z') {
                    hasLower = true;
                } else if (!hasUpper && str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') {
                    hasUpper = true;
                } else if (!hasDigit && str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                    hasDigit = true;
                }
            }
            return hasLower && hasDigit && hasUpper;
        }
        return false;
    }

    public static boolean isValidPhoneNumber(String str) {
        // All three checks must hold: the regex over the whole string, Android's PHONE pattern,
        // and a length from 7 to 13. 0912345678 matches as 09 plus eight digits, with length 10.
        return Pattern.compile("(09|01|03|08(?=[2|6|8|9]))+([0-9]{8})\\b").matcher(str).matches() && Patterns.PHONE.matcher(str).matches() && str.length() > 6 && str.length() <= 13;
    }
}

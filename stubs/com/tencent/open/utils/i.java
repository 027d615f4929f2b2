/* Stand-in for the QQ Open SDK's request-code table (sign-in service, not served; shrunk names as called). */
package com.tencent.open.utils;

public class i {
    /** The action string of a request code, or null for a code the SDK does not use. */
    public static String c(int requestCode) {
        switch (requestCode) {
            case 11101:
                return "action_login";
            case 10103:
                return "action_share";
            case 11105:
                return "action_social_api";
            default:
                return null;
        }
    }
}

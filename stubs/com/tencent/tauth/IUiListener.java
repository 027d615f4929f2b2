/* Stand-in for the QQ Open SDK's result listener (sign-in service, not served). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

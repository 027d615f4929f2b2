/*
 * Validation callback whose success and error handlers each throw a NullPointerException when
 * invoked.
 */
package zallario.android.feature.auth.register;

import com.calverex.smart.android.user.api.IValidateCallback;

class RegisterActivity$3 implements IValidateCallback {
	@Override
	public final void onSuccess() {
		throw null;
	}

	@Override
	public final void onError(String code, String error) {
		throw null;
	}
}

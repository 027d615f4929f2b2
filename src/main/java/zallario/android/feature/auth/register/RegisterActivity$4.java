/*
 * Result callback whose success and error handlers each throw a NullPointerException when invoked.
 */
package zallario.android.feature.auth.register;

import com.calverex.smart.sdk.api.IResultCallback;

class RegisterActivity$4 implements IResultCallback {
	@Override
	public final void onSuccess() {
		throw null;
	}

	@Override
	public final void onError(String code, String error) {
		throw null;
	}
}

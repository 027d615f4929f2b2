/*
 * A ValueCallback that discards what it receives. The three shared instances differ only in kind.
 */
package com.tencent.ai.tvs.web;

import android.webkit.ValueCallback;

public final class IgnoringValueCallback implements ValueCallback {
	public static final IgnoringValueCallback FIRST = new IgnoringValueCallback(0);
	public static final IgnoringValueCallback SECOND = new IgnoringValueCallback(1);
	public static final IgnoringValueCallback THIRD = new IgnoringValueCallback(2);

	
	public final int kind;

	public IgnoringValueCallback(int kind) {
		this.kind = kind;
	}

	// The received value is not used.
	@Override
	public final void onReceiveValue(Object o) {
		// Each kind casts the value to String and drops it, so all branches behave alike.
		switch(kind) {
			case 0:
				String ignored = ((String) o);
				break;
			case 1:
				ignored = ((String)o);
				break;
			default:
				ignored = ((String)o);
				break;
		}
	}
}

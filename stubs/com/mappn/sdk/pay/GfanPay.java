// Stand-in for the billing SDK's payment entry, in the package that the game imports. No user is
// signed in, so every payment answers unpaid through onError. Only test code in this package
// (under src/test/java) can make it answer paid, to test the delivery of goods.
package com.mappn.sdk.pay;

import android.content.Context;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public class GfanPay {

	private static GfanPay instance;

	// Set only by test code in this package: while it is not null, pay() answers paid for this
	// user.
	static User paidUser;

	public static GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay();
		}
		return instance;
	}

	public void init() {
	}

	// Answers at once, on the caller's thread.
	public void pay(Order order, GfanPayCallback callback) {
		if (paidUser != null) {
			callback.onSuccess(paidUser, order);
		} else {
			callback.onError(null);		// no user signed in
		}
	}

	public void onDestroy() {
	}
}

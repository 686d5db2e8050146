package com.mappn.sdk.pay;

import com.mappn.sdk.uc.User;

/** Test helper: makes the billing stand-in answer paid for a user, or unpaid again (null). */
public class PayAs {

	public static void user(String name) {
		GfanPay.paidUser = name == null ? null : new User(name);
	}
}

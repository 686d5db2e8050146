// Stand-in for the billing SDK's signed-in user.
package com.mappn.sdk.uc;

public class User {

	private final String userName;

	public User(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}

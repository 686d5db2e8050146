// Stand-in for the billing SDK's order: what is bought, its description and its price.
package com.mappn.sdk.pay.model;

public class Order {

	private final int money;

	public Order(String payName, String payDesc, int money) {
		this.money = money;
	}

	public int getMoney() {
		return money;
	}
}

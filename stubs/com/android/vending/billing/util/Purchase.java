/*
 * Stand-in for the in-app billing helper's purchase (see IabHelper): the sku that was bought.
 */
package com.android.vending.billing.util;

public class Purchase {

	private final String sku;

	public Purchase(final String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}

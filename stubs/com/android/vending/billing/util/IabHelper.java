/*
 * Stand-in for the in-app billing helper (Google Play billing is a store service that is not
 * rebuilt here). It holds only the members that the app calls and answers every purchase unpaid
 * (user cancelled); only a test's own call of setPurchaseResponse makes it answer otherwise.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	private static int purchaseResponse = BILLING_RESPONSE_RESULT_USER_CANCELED;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(final Context context, final String base64PublicKey) {
	}

	/**
	 * For tests only: the response that the following purchases get.
	 */
	public static void setPurchaseResponse(final int response) {
		purchaseResponse = response;
	}

	/** answers on the main thread once the caller's current work is done, as a bound service does */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void launchPurchaseFlow(final Activity activity, final String sku, final int requestCode,
			final OnIabPurchaseFinishedListener listener) {
		final int response = purchaseResponse;
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Purchase purchase = response == BILLING_RESPONSE_RESULT_OK ? new Purchase(sku) : null;
				listener.onIabPurchaseFinished(new IabResult(response, "Purchase response " + response), purchase);
			}
		});
	}

	/** no purchase screen is ever started, so no result is this helper's */
	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		return false;
	}

	public void dispose() {
	}
}

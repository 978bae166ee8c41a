/*
 * Wraps an IabHelper for activities that sell items. onCreate starts billing setup and reports the
 * outcome through the two abstract setup hooks. purchaseItem launches a purchase flow whose
 * outcome goes to the success and failure hooks, which only log unless a subclass overrides them.
 * The purchase screen's result comes back through onActivityResult, which must pass it to the
 * helper before the flow's listener can fire. The helper is disposed in onDestroy.
 */
package com.lanlatra.snake.iab;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.lanlatra.snake.iab.items.StagePacks;

import roboguice.activity.RoboActivity;
import roboguice.util.Ln;

/**
 * Sets in-app billing up and runs purchases; subclasses decide what setup and purchase results
 * mean
 *
 */
public abstract class PurchaseActivity extends RoboActivity {

	/** request code of the purchase flow started from here */
	private static final int REQUEST_PURCHASE = 10001;

	private IabHelper billingHelper;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is built with the license key from StagePacks and kept in the field, because
		// purchases, activity results and disposal all go through this one instance.
		billingHelper = new IabHelper(this, StagePacks.LICENSE_KEY);
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(final IabResult result) {
				if (result.isSuccess()) {
					dealWithIabSetupSuccess();
				} else {
					Ln.w("billing setup failed: %s", result);
					dealWithIabSetupFailure();
				}
			}
		});
	}

	/**
	 * start the purchase of an item
	 *
	 * @param sku
	 */
	protected void purchaseItem(final String sku) {
		// REQUEST_PURCHASE tags the flow, so the helper can recognise its own result when it
		// arrives in onActivityResult.
		billingHelper.launchPurchaseFlow(this, sku, REQUEST_PURCHASE, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(final IabResult result, final Purchase info) {
				if (result.isFailure()) {
					dealWithPurchaseFailed(result);
				} else {
					dealWithPurchaseSuccess(result, info);
				}
			}
		});
	}

	protected abstract void dealWithIabSetupSuccess();

	protected abstract void dealWithIabSetupFailure();

	protected void dealWithPurchaseSuccess(final IabResult result, final Purchase info) {
		Ln.i("purchased %s", info.getSku());
	}

	protected void dealWithPurchaseFailed(final IabResult result) {
		Ln.i("purchase failed: %s", result);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The helper returns false for results of requests it did not start, and only those reach
		// the activity's normal handling.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the billing connection before the activity itself is torn down.
		billingHelper.dispose();
		super.onDestroy();
	}
}

/*
 * Buys one stage pack whose sku is read from the launching intent. Once billing setup succeeds,
 * the purchase starts. A success, or a failure with response code 7, unlocks the sku through
 * PreferenceService and finishes with RESULT_OK; any other outcome finishes cancelled.
 */
package com.lanlatra.snake.iab;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.lanlatra.snake.service.PreferenceService;
import com.google.inject.Inject;

public class PurchaseStagePackActivity extends PurchaseActivity {

	@Inject
	PreferenceService preferenceService;

	/** holds the purchase sku */
	private String sku = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sku = getIntent().getExtras().getString("sku");
		// Cancelled is the default, so a setup failure reports no purchase.
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	protected void dealWithIabSetupFailure() {
		finish();
	}

	@Override
	protected void dealWithIabSetupSuccess() {
		purchaseItem(sku);
	}

	@Override
	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		super.dealWithPurchaseSuccess(result, info);
		// update shared prefs to set purchased status
		preferenceService.unlockIab(info.getSku());
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Here the sku to unlock is the one requested in the intent, since no Purchase is passed to
	 * this method.
	 */
	@Override
	protected void dealWithPurchaseFailed(IabResult result) {
		super.dealWithPurchaseFailed(result);
		// 7: item already owned
		if (result.getResponse() == 7) {
			// update shared prefs to set purchased status
			preferenceService.unlockIab(sku);
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}
}

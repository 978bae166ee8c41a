package com.lanlatra.snake.iab.items;

/**
 * holds all data for stage packs purchases
 *
 */
public class StagePacks {

	public static final String SKU_01 = "com.lanlatra.snake.stagepack01";

	public static final String LICENSE_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/** stage pack activity purchase request code */
	public static final int REQUEST_STAGEPACK_PURCHASE = 2012;

}

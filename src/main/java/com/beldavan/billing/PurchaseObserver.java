/*
 * Moves the store's answers onto one chosen thread: ResponseHandler calls the package-private post
 * methods from whatever thread an answer comes in on, and each one wraps the matching abstract
 * callback in a Runnable posted to the Handler passed in. The callback runs later, in posting
 * order, on that Handler's looper.
 */
package com.beldavan.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Gets the store's answers. Each callback runs on the Handler given to the constructor, so the
 * subclass may touch its activity's views.
 */
public abstract class PurchaseObserver {

	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(BillingConsts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingRequestService.RequestPurchase request,
			BillingConsts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingRequestService.RestoreTransactions request,
			BillingConsts.ResponseCode responseCode);

	/**
	 * The arguments are final because the anonymous Runnable captures them; the method returns at
	 * once, before the callback has run.
	 */
	void postPurchaseStateChange(final BillingConsts.PurchaseState purchaseState, final String itemId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingRequestService.RequestPurchase request,
			final BillingConsts.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}
}

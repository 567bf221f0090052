package com.beldavan.standin;

import android.content.Context;

import com.beldavan.billing.BillingConsts;
import com.beldavan.billing.BillingRequestService;
import com.beldavan.billing.ResponseHandler;

/**
 * Stand-in for the app store's in-app billing service, which can't be had here. It answers every
 * purchase request unpaid: RESULT_USER_CANCELED and no change of state. Only a test's own call to
 * answerNextRequest or changeState makes it tell of a purchase, a cancellation or a refund.
 */
public class Market {

	private static BillingConsts.PurchaseState sNextAnswer;

	/**
	 * For tests only: the next purchase request is answered RESULT_OK and then with this state.
	 */
	public static synchronized void answerNextRequest(BillingConsts.PurchaseState state) {
		sNextAnswer = state;
	}

	/**
	 * For tests only: the store tells of a change to a purchase, such as a refund.
	 */
	public static void changeState(BillingConsts.PurchaseState state, String productId) {
		ResponseHandler.purchaseResponse(state, productId, 1, System.currentTimeMillis(), null);
	}

	public static boolean requestPurchase(Context context, BillingRequestService.RequestPurchase request) {
		BillingConsts.PurchaseState state;
		synchronized (Market.class) {
			state = sNextAnswer;
			sNextAnswer = null;
		}
		if (state == null) {
			ResponseHandler.responseCodeReceived(request, BillingConsts.ResponseCode.RESULT_USER_CANCELED);
			return true;
		}
		ResponseHandler.responseCodeReceived(request, BillingConsts.ResponseCode.RESULT_OK);
		ResponseHandler.purchaseResponse(state, request.mProductId, 1, System.currentTimeMillis(),
				request.mDeveloperPayload);
		return true;
	}
}

package com.beldavan.billing;

import android.content.Context;

import com.beldavan.standin.Market;

/**
 * Hands the app's billing requests to the store. The store answers through ResponseHandler,
 * which passes the answer on to the registered PurchaseObserver.
 */
public class BillingRequestService {

	/**
	 * Must be set before doRequestPurchase, which hands it to the store.
	 */
	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Asks the store to sell the product. Returns false when the store can't take the request.
	 */
	public boolean doRequestPurchase(String productId, String developerPayload) {
		return Market.requestPurchase(mContext, new RequestPurchase(productId, developerPayload));
	}

	/**
	 * A purchase request, handed back with the store's response code.
	 */
	public class RequestPurchase {
		/**
		 * Final, so the request that comes back with the response reads exactly as it was sent.
		 */
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/**
	 * A request for the purchases the store already holds.
	 */
	public class RestoreTransactions {
	}
}

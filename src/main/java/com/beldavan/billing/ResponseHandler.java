/*
 * Holds one process-wide PurchaseObserver and forwards each store answer to it; register replaces
 * any earlier observer, and an answer that comes while none is registered is dropped.
 */
package com.beldavan.billing;

/**
 * Passes the store's answers on to the registered PurchaseObserver, which delivers them on its
 * own Handler.
 */
public class ResponseHandler {

	/**
	 * All three methods lock the class, so each answer goes to the observer registered before it.
	 */
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void responseCodeReceived(BillingRequestService.RequestPurchase request,
			BillingConsts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	public static synchronized void purchaseResponse(BillingConsts.PurchaseState purchaseState,
			String productId, int quantity, long purchaseTime, String developerPayload) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, quantity, purchaseTime,
					developerPayload);
		}
	}
}

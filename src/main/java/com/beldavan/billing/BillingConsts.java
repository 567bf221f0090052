package com.beldavan.billing;

/**
 * The store's answers: the response code to a request, and the state of a purchase.
 */
public class BillingConsts {

	/**
	 * The only answers an observer can get to a request.
	 */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED
	}

	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED
	}
}

/*
 * Declares the StatusList class, which has no fields or methods.
 */
package com.beldavan.status;

public class StatusList {
}

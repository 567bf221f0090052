/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.beldavan.stage;

public class BackGroundManager {
}

/*
 * Declares an empty class that carries no fields and defines no methods.
 */
package com.beldavan.stage;

public class ChumManager {
}

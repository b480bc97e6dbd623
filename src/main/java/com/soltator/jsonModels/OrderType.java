/*
 * Kinds of purchase order: a regular order or a club order.
 */
package com.soltator.jsonModels;

public enum OrderType {
    REGULAR, CLUB
}

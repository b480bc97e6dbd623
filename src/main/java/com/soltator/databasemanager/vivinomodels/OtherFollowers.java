/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.soltator.databasemanager.vivinomodels;

public class OtherFollowers {
}

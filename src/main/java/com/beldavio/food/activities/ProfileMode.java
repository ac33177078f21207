/*
 * Profile screen mode; MY switches on the back animation and the no-more footer text.
 */
package com.beldavio.food.activities;

public enum ProfileMode {
    MY, OTHER
}

/*
 * Kinds of contacts dialog; only Init makes the finish listener close the screen.
 */
package com.beldavio.food.activities;

enum ContactsDialogType
{
	Init, Update;
}

/*
 * Enumerates two folder kinds as constants: Favourited and Shaked.
 */
package com.beldavio.food.database;

public enum FolderType
{
	Favourited, Shaked
}

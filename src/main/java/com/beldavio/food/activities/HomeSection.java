/*
 * Seven named home sections, whose declaration order fixes each constant's ordinal.
 */
package com.beldavio.food.activities;

public enum HomeSection
{
	Marketing, Help, PicSource, Tuan, Message, Ordering, Bookseat
}

package com.beldavio.food.activities;

/**
 * Names the source screens a picture can come from.
 */
public enum PicSourceType
{
	Marketing, Help, PicSource, Tuan, Message, Ordering, Bookseat
}

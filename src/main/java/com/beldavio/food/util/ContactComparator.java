/*
 * Orders contact rows held as ContentValues using a Chinese-locale Collator: first by join_status
 * descending, since those arguments are swapped, then by upper-cased sort_key ascending. Both rows
 * must carry a sort_key.
 */
package com.beldavio.food.util;

import android.content.ContentValues;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ContactComparator
      implements Comparator
{
  private Collator collator = Collator.getInstance(Locale.CHINA);

  public final int compare(Object obj, Object obj1)
  {
    ContentValues contentvalues = (ContentValues)obj;
    ContentValues contentvalues1 = (ContentValues)obj1;
    String s = contentvalues.getAsString("join_status");
    String s1 = contentvalues1.getAsString("join_status");
    String s2 = contentvalues.getAsString("sort_key").toUpperCase();
    String s3 = contentvalues1.getAsString("sort_key").toUpperCase();
    int i = collator.compare(s1, s);
    if (i == 0)
      i = collator.compare(s2, s3);
    return i;
  }
}

/*
 * Checks a vendor name against a fixed list after stripping punctuation. An exact match returns a
 * SHOW_TOAST event with a fixed message; otherwise the result is null, as it is when any step
 * throws.
 */
package com.beldavio.food.util;

import com.beldavio.food.model.Event;
import com.beldavio.food.model.EventType;

public final class VendorFilter
{
    private static String[] vendorNames = {
        "食神来摇摇", "食神摇摇"
    };
    
    public static Event checkVendor(String vendorName)
    {
        try
        {
            vendorName = TextFormatUtils.stripPunctuation(vendorName);
            
            // whether there is a match in the vendor name list
            String[] attractions = vendorNames;
            // Matching is exact and case-sensitive over the whole stripped name, so a name that
            // only contains a listed one doesn't match.
            int pos = -1;
            for (int i = 0; i < attractions.length; ++i)
            {
                if (attractions[i].equals(vendorName))
                {
                    pos = i;
                    break;
                }
            }
            
            if (pos >= 0)
            {
                return new Event(EventType.SHOW_TOAST, "亲，食神摇摇要为您提供更好的服务，所以不能吃我哦！");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}

package com.beldavio.food.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dish search of the photo sharing screen: the table is filled from the shipped dish.txt asset. */
@RunWith(RobolectricTestRunner.class)
public class DishDatabaseHelperTest {

    @Test
    public void searchFindsShippedDishesByAnyPartOfTheName() {
        DishDatabaseHelper helper = new DishDatabaseHelper(RuntimeEnvironment.getApplication());

        List<String> dumplings = helper.searchDishes("饺子");
        // The results are compared as sets, so their order is not part of what is checked.
        assertEquals(new HashSet<>(Arrays.asList("猪肉白菜饺子", "韭菜鸡蛋饺子")), new HashSet<>(dumplings));
        // names are trimmed: the newline after the last name is not part of it
        assertEquals(new HashSet<>(Arrays.asList("叉烧包", "叉烧")), new HashSet<>(helper.searchDishes("叉烧")));
        // A name that is not in the asset gives an empty list.
        assertTrue(helper.searchDishes("汉堡").isEmpty());
    }
}

/*
 * Reuses all of ProfileActivity's behaviour under a separate activity class.
 */
package com.beldavio.food.activities;

public class ProfileOtherActivity extends ProfileActivity {
}

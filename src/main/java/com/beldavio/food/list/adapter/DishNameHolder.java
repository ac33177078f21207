/*
 * Holds a row's dish name TextView, looked up once from the inflated view; the dish field is left
 * for the adapter to set.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.ContactInfo;

/**
 * Holder for Dish Tag View
 */
public final class DishNameHolder{
	  public ContactInfo dish;
	  public TextView dishName;
	  public DishNameHolder(View convertView) {
		  try {
			  dishName = (TextView) convertView.findViewById(R.id.tvDishLocal);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
}

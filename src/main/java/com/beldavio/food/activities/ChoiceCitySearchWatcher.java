/*
 * Filters cities as the user types in the search box and switches between the full city layout and
 * a search result layout. Each change scans the hot cities and then the other cities from the
 * activity's cityManager, keeps those whose id contains the typed text, and either hands the
 * matches to populateCities or shows the no-match message.
 */
package com.beldavio.food.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.beldavio.food.model.Place;

import java.util.ArrayList;
import java.util.List;

final class ChoiceCitySearchWatcher implements TextWatcher
{
	final ChoiceCityActivity activity;
	
	private ChoiceCitySearchWatcher(ChoiceCityActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	ChoiceCitySearchWatcher(ChoiceCityActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Empty text brings back the full list and hides both the search results and the clear
		// button.
		if (TextUtils.isEmpty(s))
		{
			activity.cityLayout.setVisibility(View.VISIBLE);
			activity.searchLayout.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.GONE);
			return;
		}

		try
		{
			activity.clearButton.setVisibility(View.VISIBLE);

			List<Place> hotCities = activity.cityManager.getHotCities();
			List<Place> otherCities = activity.cityManager.getCities();

			List<Place> places = new ArrayList<Place>();
			places.addAll(hotCities);
			places.addAll(otherCities);

			List<Place> result = new ArrayList<Place>();
			// The test is a case-sensitive substring match on the id: typing "an" keeps every
			// place whose id contains "an", with hot cities listed first.
			for (Place p : places)
			{
				if (p.getId().indexOf(s.toString()) >= 0)
				{
					result.add(p);
				}
			}

			if (result.size() > 0)
			{
				activity.noMessageLayout.setVisibility(View.GONE);
				activity.searchCityLayout.setVisibility(View.VISIBLE);
				activity.populateCities(result, activity.searchCityLayout);
			}
			else
			{
				activity.noMessageLayout.setVisibility(View.VISIBLE);
				activity.searchCityLayout.setVisibility(View.GONE);
			}

			activity.cityLayout.setVisibility(View.GONE);
			activity.searchLayout.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			// Any exception from the lookup or from populateCities is only printed, and layouts
			// already changed stay as they are.
			e.printStackTrace();
		}
	}
}

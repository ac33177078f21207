package com.beldavio.food.util;

import android.widget.ImageView;

import com.c.a.b.b.c;
import com.c.a.b.d_2;
import com.c.a.b.e;
import com.c.a.b.g;
import com.beldavio.food.R;

public final class ImageOptions
{
	/**
	 * Gray placeholder with a rounding of 10; the chained calls are the image library's builder
	 * steps.
	 */
	public static d_2 grayRoundedOptions = new e()
			.a(R.drawable.bg_photo_default_gray)
			.c(R.drawable.bg_photo_default_gray)
			.b(R.drawable.bg_photo_default_gray).a().b()
			.a(new c(10)).c();
	public static d_2 avatarOptions =
			new e().a(R.drawable.ico_default_user)
					.c(R.drawable.ico_default_user)
					.b(R.drawable.ico_default_user).a().b()
					.a(new c(5)).c();
	public static d_2 myPhotoOptions = new e()
			.a(R.drawable.butn_ico_myphoto)
			.c(R.drawable.butn_ico_myphoto)
			.b(R.drawable.butn_ico_myphoto).a().b().c();
	public static d_2 roundedPhotoOptions = new e()
			.a(R.drawable.bg_photo).c(R.drawable.bg_photo)
			.b(R.drawable.bg_photo).a().b()
			.a(new c(20)).c();
	public static d_2 photoOptions = new e()
			.a(R.drawable.bg_photo).c(R.drawable.bg_photo)
			.b(R.drawable.bg_photo).b().c();

	/**
	 * Uses the given drawable for one builder slot only, without the rounding of the presets.
	 */
	public static d_2 optionsForResource(int i) {
		return new e().a(i).b().c();
	}

	public static void loadGrayRounded(String url, ImageView imageView)
    {
        // Passes 0 instead of a drawable id and does not use grayRoundedOptions despite the method
        // name.
        d_2 options = optionsForResource(0);
        g.a().a(url, imageView, options);
    }

	public static void loadMyPhoto(String url, ImageView imageView)
	{
        d_2 options = myPhotoOptions;
        g.a().a(url, imageView, options);
	}

	public static void loadAvatar(String url, ImageView imageView) {
        d_2 options = avatarOptions;
        g.a().a(url, imageView, options);
	}

	public static void loadRoundedPhoto(String url, ImageView imageView)
	{
        // Uses the gray rounded preset, not roundedPhotoOptions.
        d_2 options = grayRoundedOptions;
        g.a().a(url, imageView, options);
	}
}

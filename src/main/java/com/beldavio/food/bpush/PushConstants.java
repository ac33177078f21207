/*
 * Provides two static entry points for the Baidu push library. One fills two b_2 objects with
 * drawable resources and passes them to d with the context, one through d.a and one through d.b.
 * The other passes the context, a zero and a fixed key string to d.
 */
package com.beldavio.food.bpush;

import android.content.Context;

import com.baidu.android.pushservice.b_2;
import com.baidu.android.pushservice.d;
import com.beldavio.food.R;

public class PushConstants {

	public static final String TAG = PushConstants.class.getSimpleName();

	public static void setupNotificationStyles(Context context) {
		b_2 builder = new b_2();
		builder.a();
		builder.b();
		builder.b(R.drawable.ico_android_25);
		builder.a(R.drawable.ico_about_deco);
		d.a(context, builder);

		b_2 customBuilder = new b_2();
		customBuilder.a();
		customBuilder.b();
		customBuilder.b(R.drawable.ico_tip_option_grey);
		customBuilder.a(R.drawable.ico_addressbook);
		d.b(context, customBuilder);
	}

	public static void startPushService(Context context) {
		d.a(context, 0, "YOUR_PUSH_API_KEY");
	}

}

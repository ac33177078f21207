/*
 * Builds and shows a new web view dialog on the adapter's activity for the address captured at
 * construction.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.dialog.WebViewDialog;

final class AddressClickListener implements View.OnClickListener {
	final String address;
	final MessageAdapter adapter;
	
    AddressClickListener(MessageAdapter messageAdapter, String adr) {
		adapter = messageAdapter;
		address = adr;
	}
	
    @Override
    public void onClick(View v) {
		WebViewDialog dlg = new WebViewDialog(adapter.activity, address);
		dlg.show();
	}
}

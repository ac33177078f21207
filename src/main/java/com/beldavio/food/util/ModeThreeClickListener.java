/*
 * Click handler that reports index 3 to the panel's listener, if set, then collapses the panel.
 */
package com.beldavio.food.util;

import android.view.View;

final class ModeThreeClickListener implements View.OnClickListener {
	final SortPanel panel;

	ModeThreeClickListener(SortPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.listener != null) {
			panel.listener.onItemSelected(3);
		}

		panel.collapse();
	}
}

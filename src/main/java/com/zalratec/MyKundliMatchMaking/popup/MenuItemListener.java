/*
 * Callback used by InnerMenuDialog to report the tapped row's position.
 */
package com.zalratec.MyKundliMatchMaking.popup;

public interface MenuItemListener {
	public void onItemSelected(int index);
}

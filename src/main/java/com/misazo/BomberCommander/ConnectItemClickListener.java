/*
 * Passes the tapped entry, a name, newline and address string, to the connect screen's
 * onDeviceChosen so it can connect to that device.
 */
package com.misazo.BomberCommander;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

public class ConnectItemClickListener implements OnItemClickListener {

	private ConnectActivity activity;

	public ConnectItemClickListener(ConnectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.onDeviceChosen((String) activity.adapter.getItem(position));
	}

}

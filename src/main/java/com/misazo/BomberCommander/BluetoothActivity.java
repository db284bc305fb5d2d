/*
 * Base list screen for the Bluetooth screens. It keeps the Bluetooth adapter, the listening server
 * socket and the connected socket in static fields, so every instance of every subclass sees the
 * same connection. It also gives helpers that turn dp sizes into a centred pixel rectangle above
 * the bottom bar, and that close both sockets.
 */
package com.misazo.BomberCommander;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.util.UUID;

public abstract class BluetoothActivity extends ListActivity {
	
	protected ArrayAdapter adapter;
	
	protected static BluetoothAdapter bluetoothAdapter = null;
	protected static BluetoothServerSocket serverSocket = null;
	protected static BluetoothSocket socket = null;

	protected static final UUID serviceUuid = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
	
	// Horizontally centered area that sits just above the bottom bar
	protected Rect computeDisplayRect(int width, int height, int maxWidth, int maxHeight)
	{

		// Clamp in dp before converting. For example, width 400 with maxWidth 320 becomes 320 dp.
		width = Math.min(width, maxWidth);
		height = Math.min(height, maxHeight);
		
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
        int bottomBar = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SplashActivity.bottomBarHeight, metrics);
        		
		// Centre horizontally. For example, a 720 px wide screen and w = 480 give left = 120.
		int left = (int)((metrics.widthPixels - w)/2.0);
		// Place the rectangle so its bottom edge sits on top of the bottom bar, not at the bottom
		// of the screen.
		int top = metrics.heightPixels - bottomBar - h;
		
		return new Rect(left, top, left + w, top + h);
		
	}
	
	// Width and height in dp of the screen above the bottom bar
	protected int getScreenWidth()
	{
		return (int)SplashActivity.scale(getResources().getDisplayMetrics().widthPixels);
	}
	
	protected int getScreenHeight()
	{
		// The bottom bar height is subtracted after scaling, so the result is in dp.
		return (int)SplashActivity.scale(getResources().getDisplayMetrics().heightPixels) - SplashActivity.bottomBarHeight;
	}
	
	protected void closeSockets()
	{
		if (socket != null)
		{
			try {
				socket.close();
				// The field is cleared only after a successful close; if close throws, the
				// reference stays set.
				socket = null;
			} catch (IOException e) {
			}
		}
		
		if (serverSocket != null)
		{
			try {
				serverSocket.close();
				// Same rule as above: serverSocket is cleared only when close succeeds.
				serverSocket = null;
			} catch(IOException e){
			}
		}
		
	}
	
}

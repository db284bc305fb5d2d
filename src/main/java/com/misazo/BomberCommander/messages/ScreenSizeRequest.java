/*
 * A message carrying this device's screen width and height; ServerThread sends it to the peer
 * right after connecting.
 */
package com.misazo.BomberCommander.messages;

public class ScreenSizeRequest extends Message {

	private int width;
	private int height;

	public ScreenSizeRequest(int width, int height) {
		super(MessageType.ScreenSizeRequest);
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

/*
 * A message carrying a screen width and height in reply; StartClickListener reads the peer's one
 * from the connection's peerSize.
 */
package com.misazo.BomberCommander.messages;

public class ScreenSizeResponse extends Message {

	private int width;
	private int height;

	public ScreenSizeResponse(int width, int height) {
		super(MessageType.ScreenSizeResponse);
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

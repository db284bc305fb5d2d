/*
 * Serializable base message whose MessageType is fixed at construction and read back by getType.
 */
package com.misazo.BomberCommander.messages;

import java.io.Serializable;

public class Message implements Serializable {

	private MessageType type;

	public Message(MessageType type) {
		this.type = type;
	}

	public MessageType getType() {
		return type;
	}
}

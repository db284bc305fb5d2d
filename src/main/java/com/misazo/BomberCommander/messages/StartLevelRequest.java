/*
 * Message that carries the Level to start, held as given and returned by getLevel.
 */
package com.misazo.BomberCommander.messages;

import com.misazo.BomberCommander.level.Level;

public class StartLevelRequest extends Message {

	private Level level;

	public StartLevelRequest(Level level) {
		super(MessageType.StartLevelRequest);
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}
}

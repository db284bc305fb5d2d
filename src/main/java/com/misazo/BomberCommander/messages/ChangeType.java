package com.misazo.BomberCommander.messages;

	/**
	 * Carried by each PlaneUpdate so the receiver knows how to apply it.
	 */
	public enum ChangeType {
		normal, // the default
		updated, // we inform that this plane was updated
		added, // we inform that plane was added
		deleted // we inform that this plane was deleted
	}

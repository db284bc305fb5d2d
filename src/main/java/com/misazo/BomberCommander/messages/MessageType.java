/*
 * Kinds a Message can carry, set through its constructor and read back through getType.
 */
package com.misazo.BomberCommander.messages;

public enum MessageType {
	ScreenSizeRequest,
	ScreenSizeResponse,
	StartLevelRequest,
	StopLevelRequest,
	RestartLevelRequest,
	UpdateFrameRequest,
	SpawnPlaneRequest,
	HeartbeatRequest,
	HeartbeatResponse

}

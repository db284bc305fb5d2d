/*
 * Message of type UpdateFrameRequest that carries one frame's plane updates and both players'
 * scores. The constructor creates an empty list for each layer key from 0 to 6. addUpdate then
 * puts each PlaneUpdate into the list for its layer, so readers of getUpdatesByType get the
 * updates grouped by layer.
 */
package com.misazo.BomberCommander.messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrameUpdateRequest extends Message {
	private HashMap updatesByType = new HashMap();
	private int player1Score = 0;
	private int player2Score = 0;
	
	public HashMap<Integer, List<PlaneUpdate>> getUpdatesByType() {
		  return updatesByType; 
		 }
	

	public FrameUpdateRequest(){
		super(MessageType.UpdateFrameRequest);

		updatesByType.put(0, new ArrayList<PlaneUpdate>());
		updatesByType.put(1, new ArrayList<PlaneUpdate>());
		updatesByType.put(2, new ArrayList<PlaneUpdate>());
		updatesByType.put(3, new ArrayList<PlaneUpdate>());
		updatesByType.put(4, new ArrayList<PlaneUpdate>());
		updatesByType.put(5, new ArrayList<PlaneUpdate>());
		updatesByType.put(6, new ArrayList<PlaneUpdate>());	
	
		}

	public void setPlayer1Score(int player1Score) {
		this.player1Score = player1Score;
	}



	/**
	 * The update's layer must be 0 to 6. Any other layer finds no list, and the add throws
	 * NullPointerException.
	 */
	public void addUpdate(PlaneUpdate update) {
	 ((List) this.updatesByType.get(update.getLayer())).add(update);
	}
	
	
	public int getPlayer1Score() {
		return player1Score;
	}
	
	public void setPlayer2Score(int player2Score) {
		this.player2Score = player2Score;
	}
	public int getPlayer2Score() {
		return player2Score;
	}
}

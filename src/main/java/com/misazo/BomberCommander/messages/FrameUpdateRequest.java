package com.misazo.BomberCommander.messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrameUpdateRequest extends Message {
	private HashMap updatesByType = new HashMap();
	private int tick = 0;
	private int elapsed = 0;
	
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

	public void setTick(int tick) {
		this.tick = tick;
	}



	public void addUpdate(PlaneUpdate update) {
	 ((List) this.updatesByType.get(update.getHealth())).add(update);
	}
	
	
	public int getTick() {
		return tick;
	}
	
	public void setElapsed(int elapsed) {
		this.elapsed = elapsed;
	}
	public int getElapsed() {
		return elapsed;
	}
}

/*
 * Serializable snapshot of one plane: position, velocity as dx and dy, animation frame, drawing
 * layer, name, health and change type. The id and owner are fixed at construction, and the other
 * fields are filled in afterwards through setters. The layer chooses which list
 * FrameUpdateRequest.addUpdate puts the update in.
 */
package com.misazo.BomberCommander.messages;

import com.misazo.BomberCommander.sprite.Player;

import java.io.Serializable;

public class PlaneUpdate implements Serializable {
	private float posX;
	private float posY;
	private float dx;
	private float dy;
	private int frame;
	private int layer;
	private String name;
	/**
	 * Starts as normal, so an update whose setChangeType is never called reports no add, update or
	 * delete.
	 */
	private ChangeType changeType = ChangeType.normal;
	private int health;
	private int id;
	private Player owner;
	

	public PlaneUpdate(int id, Player owner) {
		this.id = id;
		this.owner = owner;
	}

	public int getId() {
		return id;
	}
	
	public void setPosX(float x) {
		this.posX = x;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	} 
	public void setChangeType(ChangeType changeType) {
		this.changeType = changeType;
		
	}
	public void setName(String name) {
		this.name = name;		
	}
		
	public Player getOwner() {
		return owner;
	}
	
	public void setPosY(float y) {
		this.posY = y;
	}
	
	public void setFrame(int frame) {
		this.frame = frame;
	}

	public float getPosX() {
		return posX;
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	public void setHealth(int health) {
		this.health = health;
	}
	
	public float getPosY() {
		return posY;
	}

	public void setDy(float dy) {
		this.dy = dy;
	}
	
	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}
	
	
	public int getLayer() {
		return layer;
	}
	public String getName() {
		return name;
	}
	public int getFrame() {
		return frame;
	}

	public ChangeType getChangeType() {
		return changeType;
	}
	public int getHealth() {
		return health;
	}

}

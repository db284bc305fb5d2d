package com.misazo.BomberCommander.messages;

import com.misazo.BomberCommander.sprite.Player;

import java.io.Serializable;

public class PlaneUpdate implements Serializable {
	private float posX;
	private float posY;
	private float heading;
	private float speed;
	private int ammo;
	private int health;
	private String name;
	private ChangeType changeType = ChangeType.normal;
	private int bombs;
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

	public void setHealth(int health) {
		this.health = health;
	} 
	public void setChangeType(ChangeType changeType) {
		this.changeType = changeType;
		
	}
	public void setName(String string) {
		this.name = string;		
	}
		
	public Player getOwner() {
		return owner;
	}
	
	public void setPosY(float f) {
		this.posY = f;
	}
	
	public void setAmmo(int anInt) {
		this.ammo = anInt;
	}

	public float getPosX() {
		return posX;
	}

	public void setHeading(float heading) {
		this.heading = heading;
	}

	public void setBombs(int bombs) {
		this.bombs = bombs;
	}
	
	public float getPosY() {
		return posY;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public float getHeading() {
		return heading;
	}

	public float getSpeed() {
		return speed;
	}
	
	
	public int getHealth() {
		return health;
	}
	public String getName() {
		return name;
	}
	public int getAmmo() {
		return ammo;
	}

	public ChangeType getChangeType() {
		return changeType;
	}
	public int getBombs() {
		return bombs;
	}

}

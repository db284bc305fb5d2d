/*
 * Tracks how many units of one class can still be sent. Each consume spends one unit and each
 * completed sortie gives one back, so the count stays between zero and its starting value. It also
 * holds the unit's icons for each player.
 */
package com.misazo.BomberCommander;

import android.graphics.Bitmap;

import com.misazo.BomberCommander.sprite.Player;

public class SpawnInfo {
	private Class unitClass;
	private int count;
	private int maxCount;
	private int perSortie;
	private int returned = 0;
	private Bitmap icon;
	private Bitmap p1Icon;
	private Bitmap p2Icon;

	public SpawnInfo(Class unitClass, int count, int perSortie, Bitmap icon) {
		this(unitClass, count, perSortie, icon, icon, icon);
	}

	public SpawnInfo(Class unitClass, int count, int perSortie, Bitmap icon, Bitmap p1Icon, Bitmap p2Icon) {
		this.unitClass = unitClass;
		this.count = count;
		this.maxCount = count;
		this.perSortie = perSortie;
		this.icon = icon;
		this.p1Icon = p1Icon;
		this.p2Icon = p2Icon;
	}

	public Class getUnitClass() {
		return unitClass;
	}

	public int getCount() {
		return count;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void consume() {
		if (count > 0)
			count--;
	}

	// A sortie is given back once all of its units have left the field
	public void restore() {
		returned++;
		// With perSortie 3, the first two calls only count; the third resets the tally and gives
		// one unit back.
		if (returned >= perSortie) {
			returned = 0;
			if (count < maxCount)
				count++;
		}
	}

	public String getKey() {
		return unitClass.getName();
	}

	public Bitmap getIcon(Player player, GameMode mode) {
		// Single player always gets the shared icon, whichever player is asked for.
		if (mode == GameMode.twoPlayer)
			return player == Player.Player1 ? p1Icon : p2Icon;
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
		this.p1Icon = icon;
		this.p2Icon = icon;
	}
}

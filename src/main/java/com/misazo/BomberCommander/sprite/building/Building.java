/*
 * Base for stationary targets: a sprite on layer 0 whose health stays between 0 and maxHealth, is
 * lowered by damage and is added to each snapshot. Health starts at maxHealth, and every health
 * change marks the sprite updated so the next snapshot carries it.
 */
package com.misazo.BomberCommander.sprite.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.PlaneUpdate;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Sprite;

// Building Sprite
public abstract class Building extends Sprite {
    protected int maxHealth;
    protected int health;
    public Building (Context context, Bitmap bitmap, PointF position, int maxHealth, Player player) {
        super(context, bitmap, position, player);
        this.maxHealth = maxHealth;
        health = maxHealth;
    }
    @Override
    public int getLayer() {
        return 0; // Building
    }
    public int getHealth() {
        return health;
    }
    public int getMaxHealth() {
        return maxHealth;
    }
    public void setHealth(int health) {
        // Clamps to [0, maxHealth]: with a maximum of 120, 150 becomes 120 and -5 becomes 0.
        if (health > maxHealth) this.health = maxHealth;
        else if (health < 0) this.health = 0;
        else this.health = health;
        state = ChangeType.updated;
    }
    public void damage(int bombs) {
        // Each unit in bombs removes one point of health, clamped at 0.
        setHealth(health - bombs);
    }
    @Override
    public PlaneUpdate toSnapshot() {
        PlaneUpdate result = super.toSnapshot();
        result.setHealth(health);
        return result;
    }
    @Override
    public int getReachDistance() {
        return 0;
    }
}

/*
 * Plays a fixed list of drawable ids, one step per advance call. Each time the index moves or is
 * set, it decodes the current id into a Bitmap and scales it when scale is not 1. The index stops
 * at the last id, so isFinished turns true there and stays true; toSnapshot reports that index.
 * getDamage and getCoreBounds expose the damage and a box around position that anchor sizes.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.messages.PlaneUpdate;

public abstract class Animation extends Sprite {

	private int[] frameIds;
	private Context frameContext;
	private float scale = 1;
	private int frameIdIndex = 0;
	private float anchor = 0.5F;
	
	private int damage;
	
	public Animation(Context context, PointF position, int[] frameIds, int damage, Player player) {
		super(context, frameIds[0], position, player);
		this.frameContext = context;
		this.frameIds = frameIds;
		// The superclass gets the first id, and frame is then replaced through decodeFrame so any
		// scale applies. An empty frameIds array throws here.
		this.frame = decodeFrame(this.frameIds[0]);
		this.damage = damage;
	}
	
	public Animation(Context context, PointF position, int[] frameIds, int damage, Player player, float scale, float anchor) {
		super(context, frameIds[0], position, player);
		this.frameContext = context;
		this.scale = scale;
		this.anchor = anchor;
		this.frameIds = frameIds;
		this.frame = decodeFrame(this.frameIds[0]);
		this.damage = damage;
	}

	private Bitmap decodeFrame(int id) {
		Bitmap result;
		if (scale != 1) {
			Bitmap src = BitmapFactory.decodeResource(frameContext.getResources(), id);
			Matrix m = new Matrix();
			m.setScale(scale, scale);
			result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		} else {
			result = BitmapFactory.decodeResource(frameContext.getResources(), id);
		}
		return result;
	}

	@Override
	public PlaneUpdate toSnapshot() {
		PlaneUpdate p = super.toSnapshot();
		p.setFrame(frameIdIndex);
		return p;
	}
	@Override
	public void setFrame(int index) {
		super.setFrame(index);
		// An index past the end is ignored, and the last valid frame is decoded again.
		if (index < frameIds.length) {
			frameIdIndex = index;
		}
		this.frame = decodeFrame(this.frameIds[frameIdIndex]);
	}
	
	@Override
	public int getLayer() {
		return 5;
	}

	@Override
	public int getReachDistance() {
		return 0;
	}

	@Override
	public Bitmap getCurrentFrame() {
		return frame;
	}

	public int getDamage() {
		return damage;
	}

	public boolean isFinished() {
		return frameIdIndex == frameIds.length - 1;
	}

	@Override
	public void advance() {
		super.advance();
		
		if (frameIdIndex < frameIds.length - 1) {
			frameIdIndex++;
		}
		this.frame = decodeFrame(this.frameIds[frameIdIndex]);
	}

	public RectF getCoreBounds() {
		// Each margin is size times anchor over two, so the box spans anchor times the frame. A
		// 100x60 frame with anchor 0.5 gives margins 25 and 15, a 50x30 box centred on position.
		int widthMargin = (int)(frame.getWidth() * (anchor / 2));
		int heightMargin = (int)(frame.getHeight() * (anchor / 2));
		return new RectF(position.x - widthMargin, position.y - heightMargin, position.x + widthMargin, position.y + heightMargin);
	}
}

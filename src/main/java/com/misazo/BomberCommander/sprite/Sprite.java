/*
 * Base for every game object: it holds position, velocity and animation frames, moves by velocity
 * on each advance, and turns its state into a PlaneUpdate snapshot. Frames are kept twice, as
 * unrotated baseFrames and as frames rotated to face the heading. Every constructor sets position
 * and velocity, then runs init, then setFrames. Scaled copies of position and velocity are
 * refreshed whenever those change, so snapshots can use them directly. state starts as added,
 * becomes updated on a velocity change and deleted on remove, and drops back to normal once a
 * snapshot has reported it.
 */
package com.misazo.BomberCommander.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.SplashActivity;
import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.PlaneUpdate;

public abstract class Sprite {
    /**
     * Frames rotated to the heading; frame is the bitmap drawn now and frameIndex is its slot.
     */
    protected Bitmap[] frames;
    protected Bitmap frame;
    protected Bitmap[] baseFrames;
    protected PointF position;
    protected PointF velocity;
    /**
     * Velocity before the last setVelocity call, used to keep the old heading once the sprite
     * stops.
     */
    protected PointF prevVelocity;
    protected int frameIndex = 0;
    protected int frameTick = 0;
    /**
     * Extra advance calls each frame stays on screen while moving; 0 changes frame on every call.
     */
    protected int frameDelay = 0;
    protected Context context;
    protected ChangeType state = ChangeType.added;
    protected Player player;
    /**
     * Shared id counter; it resets to 0 on reaching Integer.MAX_VALUE, so that value is never
     * handed out.
     */
    private static int nextId = 0;
    private int id;
    private String className;
    /**
     * Scaled copies of position and velocity, refreshed by init, setPosition, setVelocity and
     * advance, and read by toSnapshot.
     */
    private Float scaledX;
    private Float scaledY;
    private Float scaledDx;
    private Float scaledDy;

    public Sprite (Context context, int resourceId, PointF position, PointF velocity, Player player) {
        this.context = context;
        baseFrames = new Bitmap[1];
        baseFrames[0] = BitmapFactory.decodeResource(this.context.getResources(), resourceId);
        this.position = position;
        this.velocity = velocity;
        this.player = player;
        init();
        setFrames(baseFrames);
    }
    public Sprite (Context context, int resourceId, PointF position, Player player) {
        this.context = context;
        baseFrames = new Bitmap[1];
        baseFrames[0] = BitmapFactory.decodeResource(this.context.getResources(), resourceId);
        this.position = position;
        velocity = new PointF(0, 0);
        this.player = player;
        init();
        setFrames(baseFrames);
    }
    public Sprite (Context context, Bitmap bitmap, PointF position, Player player) {
        this.context = context;
        baseFrames = new Bitmap[1];
        baseFrames[0] = bitmap;
        this.position = position;
        velocity = new PointF(0, 0);
        this.player = player;
        init();
        setFrames(baseFrames);
    }
    /**
     * Unlike the other constructors, this one leaves baseFrames unset until setFrames stores the
     * given bitmaps.
     */
    public Sprite (Context context, Bitmap[] bitmaps, PointF position, PointF velocity, Player player) {
        this.context = context;
        this.position = position;
        this.velocity = velocity;
        this.player = player;
        init();
        setFrames(bitmaps);
    }
    public Sprite (Context context, Bitmap[] bitmaps, PointF position, Player player) {
        this.context = context;
        baseFrames = bitmaps;
        this.position = position;
        velocity = new PointF(0, 0);
        this.player = player;
        init();
        setFrames(baseFrames);
    }

    /**
     * atan2 gives the heading in degrees and 90 is added. Moving straight up the screen, dir (0,
     * -1), gives 0 degrees; moving right, (1, 0), gives 90.
     */
    protected static Bitmap rotateBitmap(Bitmap bitmap, PointF dir) {
        float rotationAngleDegree = (float) ((float) Math.atan2(dir.y, dir.x) * (180 / Math.PI));
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleDegree + 90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    /**
     * Returns a vector of length speed pointing from source to target, or (0, 0) when they
     * coincide. On a vertical or horizontal line the whole speed goes on that axis; otherwise the
     * slope splits it. Example: source (0, 0), target (3, 4), speed 10 gives slope 4/3, x = 10 /
     * sqrt(1 + 16/9) = 6 and y = 8.
     */
    protected static PointF computeVelocity(PointF source, PointF target, float speed) {
        float diffX = target.x - source.x;
        float diffY = target.y - source.y;
        PointF velocity;
        if (diffX == 0 && diffY == 0) {
            velocity = new PointF(0, 0);
        }
        else {
            float velocityX, velocityY;
            if (diffX == 0) {
                velocityY = speed;
                velocityX = 0;
            } else if (diffY == 0) {
                velocityX = speed;
                velocityY = 0;
            } else {
                float slope = diffY / diffX;
                velocityX = (float) (speed / Math.sqrt(1 + (slope * slope)));
                velocityY = slope * velocityX;
            }

            // if target is left side of source, invert velocity
            if (diffX < 0 && velocityX > 0 || diffX > 0 && velocityX < 0) velocityX = velocityX * -1;
            // if target is up of source, invert velocity
            if (diffY < 0 && velocityY > 0 || diffY > 0 && velocityY < 0) velocityY = velocityY * -1;
            // By here the signs match the target's side. For target (-3, -4) the slope is still
            // 4/3, so 6 and 8 are flipped to -6 and -8.
            velocity = new PointF(velocityX, velocityY);
        }
        return velocity;
    }
    /**
     * New array with each base frame rotated to the velocity, in the same order.
     */
    protected static Bitmap[] rotateFrames(Bitmap[] baseFrames, PointF velocity) {
        Bitmap[] frames = new Bitmap[baseFrames.length];
        for (int i = 0; i < baseFrames.length; i++) {
            frames[i] = rotateBitmap(baseFrames[i], velocity);
        }
        return frames;
    }
    /**
     * Assigns the next id and caches the class name and scaled values. It reads position and
     * velocity, so every constructor sets those first.
     */
    private void init() {
        id = nextId;
        nextId ++;
        if (nextId == Integer.MAX_VALUE) nextId = 0;
        className = this.getClass().getName();
        scaledX = SplashActivity.scale(position.x);
        scaledY = SplashActivity.scale(position.y);
        scaledDx = SplashActivity.scale(velocity.x);
        scaledDy = SplashActivity.scale(velocity.y);
    }
    /**
     * Chooses the frames to draw: rotated to velocity while moving, rotated to prevVelocity when
     * stopped after moving, and unrotated when neither has a direction.
     */
    private void updateFrames() {
        if (velocity.x == 0 && velocity.y == 0) {
            if (prevVelocity == null || prevVelocity.x == 0 && prevVelocity.y == 0) {
                frames = baseFrames;
            }
            else frames = rotateFrames(baseFrames, prevVelocity);
        } else frames = rotateFrames(baseFrames, velocity);
    }
    abstract public int getLayer();
    abstract public int getReachDistance();
    /**
     * Packs id, owner, class name, scaled position and velocity, layer, frame index and change
     * state. It then resets state to normal, so each change shows up in one snapshot only.
     */
    public PlaneUpdate toSnapshot() {
        PlaneUpdate result = new PlaneUpdate(id, player);
        result.setName(className);
        result.setPosX(scaledX);
        result.setPosY(scaledY);
        result.setDx(scaledDx);
        result.setDy(scaledDy);
        result.setLayer(getLayer());
        result.setFrame(frameIndex);
        result.setChangeType(state);
        state = ChangeType.normal;
        return result;
    }
    public void setId (int id) {
        this.id = id;
    }
    // return id of this sprite
    public int getId() {
        return id;
    }
    // return position of this sprite
    public PointF getPosition() {
        return position;
    }
    // return top-left position of this sprite (for drawing)
    public PointF getTopLeft() {
        // Centres the current frame on position. The halves use integer division, so a
        // 33-pixel-wide frame starts 16 pixels left of centre.
        return new PointF(position.x - frame.getWidth() / 2, position.y - frame.getHeight() / 2);
    }
    // return velocity of this sprite
    public PointF getVelocity() {
        return velocity;
    }
    public ChangeType getState() {
        return state;
    }
    public Player getPlayer() {
        return player;
    }

    /** Setters */
    protected void  setFrames(Bitmap[] frames) {
        // Replaces the base frames, rotates them to the heading and restarts the animation at
        // frame 0; every constructor calls it after init.
        baseFrames = frames;
        updateFrames();
        frameIndex = 0;
        frameTick = 0;
        frame = this.frames[frameIndex];
    }
    public void setFrame (int frameIndex) {
        this.frameIndex = frameIndex;
        // An index at or past the end wraps to 0 and restarts the tick; otherwise the tick is
        // kept.
        if (this.frameIndex >= frames.length) {
            this.frameIndex = 0;
            frameTick = 0;
        }
        frame = frames[this.frameIndex];
    }
    public void setPosition(PointF position) {
        // Stores a copy, so later changes to the caller's point don't move the sprite.
        this.position = new PointF(position.x, position.y);
        scaledX = SplashActivity.scale(this.position.x);
        scaledY = SplashActivity.scale(this.position.y);
    }
    public void setVelocity(PointF velocity) { // change velocity
        // Saved before overwriting so updateFrames can keep the old heading after a stop.
        prevVelocity = new PointF(this.velocity.x, this.velocity.y);
        this.velocity = velocity;
        scaledDx = SplashActivity.scale(this.velocity.x);
        scaledDy = SplashActivity.scale(this.velocity.y);
        // A zero velocity leaves frames rotated to the last heading.
        if (velocity.x != 0 || velocity.y != 0) updateFrames();
        // Marks the change so the next snapshot reports it.
        state = ChangeType.updated;
    }

    // return the bounds of this sprite
    public RectF getBounds() {
        return computeBounds();
    }
    // carry out the transformations of this sprite
    public void advance() {
        // Moves one step per call into a fresh PointF, so points handed out earlier by getPosition
        // keep their values.
        position = new PointF(position.x + velocity.x, position.y + velocity.y);
        scaledX = SplashActivity.scale(position.x);
        scaledY = SplashActivity.scale(position.y);
        // Animates only while moving. With frameDelay 2 the frame changes on every third call and
        // wraps to 0 after the last.
        if (velocity.x != 0 || velocity.y != 0) {
            if (frameTick < frameDelay) frameTick++;
            else {
                frameIndex++;
                frameTick = 0;
                if (frameIndex >= frames.length) frameIndex = 0;
                frame = frames[frameIndex];
            }
        }
    }
    // return the current frame of this sprite
    public Bitmap getCurrentFrame() {
        return frame;
    }
    public RectF computeBounds() {
        PointF topLeft = getTopLeft();
        // Rectangle of the current frame's size centred on position, so rotated frames change the
        // bounds.
        return new RectF(topLeft.x, topLeft.y, topLeft.x + frame.getWidth(), topLeft.y + frame.getHeight());
    }
    public PlaneUpdate remove() {
        // The returned snapshot carries deleted; toSnapshot then sets state back to normal.
        state = ChangeType.deleted;
        return toSnapshot();
    }
}

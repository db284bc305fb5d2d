/*
 * Defines what every game level shares. Subclasses supply the name, description, items, rewards,
 * level chain and a play script. This class adds star rating, unlock checks against the stored
 * player profile, and a set of attack patterns that spawn sprites at points on the view's border.
 * start first lays out eight anchor points and sets the spacing fields spread and step from the
 * bomb bitmap, then runs play, so the pattern helpers rely on initPoints having run. Each pattern
 * picks border points through randomPerimeterPoint, shiftAlongEdge and projectToEdge, then an *At
 * helper asks the view for a target building and adds one sprite per point that finds one.
 */
package com.misazo.BomberCommander.level;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.GameState;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.PlayerProfile;
import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.sprite.Artillery;
import com.misazo.BomberCommander.sprite.Boat;
import com.misazo.BomberCommander.sprite.Cannon;
import com.misazo.BomberCommander.sprite.Cruiser;
import com.misazo.BomberCommander.sprite.Frigate;
import com.misazo.BomberCommander.sprite.Mine;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Submarine;
import com.misazo.BomberCommander.sprite.Transport;
import com.misazo.BomberCommander.sprite.Truck2;
import com.misazo.BomberCommander.sprite.building.Building;

import java.io.Serializable;
import java.util.List;

public abstract class Level implements Serializable{
	/**
	 * Drawable resource id given to the constructor and decoded by loadIcon.
	 */
	private int imageId;
	/**
	 * Eight anchor points at the corners and edge midpoints, in coordinates from (0,0) to
	 * (width,height) of the view bounds; they stay null until start runs initPoints.
	 */
	protected PointF topLeft, topMiddle, topRight, middleLeft, middleRight,
	bottomLeft, bottomMiddle, bottomRight;
	/**
	 * Gap between the centre shot and its neighbours in the triple and wide patterns; initPoints
	 * replaces this default with three bomb widths.
	 */
	private int spread = 100;
	/**
	 * Gap between shots in the line patterns and the outward depth of the wide pattern's rows;
	 * initPoints replaces this default with two bomb widths.
	 */
	private int step = 75;

	abstract public String getName();
	abstract public String getDescription(Context context);
	abstract public List buildItems(Context context, int width, int height);
	/**
	 * Runs the level's script on the caller's thread; start calls it only after initPoints, so the
	 * anchor points and spacing are ready, and an InterruptedException thrown from it ends the run
	 * without error.
	 */
	abstract public void play(GameView gameView) throws InterruptedException;
	/**
	 * Level that must be completed first; isAvailable checks its name in the player profile.
	 */
	abstract protected Level getPrerequisite();
	abstract public List getRewards(Context context);

	/**
	 * Levels are untimed unless a subclass overrides this.
	 */
	public boolean isTimed(){
		return false;
	}

	/**
	 * Decodes the constructor's drawable id into a new Bitmap on each call.
	 */
	public Bitmap loadIcon(Context context){
		return BitmapFactory.decodeResource(context.getResources(), imageId);
	}
	/**
	 * Rates a run by the share of strikes that sank something. An unfinished run gets 0 stars.
	 * Otherwise 90 percent or more gives 3 stars, 70 or more gives 2, and anything lower gives 1;
	 * for example 9 of 10 rates 90.0 for 3 stars and 7 of 10 rates 70.0 for 2. The division is in
	 * float, so zero strikes gives Infinity (3 stars) when sunkCount is positive, and NaN (1 star,
	 * because every comparison fails) when it is zero.
	 */
	public int starRating(boolean finished, int score, int sunkCount, int strikeCount){
		int stars = 0;
		if(finished){
			float rating = 100.0f * (sunkCount / (float) strikeCount);
			if(rating >= 90.0f){
				stars = 3;
			}else if(rating >= 70.0f){
				stars = 2;
			}else{
				stars = 1;
			}
		}
		return stars;
	}

	/**
	 * -1 is the int colour 0xFFFFFFFF, opaque white, used unless a subclass overrides it.
	 */
	public int getTextColor(){
		return -1;
	}
	public Level(int imageId){
		this.imageId = imageId;
	}
	public abstract Level getNextLevel();
	/**
	 * Fills the totalx string resource with count as its only format argument.
	 */
	protected String formatCount(Context context, int count){
		return String.format(context.getResources().getString(R.string.totalx), count);
	}
	/**
	 * Fills the levelProgress string resource with number then total, in that order.
	 */
	protected String formatProgress(Context context, int number, int total){
		return String.format(context.getResources().getString(R.string.levelProgress), number, total);
	}
	/**
	 * Reads the best stars stored under this level's name through a new PlayerProfile.
	 */
	public int getBestStars(Context context){
		return new PlayerProfile(context).getStars(getName());
	}
	// a level without a prerequisite is always available
	public boolean isAvailable(Context context){
		Level prerequisite = getPrerequisite();
		return prerequisite == null ? true : new PlayerProfile(context).isCompleted(prerequisite.getName());
	}
	public boolean isBonus(){
		return false;
	}
	/**
	 * initPoints must come before play because the pattern helpers read the anchor points, spread
	 * and step. An interrupt raised anywhere in play, including its sleeps, is caught here and
	 * ends the script with no further action.
	 */
	public void start(GameView view){
		try {
			initPoints(view);
			play(view);
		} catch (InterruptedException e) {
		}
	}
	// moves a point lying on the boundary outwards, off the screen, by offset
	private PointF projectToEdge(PointF p, RectF boundary, int offset){
		float width = boundary.right - boundary.left;
		float height = boundary.bottom - boundary.top;
		PointF ret;
		// Sides are tested by exact float equality in the order left, right, top. A corner
		// therefore counts as left or right, and a point that matches none is treated as bottom
		// and pushed below. Example: width 800 and offset 40 turn (800, 300) into (840, 300).
		if(p.x == 0){
			ret = new PointF(-offset, p.y);
		}else if(p.x == width){
			ret = new PointF(width + offset, p.y);
		}else if(p.y == 0){
			ret = new PointF(p.x, -offset);
		}else{
			ret = new PointF(p.x, height + offset);
		}
		return ret;
	}
	/**
	 * Draws a whole-number distance below the perimeter 2*(width+height) and maps it to a point:
	 * top edge left to right, right edge top to bottom, bottom edge left to right, then left edge
	 * top to bottom. With width 800 and height 480, val 1000 gives (800, 200), val 1500 gives
	 * (220, 480) and val 2200 gives (0, 120). Coordinates start at 0, not at boundary.left or
	 * boundary.top.
	 */
	public static PointF randomPerimeterPoint(RectF boundary){
		float width = boundary.right - boundary.left;
		float height = boundary.bottom - boundary.top;
		int val = (int)(Math.random() * (2 * (width + height)));
		if(val < width){
			return new PointF(val, 0);
		}else if(val < width + height){
			return new PointF(width, val - (int)width);
		}else if(val < width + height + width){
			return new PointF(val - (int)(width + height), height);
		}else{
			return new PointF(0, val - (int)(width + height + width));
		}
	}
	// random point on the boundary, placed on the side opposite to p
	public static PointF mirroredEdgePoint(RectF boundary, PointF p){
		float x = 0, y = 0;
		float width = boundary.right - boundary.left;
		float height = boundary.bottom - boundary.top;
		// The candidate lies on the top edge when val is below width, otherwise on the left edge;
		// since val is below width+height, the second branch takes every remaining value.
		int val = (int)(Math.random() * (width + height));
		if(val < width){
			y = 0;
			x = val;
		}else if(val < width + height){
			y = val - (int)width;
			x = 0;
		}
		// x is flipped when p is in the left half and y when p is in the upper half. A top-edge
		// candidate thus moves to the bottom edge for p in the upper half, and a left-edge
		// candidate moves to the right edge for p in the left half. Example, 800 by 480 with p
		// (100, 50): val 300 gives (300, 0), mirrored to (500, 480).
		if(p.x > width / 2f){
			x += 0;
		}else{
			x = width - x;
		}
		if(p.y > height / 2f){
			y += 0;
		}else{
			y = height - y;
		}
		return new PointF(x, y);
	}
	// moves a boundary point along its edge, wrapping round a corner onto the adjacent edge
	private PointF shiftAlongEdge(RectF boundary, PointF p, int shift){
		float x, y, overflow;
		float width = boundary.right - boundary.left;
		float height = boundary.bottom - boundary.top;
		PointF ret;
		// Points on the left or right edge slide vertically; every other point, including those on
		// the top or bottom, slides horizontally. Corners pass this first test, so they move
		// vertically.
		if(p.x == 0 || p.x == width){
			y = p.y + shift;
			x = p.x;
			// Overflow past the top or bottom corner continues along that horizontal edge, inward
			// from the point's side. Example, 800 by 480: (800, 440) shifted by 150 reaches y 590,
			// overflows by 110 and becomes (690, 480).
			if(y < 0){
				overflow = 0 - y;
				x = p.x == 0 ? overflow + p.x : p.x - overflow;
				y = 0;
			}else if(y > height){
				overflow = y - height;
				x = p.x == 0 ? overflow + p.x : p.x - overflow;
				y = height;
			}
			ret = new PointF(x, y);
		}else{
			x = p.x + shift;
			y = p.y;
			// Overflow past a left or right corner turns onto that vertical edge, going down from
			// the top edge and up from any other row. Example: (50, 0) shifted by -100 reaches x
			// -50 and becomes (0, 50).
			if(x < 0){
				overflow = 0 - x;
				y = p.y == 0 ? overflow + p.y : p.y - overflow;
				x = 0;
			}else if(x > width){
				overflow = x - width;
				y = p.y == 0 ? overflow + p.y : p.y - overflow;
				x = width;
			}
			ret = new PointF(x, y);
		}
		return ret;
	}
	/**
	 * Sleeps the given time, then keeps sleeping in one-second steps while the view reports
	 * Paused, so script timing does not advance during a pause. An interrupt propagates up to
	 * start.
	 */
	protected void waitWhilePaused(int milliseconds, GameView gameView) throws InterruptedException{
		Thread.sleep(milliseconds);
		while(gameView.getGameState() == GameState.Paused){
			Thread.sleep(1000);
		}
	}
	/**
	 * Asks the view for a target building for this player at p. When findTarget returns null
	 * nothing spawns; otherwise a Boat is added at a copy of p, so later changes to p do not move
	 * the sprite.
	 */
	protected void strikeAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Boat(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	/**
	 * Single shot at a random perimeter point; each other *Random helper does the same for its own
	 * layout.
	 */
	protected void strikeRandom(GameView gameView, Player player){
		strikeAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Three shots along the edge: p itself and points spread before and after it, each wrapping
	 * round a corner through shiftAlongEdge. Each point looks up its own target, so any of the
	 * three may spawn nothing.
	 */
	protected void strikeTriple(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread);
		PointF middle = new PointF(p.x, p.y);
		PointF after = shiftAlongEdge(boundary, p, spread);
		strikeAt(gameView, before, player);
		strikeAt(gameView, middle, player);
		strikeAt(gameView, after, player);
	}
	protected void strikeTripleRandom(GameView gameView, Player player){
		strikeTriple(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Seven shots in three staggered rows. Two sit on the edge half a spread either side of p,
	 * three are pushed step/2 outward at -spread, 0 and +spread, and the first two are repeated a
	 * full step outward. Example on the top edge with a 40-pixel bomb (spread 120, step 80) and p
	 * (400, 0): (340,0), (460,0), (280,-40), (400,-40), (520,-40), (340,-80), (460,-80).
	 */
	protected void strikeWide(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread/2);
		PointF after = shiftAlongEdge(boundary, p, spread/2);
		strikeAt(gameView, before, player);
		strikeAt(gameView, after, player);
		int s = step/2;
		PointF pb = projectToEdge(shiftAlongEdge(boundary, p, -spread), boundary, s);
		PointF middle = projectToEdge(p, boundary, s);
		PointF pa = projectToEdge(shiftAlongEdge(boundary, p, spread), boundary, s);
		strikeAt(gameView, pb, player);
		strikeAt(gameView, middle, player);
		strikeAt(gameView, pa, player);
		s = step;
		strikeAt(gameView, projectToEdge(before, boundary, s), player);
		strikeAt(gameView, projectToEdge(after, boundary, s), player);
	}
	protected void strikeWideRandom(GameView gameView, Player player){
		strikeWide(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Five shots a step apart along the edge, two on each side of p, placed in order from -2*step
	 * to +2*step. With step 80, a top-edge p (400, 0) gives x 240, 320, 400, 480 and 560.
	 */
	protected void strikeLine(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF b2 = shiftAlongEdge(boundary, p, -(step*2));
		PointF b1 = shiftAlongEdge(boundary, p, -step);
		PointF middle = new PointF(p.x, p.y);
		PointF a1 = shiftAlongEdge(boundary, p, step);
		PointF a2 = shiftAlongEdge(boundary, p, step*2);
		strikeAt(gameView, b2, player);
		strikeAt(gameView, b1, player);
		strikeAt(gameView, middle, player);
		strikeAt(gameView, a1, player);
		strikeAt(gameView, a2, player);
	}
	protected void strikeLineRandom(GameView gameView, Player player){
		strikeLine(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Same as strikeAt but spawns a Transport; the bomb patterns below repeat the triple, wide and
	 * line layouts with it.
	 */
	protected void bombAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Transport(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void bombTriple(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread);
		PointF middle = new PointF(p.x, p.y);
		PointF after = shiftAlongEdge(boundary, p, spread);
		bombAt(gameView, before, player);
		bombAt(gameView, middle, player);
		bombAt(gameView, after, player);
	}
	protected void bombTripleRandom(GameView gameView, Player player){
		bombTriple(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void bombWide(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread/2);
		PointF after = shiftAlongEdge(boundary, p, spread/2);
		bombAt(gameView, before, player);
		bombAt(gameView, after, player);
		int s = step/2;
		PointF pb = projectToEdge(shiftAlongEdge(boundary, p, -spread), boundary, s);
		PointF middle = projectToEdge(p, boundary, s);
		PointF pa = projectToEdge(shiftAlongEdge(boundary, p, spread), boundary, s);
		bombAt(gameView, pb, player);
		bombAt(gameView, middle, player);
		bombAt(gameView, pa, player);
		s = step;
		bombAt(gameView, projectToEdge(before, boundary, s), player);
		bombAt(gameView, projectToEdge(after, boundary, s), player);
	}
	protected void bombWideRandom(GameView gameView, Player player){
		bombWide(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void bombLine(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF b2 = shiftAlongEdge(boundary, p, -(step*2));
		PointF b1 = shiftAlongEdge(boundary, p, -step);
		PointF middle = new PointF(p.x, p.y);
		PointF a1 = shiftAlongEdge(boundary, p, step);
		PointF a2 = shiftAlongEdge(boundary, p, step*2);
		bombAt(gameView, b2, player);
		bombAt(gameView, b1, player);
		bombAt(gameView, middle, player);
		bombAt(gameView, a1, player);
		bombAt(gameView, a2, player);
	}
	protected void bombLineRandom(GameView gameView, Player player){
		bombLine(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Cruiser counterpart of strikeAt; the blast patterns built on it offer only triple and line
	 * layouts.
	 */
	protected void blastAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Cruiser(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void blastTriple(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread);
		PointF middle = new PointF(p.x, p.y);
		PointF after = shiftAlongEdge(boundary, p, spread);
		blastAt(gameView, before, player);
		blastAt(gameView, middle, player);
		blastAt(gameView, after, player);
	}
	protected void blastTripleRandom(GameView gameView, Player player){
		blastTriple(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void blastLine(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF b2 = shiftAlongEdge(boundary, p, -(step*2));
		PointF b1 = shiftAlongEdge(boundary, p, -step);
		PointF middle = new PointF(p.x, p.y);
		PointF a1 = shiftAlongEdge(boundary, p, step);
		PointF a2 = shiftAlongEdge(boundary, p, step*2);
		blastAt(gameView, b2, player);
		blastAt(gameView, b1, player);
		blastAt(gameView, middle, player);
		blastAt(gameView, a1, player);
		blastAt(gameView, a2, player);
	}
	protected void blastLineRandom(GameView gameView, Player player){
		blastLine(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Artillery counterpart of strikeAt, used by the rocket single, triple and line patterns.
	 */
	protected void rocketAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Artillery(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void rocketRandom(GameView gameView, Player player){
		rocketAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void rocketTriple(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread);
		PointF middle = new PointF(p.x, p.y);
		PointF after = shiftAlongEdge(boundary, p, spread);
		rocketAt(gameView, before, player);
		rocketAt(gameView, middle, player);
		rocketAt(gameView, after, player);
	}
	protected void rocketTripleRandom(GameView gameView, Player player){
		rocketTriple(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void rocketLine(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF b2 = shiftAlongEdge(boundary, p, -(step*2));
		PointF b1 = shiftAlongEdge(boundary, p, -step);
		PointF middle = new PointF(p.x, p.y);
		PointF a1 = shiftAlongEdge(boundary, p, step);
		PointF a2 = shiftAlongEdge(boundary, p, step*2);
		rocketAt(gameView, b2, player);
		rocketAt(gameView, b1, player);
		rocketAt(gameView, middle, player);
		rocketAt(gameView, a1, player);
		rocketAt(gameView, a2, player);
	}
	protected void rocketLineRandom(GameView gameView, Player player){
		rocketLine(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Truck2 counterpart of strikeAt, used by the missile single, triple, wide and line patterns.
	 */
	protected void missileAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Truck2(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void missileRandom(GameView gameView, Player player){
		missileAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void missileTriple(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread);
		PointF middle = new PointF(p.x, p.y);
		PointF after = shiftAlongEdge(boundary, p, spread);
		missileAt(gameView, before, player);
		missileAt(gameView, middle, player);
		missileAt(gameView, after, player);
	}
	protected void missileTripleRandom(GameView gameView, Player player){
		missileTriple(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void missileWide(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread/2);
		PointF after = shiftAlongEdge(boundary, p, spread/2);
		missileAt(gameView, before, player);
		missileAt(gameView, after, player);
		int s = step/2;
		PointF pb = projectToEdge(shiftAlongEdge(boundary, p, -spread), boundary, s);
		PointF middle = projectToEdge(p, boundary, s);
		PointF pa = projectToEdge(shiftAlongEdge(boundary, p, spread), boundary, s);
		missileAt(gameView, pb, player);
		missileAt(gameView, middle, player);
		missileAt(gameView, pa, player);
		s = step;
		missileAt(gameView, projectToEdge(before, boundary, s), player);
		missileAt(gameView, projectToEdge(after, boundary, s), player);
	}
	protected void missileWideRandom(GameView gameView, Player player){
		missileWide(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void missileLine(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF b2 = shiftAlongEdge(boundary, p, -(step*2));
		PointF b1 = shiftAlongEdge(boundary, p, -step);
		PointF middle = new PointF(p.x, p.y);
		PointF a1 = shiftAlongEdge(boundary, p, step);
		PointF a2 = shiftAlongEdge(boundary, p, step*2);
		missileAt(gameView, b2, player);
		missileAt(gameView, b1, player);
		missileAt(gameView, middle, player);
		missileAt(gameView, a1, player);
		missileAt(gameView, a2, player);
	}
	protected void missileLineRandom(GameView gameView, Player player){
		missileLine(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Frigate counterpart of strikeAt, used by the mine single, triple, wide and line patterns.
	 */
	protected void mineAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Frigate(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void mineRandom(GameView gameView, Player player){
		mineAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void mineTriple(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread);
		PointF middle = new PointF(p.x, p.y);
		PointF after = shiftAlongEdge(boundary, p, spread);
		mineAt(gameView, before, player);
		mineAt(gameView, middle, player);
		mineAt(gameView, after, player);
	}
	protected void mineTripleRandom(GameView gameView, Player player){
		mineTriple(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void mineWide(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF before = shiftAlongEdge(boundary, p, -spread/2);
		PointF after = shiftAlongEdge(boundary, p, spread/2);
		mineAt(gameView, before, player);
		mineAt(gameView, after, player);
		int s = step/2;
		PointF pb = projectToEdge(shiftAlongEdge(boundary, p, -spread), boundary, s);
		PointF middle = projectToEdge(p, boundary, s);
		PointF pa = projectToEdge(shiftAlongEdge(boundary, p, spread), boundary, s);
		mineAt(gameView, pb, player);
		mineAt(gameView, middle, player);
		mineAt(gameView, pa, player);
		s = step;
		mineAt(gameView, projectToEdge(before, boundary, s), player);
		mineAt(gameView, projectToEdge(after, boundary, s), player);
	}
	protected void mineWideRandom(GameView gameView, Player player){
		mineWide(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	protected void mineLine(GameView gameView, PointF p, Player player){
		RectF boundary = gameView.getBounds();
		PointF b2 = shiftAlongEdge(boundary, p, -(step*2));
		PointF b1 = shiftAlongEdge(boundary, p, -step);
		PointF middle = new PointF(p.x, p.y);
		PointF a1 = shiftAlongEdge(boundary, p, step);
		PointF a2 = shiftAlongEdge(boundary, p, step*2);
		mineAt(gameView, b2, player);
		mineAt(gameView, b1, player);
		mineAt(gameView, middle, player);
		mineAt(gameView, a1, player);
		mineAt(gameView, a2, player);
	}
	protected void mineLineRandom(GameView gameView, Player player){
		mineLine(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Unlike strikeAt, this passes true as findTarget's third argument, then adds a Mine sprite
	 * when a building comes back.
	 */
	protected void flareAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player, true);
		if(building != null){
			gameView.addSprite(new Mine(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void flareRandom(GameView gameView, Player player){
		flareAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Submarine counterpart of strikeAt, using the two-argument findTarget.
	 */
	protected void flameAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player);
		if(building != null){
			gameView.addSprite(new Submarine(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void flameRandom(GameView gameView, Player player){
		flameAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Uses the same three-argument findTarget call as flareAt, but spawns a Cannon.
	 */
	protected void beaconAt(GameView gameView, PointF p, Player player){
		Building building = gameView.findTarget(p, player, true);
		if(building != null){
			gameView.addSprite(new Cannon(gameView.getGameContext(), new PointF(p.x, p.y), building, player));
		}
	}
	protected void beaconRandom(GameView gameView, Player player){
		beaconAt(gameView, randomPerimeterPoint(gameView.getBounds()), player);
	}
	/**
	 * Polls the enemy count about once a second, waiting through pauses, until it reaches zero.
	 * winLevel is called only if the state is still Playing at that moment, so a run already in
	 * another state is not turned into a win. An interrupt leaves before any win.
	 */
	protected void waitUntilFinished(GameView gameView) throws InterruptedException{
		while(gameView.getEnemyCount() > 0){
			waitWhilePaused(1000, gameView);
		}
		if(gameView.getGameState() == GameState.Playing){
			gameView.winLevel();
		}
	}
	/**
	 * Rebuilds the anchor points from the current bounds on every start, so an 800 by 480 view
	 * puts middleLeft at (0, 240) and bottomRight at (800, 480). Spacing then scales to the bomb
	 * drawable: spread becomes three bomb widths and step two, so a 40-pixel bomb gives spread 120
	 * and step 80.
	 */
	private void initPoints(GameView gameView){
		RectF boundary = gameView.getBounds();
		float width = boundary.right - boundary.left;
		float height = boundary.bottom - boundary.top;
		float middleDividerX = width/2;
		float middleDividerY = height/2;
		topLeft = new PointF(0,0);
		topMiddle = new PointF(middleDividerX, 0);
		topRight = new PointF(width, 0);
		middleLeft = new PointF(0, middleDividerY);
		middleRight = new PointF(width, middleDividerY);
		bottomLeft = new PointF(0, height);
		bottomMiddle = new PointF(middleDividerX, height);
		bottomRight = new PointF(width, height);
		Bitmap bombBitmap = BitmapFactory.decodeResource(gameView.getGameContext().getResources(), R.drawable.bomb);
		spread = bombBitmap.getWidth() * 3;
		step = bombBitmap.getWidth() * 2;
	}
}

package com.misazo.BomberCommander;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Aircraft;
import com.misazo.BomberCommander.sprite.Artillery;
import com.misazo.BomberCommander.sprite.Boat;
import com.misazo.BomberCommander.sprite.Cannon;
import com.misazo.BomberCommander.sprite.Cruiser;
import com.misazo.BomberCommander.sprite.Frigate;
import com.misazo.BomberCommander.sprite.Mine;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Rock;
import com.misazo.BomberCommander.sprite.Sprite;
import com.misazo.BomberCommander.sprite.Submarine;
import com.misazo.BomberCommander.sprite.Transport;
import com.misazo.BomberCommander.sprite.Truck2;
import com.misazo.BomberCommander.sprite.Vessel;

/**
 * Base class for any view that displays the game.
 */
public abstract class AbstractGameView extends View {
	
	protected Context context;
	
	//the active game level / skin
	protected Level level;
	protected PlayerProfile progress;
	//the game area
	protected RectF gameRect;
	//the width of game area
	protected int width;
	//the height of game area
	protected int height;
	//the scaled background
	protected Bitmap scaledBackground;
	//background x coordinate
	protected int backgroundX;
	//background y coordinate
	protected int backgroundY;
	//bounds in device off the game window
	protected android.graphics.Rect bounds = null;
	//Height of score / health bars
	public static int barHeight = 20;
	//Height of additional panel
	public static int panelHeight = 80;
	//Text size for drawing
	public static int textSize = 30;
	//Typeface for drawing text
	protected android.graphics.Typeface typeface;
	//Text size for state messages
	public static int largeTextSize = 50;
	//Scale of the game compared to default
	public static float scale = 1;
	//reference to image
	protected Bitmap background;
	//maximum health
	protected volatile int player1Capacity;
	//current health
	protected volatile int player1Health;
	//Frame for panel items
	protected Drawable frameDrawable;
	//Frame around the whole panel
	protected Drawable panelDrawable;

	//the spawn locations
	protected java.util.List<SpawnInfo> spawns = new java.util.ArrayList<SpawnInfo>();
	//the current selected spawn location
	protected volatile int selectedIndex = 0;
	//Boolean value indicating is sound currently enabled
	private boolean soundEnabled = true;
	
	//mapping of sound ids to their media players
	protected java.util.HashMap soundPlayers = new java.util.HashMap();
	//the current game state
	protected volatile GameState state = GameState.Playing;
	//current game mode
	protected volatile GameMode mode = GameMode.singlePlayer;
	//indicator is drawing in progress
	protected volatile boolean drawing = false;
	//player one score
	protected volatile int player1Score = 0;
	//player two score
	protected volatile int player2Score = 0;

	//a list of sprites for each layer
	protected java.util.HashMap<Integer, java.util.List<Sprite>> layers = new java.util.HashMap<Integer, java.util.List<Sprite>>();
	
	//rocks drawn right after the sprites of layer 2
	protected java.util.List<Rock> entities = new java.util.ArrayList<Rock>();
	
	public AbstractGameView(Context context){
		super(context);
		init(context);
	}
	
	public AbstractGameView(Context context, AttributeSet attributes){
		super(context, attributes);
		init(context);
	}
	
	public AbstractGameView(Context context, AttributeSet attributes, int defStyle){
		super(context, attributes, defStyle);
		init(context);
	}
	
	/**
	 * Hook for subclasses to initialize member variables.
	 * @param context the activity that contains the view
	 */
	protected void init(Context context){ }
	
	/**
	 * Sets the bounds at which the game should be drawn
	 * @param bounds The bounds to use
	 */
	public void setGameBounds(android.graphics.Rect bounds, GameMode mode){
		this.mode = mode;
		this.bounds = bounds;
		
		// Bounds must be non-null; they define the game area and all sprite scaling.
		applySize(true, this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
	}
	
	/**
	 * Set the level whose background image is used
	 * @param skin The level to use
	 */
	public void setLevel(Level level){
		this.level = level;
		// onDraw uses scaledBackground, so fitBackground must run after this.
		background = this.level.loadIcon(this.context);
	}
	
	/**
	 * Add a sprite to the game
	 * @param sprite The sprite to add
	 */
	public void addSprite(Sprite sprite) {
		synchronized(layers) {			
			// resetSprites must have run, and getLayer() must be 0 to 6; any other layer has no
			// list and get returns null.
			layers.get(sprite.getLayer()).add(sprite);
		}
		
		// Sound is chosen by type, and these four are checked before Vessel.
		if (sprite instanceof Frigate ||
				sprite instanceof Artillery || 
				sprite instanceof Cannon || 
				sprite instanceof Submarine) {
			playSound(R.raw.motor);
		} else if (sprite instanceof Vessel){
			playSound(R.raw.boatsound);
		}
	}
	
	/**
	 * Computes the locations of the game elements
	 * @param left The left edge of the game area
	 * @param top The top edge of the game area
	 * @param right The right edge of the game area
	 * @param bottom The bottom edge of the game area
	 */
	protected void applySize(boolean force, int left, int top, int right, int bottom){
		//get the screen resources
		Resources r = context.getResources();
		    
		//compute desired heights
		panelHeight = (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 53, r.getDisplayMetrics());
		barHeight = (int)TypedValue.applyDimension(
			    TypedValue.COMPLEX_UNIT_DIP, 13, r.getDisplayMetrics());
		textSize = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
		largeTextSize = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
	    
		//compute the scale of the game compared to default
	    scale = (float)((int)Math.sqrt((right-left) * (right - left)	+ (bottom - top) * (bottom - top)) / 932.0);

	    //compute width
	    width = right - left;
	    //compute height
	    height = bottom - top - 6 - barHeight - panelHeight;
	    
	    gameRect = new RectF(left, top, width + left, height + top);
	    
	    applyScale();
	}
	
	/**
	 * Sets the sprite speeds and values based on screen size.
	 */
	private void applyScale(){
		//set boat four speed base value
		Boat.boatSpeed = Math.max(2 * scale, 1);
		Boat.boatReach = (int)(75 * scale);

		Transport.transportSpeed = 3 * scale;
		Transport.transportReach = (int)(20 * 3 * scale);

		Cruiser.cruiserSpeed = 2 * scale;
		Cruiser.cruiserReach = (int)(150 * scale);

		Truck2.truckSpeed = 1 * scale;
		Truck2.truckReach = (int)(25 * 3 * scale);

		Frigate.frigateSpeed = 2 * scale;
		Frigate.frigateReach = (int)(100 * scale);

		Artillery.artillerySpeed = 1.5f * scale;
		Artillery.artilleryReach = (int)(50 * 3 * scale);

		Submarine.submarineSpeed = 2 * scale;
		Submarine.submarineReach = (int)(50 * 3 * scale);

		Mine.moveSpeed = 3 * scale;
		Mine.mineReach = (int)(25 * scale);

		Cannon.moveSpeed = 2 * scale;
		Cannon.cannonReach = (int)(25 * 3 * scale);

		Resources r = context.getResources();
		Missile.range = (int)TypedValue.applyDimension(
		  TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
		// At scale 1 the speed is 8 and the reach is 5; the reach is in integer pixels, so scale
		// is truncated.
		Missile.speed = (int)(8 * scale);
		Missile.reach = (Missile.speed / 2) + 1;

		Airfield.range = (int)TypedValue.applyDimension(
				  TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
		Airfield.speed = Math.round(4 * scale);
		// Airfield reach is derived from Missile.speed, which is set just above.
		Airfield.reach = (Missile.speed / 2) + 1;
	}
	/**
	 * Resets sprites on the game 
	 */
	protected void resetSprites(){
		// Layers 0 to 6 get fresh lists; sprites added before this call are dropped.
		synchronized(layers){
			layers.clear();
			layers.put(0, new java.util.ArrayList());
			layers.put(1, new java.util.ArrayList());
			layers.put(2, new java.util.ArrayList());
			layers.put(3, new java.util.ArrayList());
			layers.put(4, new java.util.ArrayList());
			layers.put(5, new java.util.ArrayList());
			layers.put(6, new java.util.ArrayList());
		}
	}
	
	/**
	 * Plays the required sound if sound effects are enabled
	 * @param sound The Id of the sound
	 */
	protected void playSound(int sound){
		try {
			if (soundEnabled) {
				android.media.MediaPlayer player = null;
				// Each sound id has one cached player, and it is reused.
				if (soundPlayers.containsKey(sound)) {
					player = (android.media.MediaPlayer)soundPlayers.get(sound);
				} else {
					player = android.media.MediaPlayer.create(context, sound);
					if (player != null) soundPlayers.put(sound, player);
				}
				//stop it if its playing
				if (player != null && player.isPlaying()) {
					player.pause();
					player.seekTo(0);
				}
				player.start();
			}
		} catch (Exception e){
			
		}
	}
	
	private void stopPlayer(android.media.MediaPlayer player) {
		if (player != null &&
				player.isPlaying()) {
			player.pause();
			player.seekTo(0);
		}
	}
	
	public void releaseSounds() {
		java.util.Iterator itr = soundPlayers.values().iterator();
		while(itr.hasNext()) {
			android.media.MediaPlayer player = (android.media.MediaPlayer)itr.next();
			stopPlayer(player);
			player.release();
		}
		// The map is cleared after release so released players are never reused; playSound then
		// creates new ones.
		this.soundPlayers.clear();
	}
	
	protected Player getLocalPlayer() {
		// A GameView instance is the first player; any other subclass is the second.
		return (this instanceof GameView) ?
				Player.Player1 : Player.Player2;
	}
	
	protected void fitBackground(int viewWidth, int viewHeight) {
		float hDiv = (float)viewHeight / background.getHeight();
		float wDiv = (float)viewWidth / background.getWidth();
		float usedDiv = wDiv;
		// The larger ratio is used so the background covers the whole view; the overflowing axis
		// is centered. For a 400x300 image in 800x480, the ratio is 2 and the y offset is (480 -
		// 600) / 2 = -60.
		if (hDiv > wDiv) usedDiv = hDiv;
		
		scaledBackground = Bitmap.createScaledBitmap(background, (int)(background.getWidth() * usedDiv),
				(int)(background.getHeight() * usedDiv), true);
		if (hDiv > wDiv) {
			backgroundX = bounds.left +
					(viewWidth - scaledBackground.getWidth()) / 2;
			backgroundY = bounds.top;
		} else {
			backgroundX = bounds.left;
			backgroundY = bounds.top + 
					(viewHeight - scaledBackground.getHeight()) / 2;
		}
	}

	private void drawHud(Canvas canvas) {
		Paint pDrawer = new Paint();
		pDrawer.setColor(Color.BLACK);
		Rect panelRect = new android.graphics.Rect(bounds.left,
				bounds.top + height,
				bounds.left + width,
				bounds.top + height + barHeight + panelHeight + 6);
		
		//draw the background
		canvas.drawRect(panelRect,
				pDrawer);
		
		int innerWidth = width - 6;
		// Integer truncation applies, so 99.9% health shows 99.
		int targetPercent = (int)
				(((float)player1Health / (float)player1Capacity) * (float)100);
		// The bar's left edge moves right as health drops. With width 800 at 50%, it spans x 400
		// to 794.
		Rect barRect = new android.graphics.Rect(bounds.left + width -
				(int)((double)innerWidth / (double)100 * targetPercent) - 3,
				bounds.top + height + 1,
				bounds.left + innerWidth,
				bounds.top + height + 3 + barHeight);
		Paint rDrawer = new Paint();
		// The color is green above 50%, yellow above 20%, and red otherwise.
		if (targetPercent > 50)
			rDrawer.setColor(Color.GREEN);
		else if (targetPercent > 20)
			rDrawer.setColor(Color.YELLOW);
		else rDrawer.setColor(Color.RED);
		
		//draw the rectangle
		canvas.drawRect(barRect, rDrawer);
		
		//draw the frame over the health rectangle
		frameDrawable.setBounds(bounds.left + 3, bounds.top + height + 3, bounds.left + width - 3, 
				bounds.top + height + 3 + barHeight);
		frameDrawable.draw(canvas);
		
		// At least one spawn is required, because the slot width divides by its count.
		int panelItemWidth = innerWidth / spawns.size();
		int existingBase = 0;
		int lowerY = bounds.top + height + 3 + barHeight;
		int upperY = bounds.top + height + 3 + barHeight + panelHeight;
		
		for (int slotIndex = 0; slotIndex < spawns.size(); slotIndex++){
			SpawnInfo currentInfo = spawns.get(slotIndex);
			
			//if the slot is currently selected
			if (slotIndex == selectedIndex){
				rDrawer = new Paint();
				rDrawer.setColor(Color.YELLOW);
				
				barRect = new android.graphics.Rect(bounds.left + existingBase + 3, lowerY, 
						bounds.left + existingBase + panelItemWidth + 3, upperY);
				canvas.drawRect(barRect, rDrawer);
			}
			
			//draw the frame over the selection
			frameDrawable.setBounds(bounds.left + existingBase + 3, lowerY, 
					bounds.left + existingBase + panelItemWidth + 3, upperY);
			frameDrawable.draw(canvas);
			
			android.graphics.Bitmap bmp = currentInfo.getIcon(getLocalPlayer(), mode);
			
			//will the boat icon fit in slot?
			if (bmp.getWidth() * currentInfo.getMaxCount() > panelItemWidth - 12){
				//scale the image
				int targetWidth = (panelItemWidth - 12) / currentInfo.getMaxCount();
				int targetHeight = (int)(((float)targetWidth / bmp.getWidth()) * bmp.getHeight());
				bmp = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true);
				//update the item
				currentInfo.setIcon(bmp);
			}
			
			//center it properly
			int panelY = (upperY - lowerY) / 2 + lowerY;
			int extraY = bmp.getHeight() / 2;
			double boatWidth = bmp.getWidth();
			double maxCount = currentInfo.getMaxCount();
			// The full row of maxCount icons is centered on the slot; only getCount of them are
			// drawn, and each stays in its fixed position as the count drops.
			int tempExisting = (int)(panelItemWidth * (slotIndex + 0.5) - 
					boatWidth * (maxCount / 2) + 3) + bounds.left;
			for (int i = 0; i < currentInfo.getCount(); i++){
				canvas.drawBitmap(bmp, 
						tempExisting + (i * 
								currentInfo.getIcon(getLocalPlayer(), mode).getWidth()),
								panelY - extraY, pDrawer);
			}
			
			existingBase += panelItemWidth;
		}
		
		//draw the panel frame
		panelDrawable.setBounds(bounds.left, 
				bounds.top + height, 
				bounds.left + width, 
				bounds.top + height + barHeight + panelHeight + 6);
		panelDrawable.draw(canvas);
	}

	/**
	 * Draws the extra overlay of an aircraft sprite on a canvas
	 */
	private void drawSpriteOverlay(Sprite sprite, Canvas canvas){
		//if sprite is an aircraft
		if (sprite instanceof Aircraft) {
			Aircraft airplane = (Aircraft)sprite;
			
			PointF position = airplane.getDestinationTopLeft();
			Bitmap drawable = sprite.getCurrentFrame();
			
			//offset sprite position
			canvas.drawBitmap(drawable, 
					bounds.left + position.x, bounds.top + position.y, null);
			
			Paint sniper = new Paint();
			sniper.setColor(Color.RED);
			canvas.drawLine(bounds.left + airplane.getCurrentPosition().x,
					bounds.top + airplane.getCurrentPosition().y,
					bounds.left + airplane.getDestination().x, 
					bounds.top + airplane.getDestination().y, sniper);
		}
	}
	
	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		try {
			//first draw the background
			canvas.drawBitmap(scaledBackground, backgroundX, backgroundY, null);
			
			synchronized(layers) {
				//get all the layers
				java.util.Iterator layers = this.layers.keySet().iterator();
				while(layers.hasNext()) {
					int layer = (Integer)layers.next();
					//draw each sprite in the layer
					java.util.Iterator itr = ((java.util.List)this.layers.get(layer)).iterator();
					while(itr.hasNext()) {
						Sprite sprite = (Sprite)itr.next();
						// Rocks are drawn only for the local player, while every other sprite is
						// always drawn.
						if ((!(sprite instanceof Rock)) ||
								(sprite.getPlayer() == getLocalPlayer())) {
							PointF position = sprite.getTopLeft();
							Bitmap drawable = sprite.getCurrentFrame();
							
							//offset sprite position
							canvas.drawBitmap(drawable, 
									bounds.left + position.x, bounds.top + position.y, null);
							
							//draw the aircraft overlay, if any
							drawSpriteOverlay(sprite, canvas);
						}
					}
					
					//after layer 2 draw the overlay sprites
					if (layer == 2) {
						itr = entities.iterator();
						while(itr.hasNext()) {
							Rock sprite = (Rock)itr.next();
							
							//only draw rocks owned by local player
							if (sprite.getPlayer() == getLocalPlayer()) {
								PointF position = sprite.getTopLeft();
								Bitmap drawable = sprite.getCurrentFrame();
										
								//offset sprite position
								canvas.drawBitmap(drawable, 
										bounds.left + position.x, bounds.top + position.y, null);
								//draw the aircraft overlay, if any
								drawSpriteOverlay(sprite, canvas);
							}
						}
					}
				}
			}
			
			//draw health / score
			drawHud(canvas);
			
			Paint bDrawer = new Paint();
			bDrawer.setTypeface(typeface);
			bDrawer.setColor(level.getTextColor());
			bDrawer.setTextSize(largeTextSize);
			String word = "";
			switch(state) {
			case Paused:
				word = context.getResources().getString(R.string.state_paused);
				break;
			case GameOverWin:
				if (mode == GameMode.twoPlayer){
					word = context.getResources().getString(R.string.state_gameover_win2);
				} else {
					word = context.getResources().getString(R.string.state_gameover_win);
				}
				break;
			case GameOverLose:
				if (mode == GameMode.twoPlayer){
					word = context.getResources().getString(R.string.state_gameover_lose2);
				} else {
					word = context.getResources().getString(R.string.state_gameover_lose);
				}
				break;
				default:
					break;
			}
			//draw the overlay for states
			canvas.drawText(word,
					bounds.left + 
					((bounds.right - bounds.left) / 2) -
					(bDrawer.measureText(word) / 2),
					bounds.top + 
					((bounds.bottom - bounds.top) / 2),
					bDrawer);
			
			bDrawer.setTextSize(textSize);
			
			//draw the user's score
			if (mode == GameMode.singlePlayer){
				canvas.drawText(context.getResources().getString(R.string.state_score) + ": " + this.player1Score, 
						bounds.left + 3, bounds.top + textSize + 3,
						bDrawer);
			} else if (mode == GameMode.twoPlayer){
				if (getLocalPlayer() ==	Player.Player1){
					canvas.drawText(context.getResources().getString(R.string.state_score) + ": " + this.player1Score, 
							bounds.left + 3, bounds.top + textSize + 3,
							bDrawer);
				} else {
					canvas.drawText(context.getResources().getString(R.string.state_score) + ": " + this.player2Score, 
							bounds.left + 3, bounds.top + textSize + 3,
							bDrawer);
				}
			}
			
			Paint rectDrawer = new Paint();
			rectDrawer.setColor(Color.BLACK);
			
			//draw borders
			if (bounds.left != 0)
				canvas.drawRect(new Rect(0, 0, bounds.left - 1, this.getHeight()),
					rectDrawer);
			
			if (bounds.top != 0)
				canvas.drawRect(new Rect(0, 0, this.getWidth(), bounds.top - 1),
					rectDrawer);
			
			if (bounds.right != this.getWidth())
				canvas.drawRect(new Rect(bounds.right + 1, 0, this.getWidth(), this.getHeight()),
					rectDrawer);
		} finally {
			// The flag is cleared even if drawing throws.
			drawing = false;
		}
	}
	
	/**
	 * Pass true to enable sound effects and false to disable sound effects
	 * @param soundEnabled Indicates if sound is enabled
	 */
	public void setSoundEnabled(boolean soundEnabled){
		this.soundEnabled = soundEnabled;
		
		// Disabling sound releases every cached player at once.
		if (!this.soundEnabled){
			releaseSounds();
		}
	}
}

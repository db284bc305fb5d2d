/*
 * Runs the game loop and touch input for a layered sprite game, keeping sprites in `layers`, an
 * integer-keyed map of lists. By use here, layer 0 holds buildings, 1 explosive structures, 3
 * vessels, vehicles, mines and cannons, 4 projectiles and 6 planes. A Timer runs a PlayTask every
 * 50 ms. `update` advances sprites, then resolves arrivals, aircraft and explosives, and removes
 * spent sprites. In two-player mode it then sends the peer a frame of changed sprites. Touches
 * place units for Player1, `launchSpawn` places them for Player2, and all access to `layers` or
 * `spawns` synchronizes on that object.
 */
package com.misazo.BomberCommander;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.FrameUpdateRequest;
import com.misazo.BomberCommander.messages.SpawnPlaneRequest;
import com.misazo.BomberCommander.sprite.Aircraft;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Animation;
import com.misazo.BomberCommander.sprite.Barracks;
import com.misazo.BomberCommander.sprite.Cannon;
import com.misazo.BomberCommander.sprite.Debris;
import com.misazo.BomberCommander.sprite.Structure;
import com.misazo.BomberCommander.sprite.Mine;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Plane;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Projectile;
import com.misazo.BomberCommander.sprite.Rock;
import com.misazo.BomberCommander.sprite.Sprite;
import com.misazo.BomberCommander.sprite.Submarine;
import com.misazo.BomberCommander.sprite.SubmarineState;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Turret;
import com.misazo.BomberCommander.sprite.Vehicle;
import com.misazo.BomberCommander.sprite.Vessel;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.Building;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * Fields such as `layers`, `spawns`, `state`, `mode`, `scale`, `bounds`, `gameRect` and the
 * Player1 scores are used here but not declared, so they come from AbstractGameView.
 */
public class GameView extends AbstractGameView {
	
	/**
	 * Sum of health over buildings not owned by Player1, refreshed by `updateCounts`; reaching 0
	 * wins a two-player level.
	 */
	protected volatile int player2Health;
	
	/**
	 * Raised by `cleanup` each time a sunk Vessel is removed; passed with `strikeCount` to
	 * `level.starRating` when the level ends.
	 */
	private volatile int sunkCount = 0;
	/**
	 * Raised in `resolveAircraft` each time a plane reaches its marker, whether it launches, bombs
	 * or drops debris.
	 */
	private volatile int strikeCount = 0;
	/**
	 * Aircraft whose path is being drawn between ACTION_DOWN and ACTION_UP for a Missile or
	 * Airfield spawn; null when no drag is in progress.
	 */
	private volatile Aircraft dragged;
	
	/**
	 * Game area widened by 100 * scale on each side, rebuilt in `applySize`; sprites whose
	 * position leaves it are removed by `cleanup`.
	 */
	RectF cleanupBounds;
	
	/**
	 * Created by `startGame` and `resume`, and cancelled and set to null by `pause` and
	 * `startGame`.
	 */
	private Timer timer;
	
	private PlayTask playTask;
	
	private Thread soundThread;
	
	/**
	 * Collects snapshots and removal updates until `sendFrame` swaps it for a fresh request while
	 * holding the `layers` lock. This keeps `removeSprite` from adding to a frame that is already
	 * being sent.
	 */
	private FrameUpdateRequest frameRequest = new FrameUpdateRequest();
	
	public GameView(Context context) {
		super(context);
		init(context);
	}
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/* Calculate distance between two points */
	public static float distance(PointF a, PointF b) {
		float x = a.x - b.x;
		float y = a.y - b.y;
		
		return (float)Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Places a Rock at the ship's own start point and builds a Warship at `target`. Its velocity
	 * is one fortieth of the vector from target to start: start (400,100) and target (0,100) give
	 * (10,0).
	 */
	private void fireWarship(float x, float y, PointF target, Player player) {
		PointF start = new PointF(x, y);
		Rock rock = new Rock(context, start, player);
		addSprite(rock);
		PointF velocity = new PointF((start.x - target.x) / 40, (start.y - target.y) / 40);
		Warship warship = new Warship(context, target, velocity, rock, player, mode);
		addSprite(warship);
	}
	
	/**
	 * The missile is placed where `edgeIntercept` finds the aircraft's line crossing an edge on
	 * the side of its current position rather than its destination.
	 */
	private void placeMissile(Aircraft aircraft, Player owner) {
		// Find aircraft intercept with edge of game area
		PointF intercept = edgeIntercept(aircraft.getCurrentPosition(), aircraft.getDestination());
		// Deploy Missile
		Missile missile = new Missile(context, intercept, aircraft, owner, mode);
		addSprite(missile);
		
		playSound(R.string.app_name);
	}
	
	/**
	 * Only layer 3 is searched, and a submarine in the Submerged state never counts, so a bomb
	 * over a diving submarine finds nothing here.
	 */
	private boolean hasSpriteAt(PointF point) {
		boolean result = false;
		/* Synchronize access to the game sprite layers */
		synchronized (layers) {
			/* Find all sprites that contain the point */
			List<Sprite> items = layers.get(3);
			for(Sprite sprite : items) {
				if(sprite.getBounds().contains(point.x, point.y) && (!(sprite instanceof Submarine)
						|| ((Submarine)sprite).getDiveState() != SubmarineState.Submerged)) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Damages eligible layer-3 sprites whose bounds overlap `bounds`, crediting score to `owner`
	 * for each one this call destroys. Returns true when at least one sprite with health left was
	 * struck. Plane bombs pass ground=false and layer-1 structures pass true.
	 */
	private boolean applyBlast(RectF bounds, int damage,
			Player owner, boolean ground) {
		/* Synchronize access to the game sprite layers */
		synchronized(layers) {
			/* Result of determining if sprite was hit */
			boolean hit = false;
			int destroyed = 0;
			/* Apply damage to all affected units */
			List<Sprite> sprites = layers.get(3);
			for(int j = 0; j < sprites.size(); j++) {
				Sprite sprite = sprites.get(j);
				// A sprite is skipped unless it is a Vessel that is not a submerged submarine, or
				// a Mine or Cannon when `ground` is false. So structures, which pass true, can
				// only hit surfaced vessels.
				if(!(sprite instanceof Vessel
						&& (!(sprite instanceof Submarine)
						|| ((Submarine)sprite).getDiveState() != SubmarineState.Submerged)
						|| sprite instanceof Mine && !ground
						|| sprite instanceof Cannon && !ground)) {
					continue;
				}
				
				// `worth` is the sprite's maximum health, which is the score basis when it is
				// destroyed.
				int health = 0;
				int worth = 0;
				if(sprite instanceof Vessel) {
					health = ((Vessel)sprite).getHealth();
					worth = ((Vessel)sprite).getMaxHealth();
				}
				else if(sprite instanceof Mine) {
					health = ((Mine)sprite).getHealth();
					worth = ((Mine)sprite).getMaxHealth();
				}
				else if(sprite instanceof Cannon) {
					health = ((Cannon)sprite).getHealth();
					worth = ((Cannon)sprite).getMaxHealth();
				}
				
				// RectF.intersect returns whether the two rectangles overlap and, when they do,
				// also shrinks the rectangle it is called on to the shared area.
				if(sprite.getBounds().intersect(bounds)) {
					// Sprites already at zero health are neither counted as a hit nor scored
					// again.
					if(health > 0) {
						hit = true;
						if(sprite instanceof Vessel) {
							((Vessel)sprite).damage(damage);
							health = ((Vessel)sprite).getHealth();
						}
						else if(sprite instanceof Mine) {
							((Mine)sprite).damage(damage);
							health = ((Mine)sprite).getHealth();
						}
						else if(sprite instanceof Cannon){
							((Cannon)sprite).damage(damage);
							health = ((Cannon)sprite).getHealth();
						}
						
						// Score goes only to Player1 or Player2 and only on the hit that brings
						// health to zero.
						if(health == 0) {
							destroyed++;
							if(owner == Player.Player1) {
								player1Score += destroyed * worth;
								hit = true;
							}
							else if(owner == Player.Player2) {
								player2Score += destroyed * worth;
								hit = true;
							}
						}
					}
				}
			}
			return hit;
		}
	}
	
	/**
	 * Intersects the infinite line through `start` and `end` with each of the four area edges. It
	 * keeps a candidate only when it is nearer `start` than `end` is and nearer than earlier
	 * candidates. Example with width 800, start (400,300) and end (600,300): the left edge gives
	 * (0,300), 400 from start and 600 from end, so it is kept. The right edge gives (800,300),
	 * only 200 from end, so it is rejected. Returns null when no edge qualifies, as when start
	 * equals end.
	 */
	private PointF edgeIntercept(PointF start, PointF end) {
		PointF intercept = null;
		float min = Float.MAX_VALUE;
		PointF test;
		float intDist, startDist, endDist;
		
		// The zero-difference guards skip edges parallel to the line, which would otherwise divide
		// by zero.
		if(start.x - end.x != 0) {
			// Check left edge
			test = new PointF(0, start.y + (0 - start.x) /
					(start.x - end.x) * (start.y - end.y));
			intDist = distance(test, start);
			endDist = distance(test, end);
			if(intDist < min && intDist < endDist) {
				min = intDist;
				intercept = test;
			}
		}
		
		if(start.x - end.x != 0) {
			// Check right edge
			test = new PointF(width, start.y + (width - start.x) /
					(start.x - end.x) * (start.y - end.y));
			intDist = distance(test, start);
			endDist = distance(test, end);
			if(intDist < min && intDist < endDist) {
				min = intDist;
				intercept = test;
			}
		}
		
		if(start.y - end.y != 0) {
			// Check top edge
			test = new PointF(start.x + (0 - start.y) /
					(start.y - end.y) * (start.x - end.x), 0);
			intDist = distance(test, start);
			endDist = distance(test, end);
			if(intDist < min && intDist < endDist) {
				min = intDist;
				intercept = test;
			}
		}
		
		if(start.y - end.y != 0) {
			// Check bottom edge
			test = new PointF(start.x + (height - start.y) /
					(start.y - end.y) * (start.x - end.x), height);
			intDist = distance(test, start);
			endDist = distance(test, end);
			if(intDist < min && intDist < endDist) {
				intercept = test;
			}
		}
		
		return intercept;
	}
	
	/**
	 * Marks the touched point with a Rock and starts the truck at `Level.mirroredEdgePoint` for
	 * that point. Its velocity is one thirtieth of the vector from there to the point: start
	 * (0,200) and point (300,200) give (10,0).
	 */
	private void dropTruck(PointF point, Player owner) {
		Rock rock = new Rock(context, point, owner);
		addSprite(rock);
		PointF start = Level.mirroredEdgePoint(gameRect, point);
		PointF velocity = new PointF((point.x - start.x) / 30, (point.y - start.y) / 30);
		Truck truck = new Truck(context, start, velocity, rock, owner, mode);
		addSprite(truck);
		
		playSound(R.raw.fugitosi);
	}
	
	/**
	 * Same placement as `placeMissile`, but it deploys an Airfield bound to the dragged aircraft.
	 */
	private void placeAirfield(Aircraft aircraft, Player owner) {
		// Find aircraft intercept with edge of game area
		PointF intercept = edgeIntercept(aircraft.getCurrentPosition(), aircraft.getDestination());
		// Deploy airfield
		Airfield airfield = new Airfield(context, intercept, aircraft, owner, mode);
		addSprite(airfield);
		
		playSound(R.raw.battleofkings);
	}

	/**
	 * Fires six warships in a formation around `start`: one at the centre, two up-left and
	 * up-right, two down-left and down-right, and one below, with offsets scaled by `scale`. All
	 * share the single mirrored end point, so each ship's velocity differs slightly.
	 */
	private void launchWarships(PointF start, Player owner) {
		// Mirror start point to opposite side of the screen
		PointF end = Level.mirroredEdgePoint(gameRect, new PointF(start.x, start.y));
		// Add warships
		fireWarship(start.x, start.y, end, owner);
		// At scale 2, this ship starts 62 px left of and 78 px above the touch point.
		fireWarship(start.x - 31 * scale, start.y - 39 * scale, end, owner);
		fireWarship(start.x + 31 * scale, start.y - 39 * scale, end, owner);
		fireWarship(start.x - 46 * scale, start.y + 20 * scale, end, owner);
		fireWarship(start.x + 46 * scale, start.y + 20 * scale, end, owner);
		fireWarship(start.x, start.y + 50 * scale, end, owner);
		
		playSound(R.raw.bells);
	}
	
	/**
	 * Uses the same rock-and-mirrored-edge placement and 1/30 velocity as `dropTruck`, but builds
	 * a Barracks.
	 */
	private void placeBarracks(PointF point, Player owner) {
		Rock rock = new Rock(context, point, owner);
		addSprite(rock);
		
		PointF start = Level.mirroredEdgePoint(gameRect, point);
		PointF velocity = new PointF((point.x - start.x) / 30, (point.y - start.y) / 30);
		Barracks barracks = new Barracks(context, start, velocity, rock, owner, mode);
		addSprite(barracks);
		
		playSound(R.raw.bells);
	}
	
	/**
	 * Recomputes both health totals from the layer-0 buildings. Any building whose player is not
	 * Player1 counts toward Player2. The totals are built in locals, so each field changes once
	 * per call, never to a partial sum.
	 */
	private void updateCounts() {
		/* Synchronize to sprite layers */
		synchronized(layers) {
			/* Store building health counts per player */
			int player1Health = 0;
			int player2Health = 0;
			
			/* Update health count for buildings */
			List<Sprite> sprites = layers.get(0);
			for(Sprite sprite : sprites) {
				if(sprite instanceof Building) {
					if(sprite.getPlayer() == Player.Player1)
						player1Health += ((Building)sprite).getHealth();
					else
						player2Health += ((Building)sprite).getHealth();
				}
			}
			
			this.player1Health = player1Health;
			this.player2Health = player2Health;
		}
	}
	
	/**
	 * One game tick. Sprites advance unless Paused. Only the Playing state resolves arrivals,
	 * aircraft and explosives. `cleanup` runs in every state, so animations and stray sprites are
	 * still cleared after the game ends.
	 */
	final void update() {
		// The tick does nothing while `drawing` is true; the method sets the flag itself before
		// doing any work.
		if(!drawing) {
			drawing = true;
			synchronized(layers) {
				if(state != GameState.Paused) {
					updateSprites();
				}
				
				if(state == GameState.Playing) {
					resolveCollisions();
					
					resolveAircraft();
	
					updateBuildings();
				}
				
				cleanup();
			}
			// `sendFrame` takes the lock itself and sends outside it, so network I/O does not hold
			// `layers`.
			if (mode == GameMode.twoPlayer) {
				sendFrame();
			}
			// postInvalidate is used because ticks run on the Timer thread, not the UI thread.
			postInvalidate();
		}
	}
	
	/**
	 * Adds a snapshot of every sprite whose state is not `ChangeType.normal`, keeping only
	 * Player2's sprites from layer 2. It then swaps in a new request and attaches both scores
	 * before sending.
	 */
	private void sendFrame() {
		FrameUpdateRequest frame;
		synchronized(layers) {
			for (int key : layers.keySet()) {
				for (Sprite sprite : layers.get(key)) {
					if (key == 2 && sprite.getPlayer() != Player.Player2) {
						continue;
					} else if (sprite.getState() != ChangeType.normal) {
						frameRequest.addUpdate(sprite.toSnapshot());
					}
				}
			}
			frame = frameRequest;
			frameRequest = new FrameUpdateRequest();
		}
		frame.setPlayer1Score(player1Score);
		frame.setPlayer2Score(player2Score);
		try {
			HostActivity.sendToPeer(frame);
		} catch (IOException e) {
			
		}
	}
	
	/**
	 * In two-player mode, vessels stay frozen whenever the state is not Playing. Since `update`
	 * skips this method when Paused, that means the game-over states.
	 */
	private void updateSprites() {
		/* Synchronize access to the game sprite layers */
		synchronized(layers) {
			/* Update all sprites */
			for(int i : layers.keySet()) {
				/* Find all sprites in current layer */
				List<Sprite> sprites = layers.get(i);
				
				for(Sprite sprite : sprites) {
					if(mode == GameMode.twoPlayer
						&& sprite instanceof Vessel
						&& state != GameState.Playing) {
						/* Pause Vessels */
					}
					else
					{
						/* Update sprite */
						sprite.advance();
					}
				}
			}
		}
	}
	
	/**
	 * First pass over layer 3 handles vessels reaching their target buildings and vehicles
	 * reaching their owner buildings. Second pass over layer 4 detonates projectiles that reach
	 * their targets and checks for the end of the level.
	 */
	private void resolveCollisions() {
		/* Synchronize access to the game sprite layers */
		synchronized(layers) {
			List<Sprite> sprites = layers.get(3);
			/* Step through vessels and vehicles that reached their targets */
			for(int j = 0; j < sprites.size(); j++) {
				Sprite sprite = sprites.get(j);
				if(sprite instanceof Vessel) {
					Vessel vessel = (Vessel)sprite;
					if(vessel.getHealth() > 0) {
						PointF position = vessel.getPosition();
						float distance = distance(position, vessel.getTarget().getPosition());
						// A vessel halts once within its reach distance and acts only when
						// `isReloaded` reports true.
						if(distance <= vessel.getReachDistance()) {
							/* Stop vessel */
							if(vessel.getVelocity().x != 0 || vessel.getVelocity().y != 0) {
								vessel.setVelocity(new PointF(0, 0));
							}
	
							/* Check if vessel is ready to act */
							if(vessel.isReloaded()) {
								// A destroyed target costs this reload on retargeting. If no enemy
								// building is left, the vessel keeps its dead target and retries
								// on the next reload.
								if(vessel.getTarget().getHealth() == 0) {
									/* Find new target if current target has been destroyed */
									Building target = findTarget(vessel.getPosition(), vessel.getPlayer());
									if(target != null)
										vessel.setTarget(target);
								}
								/* Deploy unit */
								else {
									Sprite created = vessel.fire();
									addSprite(created);
								}
							}
						}
					}	
				} else if(sprite instanceof Vehicle) {
					Vehicle vehicle = (Vehicle)sprite;
					if(vehicle.getHealth() > 0) {
						PointF position = vehicle.getPosition();
						float distance = distance(position, vehicle.getOwner().getPosition());
						if(distance <= vehicle.getReachDistance()) {
							// This branch runs only on the tick where the vehicle still had
							// velocity, so the stop and the delivery happen together.
							if(vehicle.getVelocity().x != 0 || vehicle.getVelocity().y != 0) {
								/* Stop vehicle */
								vehicle.setVelocity(new PointF(0, 0));
								
								if(vehicle.getOwner().getHealth() == 0) {
									/* Find ally target if current building has been destroyed */
									Building target = findTarget(vehicle.getPosition(), vehicle.getPlayer(), true);
									if(target != null)
										vehicle.setOwner(target);
								} else {
									// Java monitors are reentrant, so locking `layers` again
									// inside the outer block cannot deadlock.
									synchronized(layers) {
										/* Apply the vehicle's health as negative damage to the building */
										vehicle.getOwner().damage(-vehicle.getHealth());
									}
									updateCounts();
									removeSprite(vehicle);
									/* Removal of vehicle shifts the list */
									j--;
								}
							}
						}
					}
				}
			}
			
			/* Step through projectiles to check for building collisions */
			sprites = layers.get(4);
			for(int j = 0; j < sprites.size(); j++) {
				Sprite sprite = sprites.get(j);
				if(sprite instanceof Projectile) {
					Projectile projectile = (Projectile)sprite;
					
					float distance = distance(projectile.getPosition(), projectile.getTarget().getPosition());
					if(distance <= projectile.getReachDistance()) {
						/* Remove projectile from game */
						removeSprite(projectile);
						/* Removal of projectile shifts the list */
						j--;
						
						/* Create explosion effect */
						Animation effect = projectile.createEffect(context);
						addSprite(effect);
						playSound(R.raw.explosion);
						
						/* Apply damage to injured building */
						Building building = projectile.getTarget();
						synchronized(layers) {
							building.damage(effect.getDamage());
						}
						updateCounts();
						
						/* Determine if the game has ended */
						if(player1Health == 0) {
							loseLevel();
						} else if(mode == GameMode.twoPlayer) {
							if(player2Health == 0) {
								winLevel();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Handles each Plane in layer 6. The plane acts once within reach of its marker, unless it is
	 * a Turret still holding a target, or whenever it is a Turret out of range. Airfields launch a
	 * new plane; other planes drop a bomb.
	 */
	private void resolveAircraft() {
		/* Synchronize to game sprites */
		synchronized(layers) {
	        /* Update planes */
	        List<Sprite> aircraft = layers.get(6);
			for(Sprite craft : aircraft) {
				/* Check if craft is in airplane class */
				if(craft instanceof Plane) {
					Plane plane = (Plane)craft;
					float distance = distance(plane.getPosition(), plane.getMarker().getPosition());
					if((distance <= plane.getReachDistance()
							&& (!(plane instanceof Turret)
							|| !((Turret)plane).hasTarget()))
							|| (plane instanceof Turret
							&& ((Turret)plane).isOutOfRange())) {
						// Each launch from an airfield also counts as a strike.
						if(plane instanceof Airfield) {
							/* Launch plane from airfield */
							Sprite landed = ((Airfield)plane).launchPlane(context, level.isTimed());
							addSprite(landed);
							playSound(R.string.hello);
	                        strikeCount++;
						}
						else {
							strikeCount++;

							/* Remove marker from game */
							if(!(plane.getMarker() instanceof Aircraft)) {
								removeSprite(plane.getMarker());
							}

							Animation explosion = plane.dropBomb(context);
							/* In timed levels show debris when nothing is hit, otherwise explode */
							if(level.isTimed() && !hasSpriteAt(plane.getPosition())) {
								addSprite(new Debris(context, plane.getPosition(), plane.getPlayer()));
								playSound(R.raw.steamboat);
							}
							else {
								addSprite(explosion);
	
								if(plane instanceof Warship)
									playSound(R.raw.redcell_alert);
								else
									playSound(R.raw.subboom);
	
								// Plane bombs pass ground=false, so mines and cannons can be hit
								// as well as surfaced vessels.
								applyBlast(explosion.getCoreBounds(), explosion.getDamage(),
										explosion.getPlayer(), false);
							}
						}
					}

					/* Check if plane reached the destination of its aircraft */
					if(plane.getMarker() instanceof Aircraft) {
						Aircraft other = (Aircraft)plane.getMarker();
						distance = distance(plane.getPosition(), other.getDestination());
						if(distance <= plane.getReachDistance()) {
							/* Remove aircraft from game */
							removeSprite(other);

							/* Complete turret lifecycle */
							((Turret)plane).clearTarget();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each layer-1 Structure whose blast reaches a unit is swapped for its explosion. `i` advances
	 * only when nothing is removed, because removal shifts the next item into slot `i`.
	 */
	private void updateBuildings() {
		/* Synchronize to game sprites */
		synchronized(layers) {
			/* Update explosives on layer 1 */
			List<Sprite> explosives = layers.get(1);
			int i = 0;
			while(i < explosives.size()) {
				Sprite sprite = explosives.get(i);
				if(sprite instanceof Structure) {
					Structure explosive = (Structure)sprite;
					/* Determine if the explosive hits a unit */
					if(applyBlast(explosive.getBlastBounds(), explosive.getBlastDamage(),
							explosive.getPlayer(), true)) {
						/* Remove explosive from game */
						removeSprite(explosive);
	
						/* Replace with explosion */
						addSprite(explosive.createExplosion(context));
						
						playSound(R.raw.subboom);
					}
					else {
						i++;
					}
				}
			}
		}
	}
	
	/**
	 * Walks every layer and removes sprites that have left `cleanupBounds`, finished animations,
	 * sunk vessels, and wrecked mines and cannons. `j` advances only when the sprite stays, since
	 * each removal shifts the list.
	 */
	private void cleanup() {
		/* Synchronize to sprite layers */
		synchronized(layers) {
			/* Step through all sprite layers */
			for(int i : layers.keySet()) {
				/* Step through sprites in the current layer */
				List<Sprite> sprites = layers.get(i);
				int j = 0;
				while(j < sprites.size()) {
					/* Check if sprite is outside of game bounds */
					Sprite sprite = sprites.get(j);
					if(!cleanupBounds.contains(sprite.getPosition().x, sprite.getPosition().y)) {
						/* Remove sprite from game */
						removeSprite(sprite);

						/* Notify spawn entries of the same unit class */
						if(sprite.getPlayer() == Player.Player1) {
							synchronized(spawns) {
								for(SpawnInfo info : spawns) {
									if(info.getUnitClass() == sprite.getClass()) {
										info.restore();
									}
								}
							}
						}
					}
					/* Check for finished animation */
					else if(sprite instanceof Animation && ((Animation)sprite).isFinished())
					{
						/* Draw sprite effect to background */
						if(!level.isTimed()) {
							Canvas buffer = new Canvas(scaledBackground);
							buffer.drawBitmap(sprite.getCurrentFrame(),
									bounds.left + sprite.getTopLeft().x - backgroundX,
									bounds.top + sprite.getTopLeft().y - backgroundY, null);
						}
						
						/* Remove animation from sprites */
						removeSprite(sprite);
					}
					/* Check for completed vessel action */
					else if(sprite instanceof Vessel
						&& ((Vessel)sprite).isSunk()) {
						/* Remove vessel sprite */
						removeSprite(sprite);
						/* Count finished vessel */
						sunkCount++;
					}
					else if(sprite instanceof Mine
						&& ((Mine)sprite).isWrecked()) {
						/* Remove mine from game */
						removeSprite(sprite);
					}
					else if(sprite instanceof Cannon
							&& ((Cannon)sprite).isWrecked()) {
							/* Remove cannon from game */
							removeSprite(sprite);
					}
					else
						j++;
				}
			}
		}
	}

	/**
	 * Picks the nearest living building that `owner` does not own.
	 */
	public Building findTarget(PointF start, Player owner) {
		return findTarget(start, owner, false);
	}

	/**
	 * Hostile mode returns the nearest living building not owned by `owner`. Friendly mode
	 * searches `owner`'s living buildings and returns the nearest damaged one if any is damaged,
	 * otherwise the nearest one. For example, a full building 10 away loses to a damaged one 50
	 * away. Returns null when nothing qualifies.
	 */
	public Building findTarget(PointF start, Player owner, boolean friendly) {
		/* Synchronize to game sprites */
		synchronized(layers) {
			/* Find closest sprite */
			float distance;
			float min = Float.MAX_VALUE;
			Building target = null;
			
			/* Search buildings */
			List<Sprite> buildings = layers.get(0);
	        for(int k = 0; k < buildings.size(); k++) {
	        	Sprite item = buildings.get(k);
	            if(item instanceof Building) {
	                if((!friendly && item.getPlayer() != owner)
	                		|| (friendly && item.getPlayer() == owner)) {
	                    Building building = (Building)item;
	                    // Buildings at zero health are never returned as targets.
	                    if(building.getHealth() <= 0)
	                        continue;
	                    distance = distance(building.getPosition(), start);
	                    
	                    if(!friendly && distance < min) {
							min = distance;
							target = building;
	                    }
	                    else if(friendly) {
	                    	// A damaged building replaces a full-health pick regardless of
	                    	// distance; a full building never replaces a damaged pick.
	                    	if(target == null ||
	                    	   (building.getHealth() < building.getMaxHealth() &&
	                    		target.getHealth() == target.getMaxHealth()) ||
	                    	   (building.getHealth() < building.getMaxHealth() &&
	                    	    distance < min) ||
	                    	   (building.getHealth() == building.getMaxHealth() &&
	                    	    target.getHealth() == target.getMaxHealth() &&
	                    	    distance < min)) {
	                    		min = distance;
	                    		target = building;
	                    	}
	                    }
	                }
	            }
	        }
	        /* Return building sprite */
	        return target;
		}
	}
    
    @Override
    protected void init(Context context) {
		super.init(context);
		
		/* Initialize common objects */
		this.context = context;
        // The water and sand drawables become the frame and panel backgrounds, and the font is
        // loaded from the app's assets.
        frameDrawable = this.context.getResources().getDrawable(R.drawable.bg_water);
        panelDrawable = this.context.getResources().getDrawable(R.drawable.bg_sand);
        typeface = Typeface.createFromAsset(context.getAssets(), "METALORD.TTF");
    }
    
    @Override
    public void setLevel(Level level) {
		this.level = level;
		
		/* Get level icon */
		background = this.level.loadIcon(context);
	}
	
	/**
	 * Applies a peer's spawn request as Player2. Coordinates arrive in dp and are converted with
	 * this device's density, so at density 2.0, 100 dp becomes 200 px. Each plane type selects one
	 * placement: SmallPlane drops a truck, BomberPlane a missile, MinePlane an airfield,
	 * MediumPlane warships and LargePlane barracks.
	 */
	public void launchSpawn(SpawnPlaneRequest spawn) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float startX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spawn.getStartX(), metrics);
		float startY  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spawn.getStartY(), metrics);
		float endX    = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spawn.getEndX(), metrics);
		float endY    = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spawn.getEndY(), metrics);

		PointF start = new PointF(startX, startY);
		PointF destination = new PointF(endX, endY);
		
		switch(spawn.getPlaneType()) {
			case SmallPlane:
				dropTruck(start, Player.Player2);
				break;
			case BomberPlane:{
				// The aircraft stays in the layers as the path the missile is bound to.
				Aircraft craft = new Aircraft(context, start, destination, Player.Player2);
				addSprite(craft);
				placeMissile(craft, Player.Player2);
				break;
			}
				
			case MinePlane:{
				Aircraft craft = new Aircraft(context, start, destination, Player.Player2);
				addSprite(craft);
				placeAirfield(craft, Player.Player2);
				break;
			}
				
			case MediumPlane:
				launchWarships(start, Player.Player2);
				break;
			case LargePlane:
				placeBarracks(start, Player.Player2);
				break;
		}
	}
	
    /**
     * Only takes effect while Playing, so later calls after the state changes do nothing. It
     * stores the result with the level's star ranking and reports to GameActivity, using the
     * two-player result screen in that mode.
     */
    public void finishLevel(boolean goalMet) {
		/* Cancel play task */
		cancelTasks();
		
		if(state == GameState.Playing) {
			if(goalMet)
				state = GameState.GameOverWin;
			else
				state = GameState.GameOverLose;
			
			synchronized(layers) {
				/* Clear sprites of layer 2 */
				layers.get(2).clear();
			}
			
			/* Get progress tracker */
			if(progress == null) {
				progress = new PlayerProfile(context);
			}
			
			int ranking = level.starRating(goalMet, player1Score, sunkCount, strikeCount);
			// The saved star count is read back afterward and is what `onLevelFinished` receives,
			// instead of this run's ranking.
			progress.saveResult(level.getName(), player1Score, ranking, ranking > 0);
			int stars = progress.getStars(level.getName());
			
			if(context instanceof GameActivity) {
				if (mode == GameMode.twoPlayer) {
					((GameActivity)context).showTwoPlayerResult(goalMet);
				} else {
					((GameActivity)context).onLevelFinished(player1Score, stars, goalMet, ranking);
				}
			}
		}
	}
	
	/**
	 * At scale 1.5 with an 800 by 480 area, the margin is 150, giving cleanup bounds
	 * (-150,-150,950,630). A size change restarts the game.
	 */
	@Override
	protected void applySize(boolean changed, int left, int top, int right, int bottom) {
		super.applySize(changed, left, top, right, bottom);
		
		int margin = (int)(100 * scale);
		cleanupBounds = new RectF(-margin, -margin, width + margin, height + margin);
		
		if(changed)
			startGame();
	}
    
    /**
     * Removes the sprite from the layer it reports. In two-player mode it also queues the sprite's
     * removal update for the next frame.
     */
    public void removeSprite(Sprite sprite) {
    	synchronized (layers) {
			layers.get(sprite.getLayer()).remove(sprite);

			if (mode == GameMode.twoPlayer) {
				frameRequest.addUpdate(sprite.remove());
			}
		}
    }
    
    public Context getGameContext() {
    	return context;
    }
    
    public GameState getGameState() {
		return state;
	}
    
    public RectF getBounds() {
		return gameRect;
	}
	
    /**
     * Counts every sprite in layer 3, including mines and cannons, and returns 0 if that layer
     * does not exist yet.
     */
    public int getEnemyCount() {
		synchronized(layers) {
			if(layers.containsKey(3)) {
				return layers.get(3).size();
			}
			else {
				return 0;
			}
		}
	}
	
	private void cancelTasks() {
		if(playTask != null) {
			playTask.cancel();
			playTask = null;
		}
	}
	
	/**
	 * Cancelling the Timer stops further ticks; the final invalidate lets the paused state be
	 * drawn.
	 */
	public void pause() {
		/* Set game to paused state */
		state = GameState.Paused;
		
		/* Cancel and release timer */
		if(timer != null) {
	        timer.cancel();
	        timer = null;
		}
		
		/* Cancel play timer */
		cancelTasks();
		
		/* Redraw view */
		postInvalidate();
	}
	
	/**
	 * Only a Paused game resumes. New task and Timer objects are created because a cancelled
	 * java.util.Timer or TimerTask cannot be scheduled again. The first tick comes after 1000 ms,
	 * then every 50 ms, which is 20 per second.
	 */
	public void resume() {
		/* Check if game is paused */
		if(state == GameState.Paused) {
			/* Set game to playing state */
			state = GameState.Playing;
			
			/* Schedule play timer */
	        playTask = new PlayTask(this);
	        timer = new Timer();
   			timer.scheduleAtFixedRate(playTask, 1000, 50);
		}
	}
	
	/**
	 * Restarts the level from scratch. It stops the old timer and sound thread, schedules new
	 * ones, reloads the spawn buttons, rebuilds the sprites, and recomputes health totals and
	 * counters. In single-player mode it then announces any units not yet awarded.
	 */
	public void startGame() {
		/* Set state to playing */
		state = GameState.Playing;
		
		/* Cancel old play task */
		cancelTasks();
		
		/* Cancel and release timer */
		if(timer != null) {
	        timer.cancel();
	        timer = null;
		}
		
		/* Terminate old sound thread */
		if(soundThread != null) {
			soundThread.interrupt();
			soundThread = null;
		}
		
		/* Schedule play timer */
        playTask = new PlayTask(this);
        timer = new Timer();
		timer.scheduleAtFixedRate(playTask, 1000, 50);
		
		/* Create new sound thread */
		soundThread = new SoundThread(this);
		
        /* Load spawn buttons */
		synchronized(spawns) {
    		spawns.clear();
    		spawns.addAll(level.getRewards(context));
    		// The selection returns to the first spawn, because the new list may be shorter than
    		// the old one.
    		selectedIndex = 0;
        }
        
        /* Create game sprites */
        resetSprites();
        fitBackground(width, height);
		List<Sprite> items = level.buildItems(context, width, height);
		player1Capacity = 0;
		player1Health = 0;
		player2Health = 0;
		for(Sprite item : items) {
			addSprite(item);
			/* Compute building capacity and health */
			if(item instanceof Building) {
				if(item.getPlayer() == Player.Player1) {
					// Player1 capacity is the sum of maximum health over its buildings; health is
					// their current health.
					player1Capacity += ((Building)item).getMaxHealth();
					player1Health += ((Building)item).getHealth();
				}
				else
					player2Health += ((Building)item).getMaxHealth();
			}
		}
	    
	    /* Reset scores and counters */
		player1Score = 0;
		player2Score = 0;
		sunkCount = 0;
		strikeCount = 0;
		
		/* Start sound thread */
		soundThread.start();
		
		if(mode != GameMode.twoPlayer) {
	    	/* Get progress tracker */
	    	if(progress == null)
	    		progress = new PlayerProfile(context);

	    	/* Offer bonus mine */
			if(level.isBonus()) {
				/* Check if bonus has been rewarded */
				SpawnInfo bonus = new SpawnInfo(Mine.class, 1, 1,
						BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_bonus));
				// The bonus mine is shown at most once per profile, keyed by its SpawnInfo key.
				if(!progress.hasAward(bonus.getKey()) && context instanceof GameActivity) {
					((GameActivity)context).showNewUnit(bonus);
					progress.markAwarded(bonus.getKey());
				}
			}
			
			/* Process spawns for this level */
	        for(SpawnInfo spawn : spawns) {
	        	/* Check if unit has been rewarded */
				if(!progress.hasAward(spawn.getKey()) && context instanceof GameActivity) {
					((GameActivity)context).showNewUnit(spawn);
					progress.markAwarded(spawn.getKey());
				}
	        }
		}
	}
	
	public void winLevel() {
		// `finishLevel` does nothing outside the Playing state, but the victory sound still plays.
		finishLevel(true);
		playSound(R.raw.victory);
	}
	
	public void loseLevel() {
		finishLevel(false);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// `applySize` runs from here only while `bounds` is still null.
		if(bounds == null) {
			applySize(changed, left, top, right, bottom);
		}
	}
	
	/**
	 * A touch below the game area selects a spawn slot; a touch inside it uses the selected spawn
	 * at that point, converted to game coordinates by subtracting `bounds.left` and `bounds.top`.
	 * Truck, Warship and Barracks spawns are used at once. Missile and Airfield spawns start a
	 * drag and are used only on release.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		
		/* Delegate touch handling based on event type */
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(state == GameState.Playing) {
					/* Determine which action was selected */
					if(event.getY() > bounds.top + height) {
						// With width 800 and four spawns, each slot is 200 px wide, so x = 650
						// selects slot 3. The min call keeps a touch at the far right edge within
						// the list.
						int spawnWidth = width / spawns.size();
						selectedIndex = Math.min((int)(event.getX() / spawnWidth), spawns.size() - 1);
					}
					/* Determine if selected action can be performed */
					else
					{
						/* Get selected action spawn info */
						SpawnInfo info;
						synchronized(spawns) {
							info = spawns.get(selectedIndex);
						}
						/* Check if spawn is available */
						if(info.getCount() <= 0) {
							// Do not change state
						}
						/* Deployment of truck */
						else if(info.getUnitClass() == Truck.class) {
							dropTruck(new PointF(event.getX() - bounds.left,
									event.getY() - bounds.top), Player.Player1);
							synchronized(spawns) {
								info.consume();
							}
						}
						/* Deployment of warships */
						else if(info.getUnitClass() == Warship.class) {
							launchWarships(new PointF(event.getX() - bounds.left,
									event.getY() - bounds.top), Player.Player1);
							synchronized(spawns) {
								info.consume();
							}
						}
						/* Start dragging the path of a missile or airfield */
						else if(info.getUnitClass() == Missile.class
								|| info.getUnitClass() == Airfield.class) {
							// A drag still in progress has its aircraft removed before a new one
							// starts.
							if(dragged != null) {
								synchronized(layers) {
									removeSprite(dragged);
								}
								
								dragged = null;
							}
							
							PointF start = new PointF(event.getX() - bounds.left,
									event.getY() - bounds.top);
							// The aircraft starts with equal start and destination; ACTION_MOVE
							// then moves the destination.
							dragged = new Aircraft(context, start, start, Player.Player1);
							addSprite(dragged);
						}
						/* Deployment of barracks */
						else if(info.getUnitClass() == Barracks.class) {
							placeBarracks(new PointF(event.getX() - bounds.left,
									event.getY() - bounds.top), Player.Player1);
							synchronized(spawns) {
								info.consume();
							}
						}
					}
				}
				result = true;
				break;
			// Moves the dragged path's end point while a Missile or Airfield spawn is selected.
			case MotionEvent.ACTION_MOVE:
				synchronized(spawns) {
					SpawnInfo info = spawns.get(selectedIndex);
					/* Update missile placement that is in progress */
					if(info.getUnitClass() == Missile.class
							|| info.getUnitClass() == Airfield.class) {
						
						if(dragged != null) {
							PointF end = new PointF(event.getX() - bounds.left,
									event.getY() - bounds.top);
							dragged.setDestination(end);
						}
					}
				}
				result = true;
				break;
			// A drag with zero length, or one that ends outside the game area, is discarded. `end`
			// is in game coordinates, so `gameRect.left` and `gameRect.top` are added back before
			// the containment test. An accepted path keeps its aircraft in the layers as the
			// deployed unit's marker.
			case MotionEvent.ACTION_UP:
				/* Process missile placement that is complete */
				if(dragged != null) {
					PointF start = dragged.getCurrentPosition();
					PointF end = dragged.getDestination();
					/* Only allow missile if placed on game area */
					if(start.x == end.x && start.y == end.y
							|| !gameRect.contains(gameRect.left + end.x, gameRect.top + end.y)) {
						/* Remove aircraft that was dropped */
						synchronized(layers) {
							removeSprite(dragged);
						}
					} else {
						SpawnInfo info;
						synchronized(spawns) {
							info = spawns.get(selectedIndex);
						}

						if(info.getUnitClass() == Missile.class) {
							placeMissile(dragged, Player.Player1);
							/* Update inventory */
							synchronized(spawns) {
								info.consume();
							}
						} else if(info.getUnitClass() == Airfield.class) {
							placeAirfield(dragged, Player.Player1);
							/* Update inventory */
							synchronized(spawns) {
								info.consume();
							}
						}
					}
					// The drag is cleared whether the path was accepted or discarded.
					dragged = null;
				}
				result = true;
				break;
			default:
				result = super.onTouchEvent(event);
				break;
		}
		
		return result;
	}

}

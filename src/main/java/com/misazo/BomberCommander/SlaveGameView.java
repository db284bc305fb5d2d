/*
 * Mirrors the host's game on the second device and turns this player's touches into spawn
 * requests. Frame updates arrive through update or applyUpdate under the layers lock. Sprites
 * listed in a frame are moved, removed or created by reflection from a class name, and unlisted
 * ones advance locally. Building health drops drive the win and loss checks. A touch either picks
 * a spawn slot in the panel below the play area, drops placeholder rocks and sends a point spawn,
 * or drags an Aircraft path that is sent on release. reset rebuilds counters and spawns from the
 * level and runs on every size change.
 */
package com.misazo.BomberCommander;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.messages.ChangeType;
import com.misazo.BomberCommander.messages.FrameUpdateRequest;
import com.misazo.BomberCommander.messages.PlaneType;
import com.misazo.BomberCommander.messages.PlaneUpdate;
import com.misazo.BomberCommander.messages.SpawnPlaneRequest;
import com.misazo.BomberCommander.sprite.Aircraft;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Animation;
import com.misazo.BomberCommander.sprite.Artillery;
import com.misazo.BomberCommander.sprite.Barracks;
import com.misazo.BomberCommander.sprite.building.Bunker;
import com.misazo.BomberCommander.sprite.Cannon;
import com.misazo.BomberCommander.sprite.Frigate;
import com.misazo.BomberCommander.sprite.Missile;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Rock;
import com.misazo.BomberCommander.sprite.Smoke;
import com.misazo.BomberCommander.sprite.Sprite;
import com.misazo.BomberCommander.sprite.Submarine;
import com.misazo.BomberCommander.sprite.Tracer;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Vessel;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.Building;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Game view for the second player.  Mirrors the game state sent by the
 * host device and sends this player's moves back to it.
 */
public class SlaveGameView
        extends AbstractGameView
{
    /**
     * Summed health of the level's buildings not owned by Player2. It is set in reset and lowered
     * by each health drop reported for them, and applyUpdate calls onWin when it reaches exactly
     * zero.
     */
    protected volatile int player1Remaining;
    /**
     * Local Aircraft used to draw a bomber or mine-plane path. It is created on ACTION_DOWN,
     * steered on ACTION_MOVE, and cleared on ACTION_UP, in reset or when a new drag starts.
     */
    private Aircraft dragEntity;
    public SlaveGameView( Context context )
    {
        super( context );
        // All three constructors end with init, so the drawables and typeface are set however the
        // view is built.
        init( context );
    }
    public SlaveGameView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( context );
    }
    public SlaveGameView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        init( context );
    }
    /**
     * Build a point using the coordinates in a PlaneUpdate, scaled to fit the given
     * DisplayMetrics.
     * @param update the update sent over bluetooth
     * @param dm the scale by which to interpret the coordinates in the update
     * @return a PointF
     */
    private PointF getPosition( PlaneUpdate update, DisplayMetrics dm )
    {
        // Coordinates travel in dp so both devices agree. applyDimension multiplies by the
        // density, so 100 dp becomes 150 px at density 1.5.
        float x = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, update.getPosX(), dm );
        float y = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, update.getPosY(), dm );
        return new PointF( x, y );
    }
    /**
     * Build an entity using the type name in the given PlaneUpdate, scaled to fit
     * into the given DisplayMetrics.
     * @param update the update received from the master tablet
     * @param dm the scale of the tablet to which we're adapting
     * @return a Sprite which can be animated and painted on the Canvas, or null on failure
     */
    private Sprite createEntity( DisplayMetrics dm, PlaneUpdate update )
    {
        Sprite result = null;
        try
        {
            // The class is loaded without being initialised and must be a Sprite subtype visible
            // to Sprite's class loader. Any other name returns null.
            Class spriteClass = Class.forName( update.getName(), false, Sprite.class.getClassLoader() );
            if( !Sprite.class.isAssignableFrom( spriteClass ) ) return null;
            // Aircraft is built through its explicit four-argument constructor, with the scaled
            // position and velocity as its two points.
            if( spriteClass == Aircraft.class )
            {
                Constructor constructor =
                        spriteClass.getConstructor( Context.class, PointF.class, PointF.class, Player.class );
                PointF position = getPosition( update, dm );
                PointF velocity = getVelocity( update, dm );
                result = (Sprite)constructor.newInstance( context, position, velocity, update.getOwner() );
            }
            else
            {
                // Other sprites use the first public constructor that getConstructors returns.
                // Each parameter is filled by its type: context, position, owner or current mode.
                // A Building parameter gets a new Bunker, and any other type gets a new Aircraft
                // at the position.
                Constructor constructor = spriteClass.getConstructors()[0];
                Class[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                PointF position = getPosition( update, dm );
                for( int i = 0; i < types.length; i++ )
                {
                    if( types[i] == Context.class ) args[i] = context;
                    else if( types[i] == PointF.class ) args[i] = position;
                    else if( types[i] == Player.class ) args[i] = update.getOwner();
                    else if( types[i] == GameMode.class ) args[i] = mode;
                    else if( types[i] == Building.class ) args[i] = new Bunker( context, position, update.getOwner() );
                    else args[i] = new Aircraft( context, position, position, update.getOwner() );
                }
                // Every PointF parameter receives the position, so the velocity is set separately
                // once the sprite exists.
                result = (Sprite)constructor.newInstance( args );
                result.setVelocity( getVelocity( update, dm ) );
            }
            // The host's id is copied so that later updated or deleted entries can find this
            // sprite by matching ids.
            result.setId( update.getId() );
            result.setFrame( update.getFrame() );
            // Only Vessel and Building take the health value; for other sprite types it is
            // ignored.
            if( result instanceof Vessel ) ( (Vessel)result ).setHealth( update.getHealth() );
            else if( result instanceof Building ) ( (Building)result ).setHealth( update.getHealth() );
        }
        catch( Exception e )
        {
            // Any reflection or constructor failure, including an unknown class name, gives null,
            // which applyUpdate skips.
            result = null;
        }
        return result;
    }

    /**
     * Places a rock of Player2 at the given position.
     * @param offsetX position in X direction to place the rock
     * @param offsetY position in Y direction to place the rock
     */
    private void placeRock( float offsetX, float offsetY )
    {
        PointF destination = new PointF( offsetX, offsetY );
        // Rocks go into entities, the local list kept apart from the host-driven layers. They stay
        // there until the host reports a rock at the same spot or the board is reset.
        addEntity( new Rock( context, destination, Player.Player2 ) );
    }
    /*
        If the game is still running, this function ends it and records the
        result together with its star rating.
    */
    private void endGame( boolean results )
    {
        // The check makes the game end only once. After the first call the state is a game-over
        // value, so a later win or loss in the same frame changes nothing.
        if( state == GameState.Playing )
        {
            if( progress == null ) progress = new PlayerProfile( context );
            // Only player2Score feeds the rating. Any rating above zero is saved as the level
            // being passed.
            int stars = level.starRating( results, player2Score, 0, 0 );
            progress.saveResult( level.getName(), player2Score, stars, stars > 0 );
            if( results ) state = GameState.GameOverWin;
            else state = GameState.GameOverLose;
        }
    }
    /**
     * Constructs a PointF from the second pair of values
     * of the item in a PlaneUpdate.
     * @param update the PlaneUpdate to translate into a velocity
     * @param dm the DisplayMetrics to scale the velocity by
     * @return PointF
     */
    private PointF getVelocity( PlaneUpdate update, DisplayMetrics dm )
    {
        // Uses the same dp-to-pixel scaling as getPosition, so a dx of 2 dp at density 2 becomes 4
        // px.
        float x = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, update.getDx(), dm );
        float y = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, update.getDy(), dm );
        return new PointF( x, y );
    }
    @Override
    protected void init( Context context )
    {
        super.init( context );
        this.context = context;
        // On this device the blue icon serves as the frame drawable and the red icon as the panel
        // drawable.
        frameDrawable = this.context.getResources().getDrawable( R.drawable.icon_blue );
        panelDrawable = this.context.getResources().getDrawable( R.drawable.icon_red );
        typeface = Typeface.createFromAsset( context.getAssets(), "METALORD.TTF" );
    }
    /**
     * Adds a rock to the list of local entities and repaints the view.
     * @param entity the rock to add
     */
    public void addEntity( Rock entity )
    {
        // entities is locked because the touch handling adds and removes items while applyUpdate
        // scans the same list for placeholder rocks. postInvalidate may be called from any thread.
        synchronized( entities )
        {
            entities.add( entity );
        }
        //repaint the view
        postInvalidate();
    }
    /**
     * Update all displayed entities according to the given frame update.
     * @param frame the frame update received from the host
     */
    public void update( FrameUpdateRequest frame )
    {
        // applyUpdate takes this same lock again. Java monitors are reentrant, so the nested lock
        // does not block.
        synchronized( layers )
        {
            applyUpdate( frame );
        }
    }
    @Override
    protected void applySize( boolean changed, int left, int top, int right, int bottom )
    {
        super.applySize( changed, left, top, right, bottom );
        // Any size change rebuilds the board through reset, because the background and level items
        // depend on width and height.
        if( changed ) reset();
    }
    /**
     * Applies a frame update to the entities in the scene: moves, adds and
     * deletes them, and repaints the view.
     */
    public void applyUpdate( FrameUpdateRequest frame )
    {
        synchronized( layers )
        {
            // Scores are taken from the host with every frame rather than counted here.
            player1Score = frame.getPlayer1Score();
            player2Score = frame.getPlayer2Score();
            try
            {
                // used to convert the dp coordinates of the updates into pixels
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Each layer is matched against the frame's list for the same type key. The frame
                // needs a list for every layer key, because a missing one makes get return null
                // and sends the rest of the frame to the catch below.
                for( int type : layers.keySet() )
                {
                    // The size is read again on every pass because deletions remove sprites in
                    // place and step i back.
                    for( int i = 0; i < layers.get( type ).size(); i++ )
                    {
                        Sprite sprite = layers.get( type ).get( i );
                        PlaneUpdate update = null;
                        // Linear search by id within this type's list. A sprite with no entry here
                        // keeps moving on its own.
                        for( PlaneUpdate upd : frame.getUpdatesByType().get( type ) )
                        {
                            if( sprite.getId() == upd.getId() )
                            {
                                update = upd;
                                break;
                            }
                        }
                        if( update == null )
                        {
                            // Once the game is over, unlisted vessels stay still; every other
                            // unlisted sprite keeps advancing locally.
                            if( ( sprite instanceof Vessel ) && ( this.state != GameState.Playing ) ) ;
                            else sprite.advance();
                        }
                        else if( update.getChangeType() == ChangeType.updated )
                        {
                            sprite.setPosition( getPosition( update, displayMetrics ) );
                            sprite.setVelocity( getVelocity( update, displayMetrics ) );
                            sprite.setFrame( update.getFrame() );
                            if( sprite instanceof Vessel ) ( (Vessel)sprite ).setHealth( update.getHealth() );
                            else if( sprite instanceof Building )
                            {
                                // Health is read before the update so the drop can be charged. A
                                // Player2 building going from 40 to 25 lowers player1Health by 15;
                                // a building of any other owner lowers player1Remaining by the
                                // same amount.
                                int health = ( (Building)sprite ).getHealth();
                                ( (Building)sprite ).setHealth( update.getHealth() );
                                if( sprite.getPlayer() == Player.Player2 )
                                    player1Health -= health - ( (Building)sprite ).getHealth();
                                else player1Remaining -= health - ( (Building)sprite ).getHealth();
                                // Only an exact zero ends the game. The loss test comes first, so
                                // if both counters reach zero in the same update the result is a
                                // loss.
                                if( player1Health == 0 ) onLose();
                                else if( player1Remaining == 0 )
                                    onWin();
                            }
                        }
                        else if( update.getChangeType() == ChangeType.deleted )
                        {
                            // A deleted animation's current frame is painted once into
                            // scaledBackground, so its final look stays after the sprite is gone.
                            // The offsets turn play-area coordinates into background coordinates.
                            if( sprite instanceof Animation )
                            {
                                Canvas sheet = new Canvas( scaledBackground );
                                float dx = bounds.left + sprite.getTopLeft().x - backgroundX;
                                float dy = bounds.top + sprite.getTopLeft().y - backgroundY;
                                sheet.drawBitmap( sprite.getCurrentFrame(), dx, dy, null );
                            }
                            // When one of this player's units disappears, every spawn slot of the
                            // same class gets a unit back through restore.
                            if( sprite.getPlayer() == Player.Player2 )
                            {
                                synchronized( spawns )
                                {
                                    for( SpawnInfo spawn : spawns )
                                    {
                                        if( spawn.getUnitClass() == sprite.getClass() ) spawn.restore();
                                    }
                                }
                            }
                            layers.get( type ).remove( sprite );
                            // Stepping i back stops the next sprite, which has just shifted into
                            // this index, from being skipped.
                            i--;
                        }
                    }
                    // Additions are handled after the existing sprites, so new ones are neither
                    // advanced nor matched again in the frame that creates them.
                    for( PlaneUpdate update : frame.getUpdatesByType().get( type ) )
                    {
                        if( update.getChangeType() == ChangeType.added )
                        {
                            Sprite sprite = createEntity( displayMetrics, update );
                            // If createEntity returns null, the added entry is dropped without
                            // effect.
                            if( sprite != null )
                            {
                                addSprite( sprite );
                                // The first instanceof test that matches picks the sound, so the
                                // order of these tests decides the sound for a sprite that fits
                                // more than one type.
                                if( sprite instanceof Truck ) playSound( R.string.cmd1w );
                                else if( sprite instanceof Missile ) playSound( R.string.app_name );
                                else if( sprite instanceof Airfield ) playSound( R.string.cmd1w_1 );
                                else if( sprite instanceof Warship ) playSound( R.string.cmd1s_2 );
                                else if( sprite instanceof Barracks ) playSound( R.string.cmd1s_2 );
                                else if( sprite instanceof Frigate ) playSound( R.string.cmd1s );
                                else if( sprite instanceof Artillery ) playSound( R.string.cmd1s );
                                else if( sprite instanceof Cannon ) playSound( R.string.cmd1s );
                                else if( sprite instanceof Submarine ) playSound( R.string.cmd1s );
                                else if( sprite instanceof Vessel ) playSound( R.string.enem1w_2 );
                                else if( sprite instanceof Tracer ) playSound( R.string.cmd1s_1 );
                                else if( sprite instanceof Smoke ) playSound( R.string.enem1w_1 );
                                else if( sprite instanceof Animation ) playSound( R.string.enem1s_2 );
                                else if( sprite instanceof Bunker ) playSound( R.string.hello );
                                // remove the local rock lying at the position of the new one
                                if( sprite instanceof Rock )
                                {
                                    // A rock confirmed by the host replaces a local placeholder
                                    // lying within 2 px of it on both axes. Only the first such
                                    // placeholder found is removed.
                                    Rock rock = (Rock)sprite;
                                    synchronized( entities )
                                    {
                                        Rock near = null;
                                        for( Sprite thing : entities )
                                        {
                                            Rock ball = (Rock)thing;
                                            if( ( ball.getPosition().x + 2 > rock.getPosition().x ) &&
                                                ( ball.getPosition().x - 2 < rock.getPosition().x ) &&
                                                ( ball.getPosition().y + 2 > rock.getPosition().y ) &&
                                                ( ball.getPosition().y - 2 < rock.getPosition().y ) )
                                            {
                                                near = ball;
                                                break;
                                            }
                                        }
                                        if( near != null ) entities.remove( near );
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch( Exception e )
            {
                // A failure stops this frame at that point. Sprites handled before it keep their
                // changes, and the scores were already copied.
                e.printStackTrace();
            }
        }
        // The view is repainted even when the frame failed part way through.
        postInvalidate();
    }

    /**
     * Resets the board, the building counters and the available spawns
     * for a new two player game.
     */
    public void reset()
    {
        // Called on size changes and from restartGame, so level, width and height must already be
        // set.
        state = GameState.Playing;
        mode = GameMode.twoPlayer;
        resetSprites();
        // Clearing entities removes the placeholder rocks and any drag line, and dragEntity is
        // cleared to match.
        entities.clear();
        dragEntity = null;
        fitBackground( width, height );
        player1Health = 0;
        player1Capacity = 0;
        player1Remaining = 0;
        List<Sprite> items = level.buildItems( context, width, height );
        // Health totals come from the level's own items. Player2 buildings fill player1Capacity
        // and player1Health, and all other buildings fill player1Remaining. For example, two
        // Player2 bunkers at 50 of 50 give a capacity of 100 and a health of 100.
        for( Sprite sprite : items )
        {
            if( sprite instanceof Building )
            {
                if( sprite.getPlayer() == Player.Player2 )
                {
                    player1Capacity += ( (Building)sprite ).getMaxHealth();
                    player1Health += ( (Building)sprite ).getHealth();
                }
                else player1Remaining += ( (Building)sprite ).getHealth();
            }
        }
        synchronized( spawns )
        {
            // Spawns are refilled from the level's rewards and the selection goes back to the
            // first slot, under the same lock the touch code uses.
            spawns.clear();
            spawns.addAll( level.getRewards( context ) );
            selectedIndex = 0;
        }
    }
    /**
     * Ends the game as a win.
     */
    public void onWin()
    {
        endGame( true );
        playSound( R.string.enem1s );
    }
    /**
     * Ends the game as a loss.
     */
    public void onLose()
    {
        endGame( false );
    }
    /**
     * Handles touch input: selects a spawn in the control panel, places
     * planes in the play area and drags the path of bombers and mine planes.
     * @param event user input event
     * @return whether the event was handled
     */
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        boolean result = true;
        switch( event.getAction() )
        {
            // A move only steers an existing drag, and only while a bomber or mine-plane slot is
            // selected. The point is made relative to the play area.
            case MotionEvent.ACTION_MOVE:
                synchronized( spawns )
                {
                    SpawnInfo spawn = spawns.get( selectedIndex );
                    if( ( spawn.getUnitClass() == Missile.class ) || ( spawn.getUnitClass() == Airfield.class ) )
                    {
                        if( dragEntity != null )
                        {
                            PointF dest = new PointF( event.getX() - bounds.left, event.getY() - bounds.top );
                            dragEntity.setDestination( dest );
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if( state == GameState.Playing )
                {
                    // A touch below the play area picks a slot, with the panel split into equal
                    // widths. For example, width 600 with 4 spawns gives 150 px per slot, so x 320
                    // picks index 2. Math.min keeps the leftover pixels at the right edge on the
                    // last slot.
                    if( event.getY() > bounds.top + height )
                    {
                        int spawnWidth = width / spawns.size();
                        selectedIndex = Math.min( (int)( event.getX() / spawnWidth ), spawns.size() - 1 );
                    }
                    else
                    { // touch in the play area
                        SpawnInfo spawn;
                        synchronized( spawns )
                        {
                            spawn = spawns.get( selectedIndex );
                        }
                        // While the selected slot is empty, touches in the play area are ignored.
                        if( spawn.getCount() > 0 )
                        {
                            // A Truck slot places one local placeholder rock and asks the host for
                            // a small plane. The coordinates pass through SplashActivity.scale,
                            // and one unit is used up.
                            if( spawn.getUnitClass() == Truck.class )
                            {
                                PointF destination =
                                        new PointF( event.getX() - bounds.left, event.getY() - bounds.top );
                                addEntity( new Rock( context, destination, Player.Player2 ) );
                                int x = (int)SplashActivity.scale( destination.x );
                                int y = (int)SplashActivity.scale( destination.y );
                                SpawnPlaneRequest request = new SpawnPlaneRequest( PlaneType.SmallPlane, x, y );
                                try
                                {
                                    ConnectActivity.sendMessage( request );
                                }
                                catch( IOException e )
                                {
                                }
                                synchronized( spawns )
                                {
                                    spawn.consume();
                                }
                            }
                            else if( spawn.getUnitClass() == Warship.class )
                            {
                                PointF destination =
                                        new PointF( event.getX() - bounds.left, event.getY() - bounds.top );
                                addEntity( new Rock( context, destination, Player.Player2 ) );
                                int x = (int)SplashActivity.scale( destination.x );
                                int y = (int)SplashActivity.scale( destination.y );
                                SpawnPlaneRequest request = new SpawnPlaneRequest( PlaneType.MediumPlane, x, y );
                                try
                                {
                                    ConnectActivity.sendMessage( request );
                                }
                                catch( IOException e )
                                {
                                }
                                // Five more placeholders are placed around the point at offsets
                                // multiplied by scale. At a scale of 2, offsets of 31 and 39
                                // become 62 and 78 px.
                                placeRock( destination.x - 31 * scale, destination.y - 39 * scale );
                                placeRock( destination.x + 31 * scale, destination.y - 39 * scale );
                                placeRock( destination.x - 46 * scale, destination.y + 20 * scale );
                                placeRock( destination.x + 46 * scale, destination.y + 20 * scale );
                                placeRock( destination.x, destination.y + 50 * scale );
                                synchronized( spawns )
                                {
                                    spawn.consume();
                                }
                            }
                            else if( ( spawn.getUnitClass() == Missile.class ) ||
                                     ( spawn.getUnitClass() == Airfield.class ) )
                            {
                                // A bomber or mine-plane slot starts a path. Any earlier drag is
                                // removed, and the new Aircraft starts with its destination equal
                                // to its start.
                                if( dragEntity != null )
                                {
                                    synchronized( entities )
                                    {
                                        entities.remove( dragEntity );
                                    }
                                    dragEntity = null;
                                }
                                PointF destination =
                                        new PointF( event.getX() - bounds.left, event.getY() - bounds.top );
                                dragEntity = new Aircraft( context, destination, destination, Player.Player2 );
                                addEntity( dragEntity );
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, the path is sent only if it has length and ends inside gameRect.
                // Otherwise the local Aircraft is taken out of entities.
                if( dragEntity != null )
                {
                    PointF start = dragEntity.getCurrentPosition();
                    PointF finish = dragEntity.getDestination();
                    int startX = (int)SplashActivity.scale( start.x );
                    int startY = (int)SplashActivity.scale( start.y );
                    int finishX = (int)SplashActivity.scale( finish.x );
                    int finishY = (int)SplashActivity.scale( finish.y );
                    // finish is relative to the play area, so gameRect's origin is added back
                    // before the contains test.
                    if( ( ( start.x != finish.x ) || ( start.y != finish.y ) ) &&
                        gameRect.contains( gameRect.left + finish.x, gameRect.top + finish.y ) )
                    {
                        SpawnInfo spawn;
                        synchronized( spawns )
                        {
                            spawn = spawns.get( selectedIndex );
                        }
                        // The slot is read again at release, so the plane type follows the slot
                        // selected now. A unit is used up only when a request is sent.
                        if( spawn.getUnitClass() == Missile.class )
                        {
                            SpawnPlaneRequest request =
                                    new SpawnPlaneRequest( PlaneType.BomberPlane, startX, startY, finishX, finishY );
                            try
                            {
                                ConnectActivity.sendMessage( request );
                            }
                            catch( IOException e )
                            {
                            }
                            synchronized( spawns )
                            {
                                spawn.consume();
                            }
                        }
                        else if( spawn.getUnitClass() == Airfield.class )
                        {
                            SpawnPlaneRequest request =
                                    new SpawnPlaneRequest( PlaneType.MinePlane, startX, startY, finishX, finishY );
                            try
                            {
                                ConnectActivity.sendMessage( request );
                            }
                            catch( IOException e )
                            {
                            }
                            synchronized( spawns )
                            {
                                spawn.consume();
                            }
                        }
                    }
                    else synchronized( entities )
                    {
                        entities.remove( dragEntity );
                    }
                    // dragEntity is cleared in both branches, so the next ACTION_DOWN starts a
                    // fresh path.
                    dragEntity = null;
                }
                break;
            default:
                result = super.onTouchEvent( event );
        }
        return result;
    }
}

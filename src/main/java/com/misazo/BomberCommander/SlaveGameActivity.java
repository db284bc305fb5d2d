/*
 * Runs the second player's game screen. onCreate registers this activity with ConnectActivity,
 * then gives SlaveGameView the Level and screen Rect carried as intent extras, plus the stored
 * sound setting. Frame updates and restarts that arrive later go straight to that view through
 * updateState and restartGame. The options menu toggles sound and keeps the field, the view and
 * the PlayerProfile in step.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.messages.FrameUpdateRequest;

/**
 * Creates the game activity and runs the game in slave mode.
 */
public class SlaveGameActivity
        extends Activity
{
    Level levelInfo;
    SlaveGameView gameView;
    boolean soundEnabled = true;
    public void restartGame()
    {
        gameView.reset();
    }
    /**
     * Replace the list of current entities and their states.
     * @param frame the frame update received from the host
     */
    public void updateState( FrameUpdateRequest frame )
    {
        gameView.update( frame );
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.slavegameview );
        ConnectActivity.setSlaveGame( this );
        gameView = (SlaveGameView)findViewById( R.id.slavegameview );
        // getSerializableExtra returns null when the key is absent, so the starting intent must
        // carry both LEVEL_INFO and SCREEN_AREA under these exact keys.
        levelInfo = (Level)getIntent().getSerializableExtra( "LEVEL_INFO" );
        gameView.setLevel( levelInfo );
        Rect screenArea = getIntent().getParcelableExtra( "SCREEN_AREA" );
        gameView.setGameBounds( screenArea, GameMode.twoPlayer );
        PlayerProfile profile = new PlayerProfile( this );
        soundEnabled = profile.isSoundEnabled();
        gameView.setSoundEnabled( soundEnabled );
    }
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.gamemenu, menu );
        return true;
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean result = true;
        switch( item.getItemId() )
        {
            case R.id.sound:
                // The flag is flipped and also saved to the profile, so the choice carries into
                // later games. The menu title then names what the next tap will do.
                soundEnabled = !soundEnabled;
                gameView.setSoundEnabled( soundEnabled );
                new PlayerProfile( this ).setSoundEnabled( soundEnabled );
                if( soundEnabled ) item.setTitle( R.string.sound_off );
                else item.setTitle( R.string.sound_on );
                break;
            default:
                result = super.onOptionsItemSelected( item );
        }
        return result;
    }
    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        MenuItem item = menu.findItem( R.id.sound );
        // Runs each time the menu opens, so the title matches the current flag, including the
        // value loaded from the profile in onCreate.
        if( soundEnabled ) item.setTitle( R.string.sound_off );
        else item.setTitle( R.string.sound_on );
        return super.onPrepareOptionsMenu( menu );
    }
}

/*
 * Shows the game-mode chooser. The title and the three buttons get the METALORD font, and each
 * button gets a click listener built with this activity for single play, two-player play or exit.
 * All setup happens in onCreate, and the listeners decide what each button does.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog popped up to provide options
 * for selecting game modes.
 */
public class ModeActivity
        extends Activity

{
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.modedialog );
        Typeface gTypeface = Typeface.createFromAsset( getAssets(), "METALORD.TTF" );
        // The one button variable is reused, so each listener has to be set right after its own
        // findViewById lookup.
        Button button = (Button)findViewById( R.id.singleMode );
        button.setTypeface( gTypeface );
        button.setOnClickListener( new SingleModeClickListener( this ) );
        button = (Button)findViewById( R.id.twoPlayerMode );
        button.setTypeface( gTypeface );
        button.setOnClickListener( new TwoPlayerModeClickListener( this ) );
        button = (Button)findViewById( R.id.exitMode );
        button.setTypeface( gTypeface );
        button.setOnClickListener( new ExitModeClickListener( this ) );
        TextView textView = (TextView)findViewById( R.id.screenTitle );
        textView.setTypeface( gTypeface );
    }
}

/*
 * Mode picker for two-player play. Each of the three buttons gets the asset typeface and its own
 * click listener class, constructed with this activity.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.BomberCommander.R;

public class H2HModeActivity extends Activity {

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h2h_mode);

		Typeface metalTypeface = Typeface.createFromAsset(getAssets(), "METALORD.TTF");
		
		Button modeButton = (Button)findViewById(R.id.h2hModeOne);
		modeButton.setTypeface(metalTypeface);
	    modeButton.setOnClickListener(new H2HModeOneClickListener(this));

	    modeButton = (Button)findViewById(R.id.h2hModeTwo);
		modeButton.setTypeface(metalTypeface);
	    modeButton.setOnClickListener(new H2HModeTwoClickListener(this));

	    modeButton = (Button)findViewById(R.id.h2hModeThree);
		modeButton.setTypeface(metalTypeface);
	    modeButton.setOnClickListener(new H2HModeThreeClickListener(this));
		
	    ((TextView)this.findViewById(R.id.twoPlayerTitle)).setTypeface(metalTypeface);
	    
	}
	
}

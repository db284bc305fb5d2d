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
		
		Button modeButton = (Button)findViewById(2131165259);
		modeButton.setTypeface(metalTypeface);
	    modeButton.setOnClickListener(new H2HModeOneClickListener(this));

	    modeButton = (Button)findViewById(2131165260);
		modeButton.setTypeface(metalTypeface);
	    modeButton.setOnClickListener(new H2HModeTwoClickListener(this));

	    modeButton = (Button)findViewById(2131165261);
		modeButton.setTypeface(metalTypeface);
	    modeButton.setOnClickListener(new H2HModeThreeClickListener(this));
		
	    ((TextView)this.findViewById(2131165231)).setTypeface(metalTypeface);
	    
	}
	
}

/*
 * Level chooser for head-to-head play. A map from button id to Level drives both the click wiring
 * in onCreate and the star-based styling in updateButtons, which also runs on every resume. The
 * activity registers itself with HostActivity and keeps the SCREEN_AREA rectangle from its
 * launching intent.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.levels.EndlessLevel;
import com.misazo.BomberCommander.levels.HeadToHeadLevel1;
import com.misazo.BomberCommander.levels.HeadToHeadLevel2;
import com.misazo.BomberCommander.levels.HeadToHeadLevel3;
import com.misazo.BomberCommander.levels.HeadToHeadLevel4;
import com.misazo.BomberCommander.levels.HeadToHeadLevel5;

import java.util.HashMap;
import java.util.Set;

public class H2HLevelActivity extends Activity {

	HashMap levelButtons = new HashMap();
	Rect screenArea;
	
	/**
	 * Buttons are looked up on the activity's content view, so every key's button must exist in
	 * the h2h_level layout.
	 */
	private void updateButtons()
	{

		Set levelKeys = levelButtons.keySet();
		
		for (Object levelKey : levelKeys) {

			int levelButtonId = ((Integer)levelKey).intValue();
			Level level = (Level)levelButtons.get(levelButtonId);
			
			Button button = (Button)findViewById(((Integer)levelKey).intValue());
			
			if (level != null && level.isAvailable(this))
			{
				
				int bestMark = level.getBestStars(this);
				
				switch(bestMark)
				{
				case 0: button.setBackgroundResource(R.drawable.btlevel0); break;
				case 1: button.setBackgroundResource(R.drawable.btlevel1); break;
				case 2: button.setBackgroundResource(R.drawable.btlevel2); break;
				// Case 3 falls through to default, so 3 or any other star count shows btlevel3.
				case 3: 
					default:
					button.setBackgroundResource(R.drawable.btlevel3); break;
				}
			
				button.setTextColor(Color.BLACK);
				
			}
			else
			{
				button.setBackgroundResource(R.drawable.buttonlevel);
				button.setTextColor(Color.DKGRAY);
			}
			
		}		
		
	}
	
	protected void onResume()
	{
		super.onResume();
		
		updateButtons();
		
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h2h_level);
		
		HostActivity.setLevelActivity(this);
		
		// getParcelableExtra returns null when the launching intent has no SCREEN_AREA.
		screenArea = (Rect)getIntent().getParcelableExtra("SCREEN_AREA");
		
		
		levelButtons.put(R.id.h2hLevel1, new HeadToHeadLevel1());
		levelButtons.put(R.id.h2hLevel2, new HeadToHeadLevel2());
		levelButtons.put(R.id.h2hLevel3, new HeadToHeadLevel3());
		levelButtons.put(R.id.h2hLevel4, new HeadToHeadLevel4());
		levelButtons.put(R.id.h2hLevel5, new HeadToHeadLevel5());
		// The sixth button maps to the endless level rather than a numbered head-to-head level.
		levelButtons.put(R.id.h2hLevel6, new EndlessLevel());
		
		updateButtons();
		
		// One listener instance is shared by all six buttons.
		H2HClickListener levelClickListener = new H2HClickListener(this);
		
		Typeface metalTypeface = Typeface.createFromAsset(getAssets(), "METALORD.TTF");
		
		Set levelKeys = levelButtons.keySet();
		
		for (Object levelKey : levelKeys) {
			
			Button button = (Button)findViewById(((Integer)levelKey).intValue());
			button.setOnClickListener(levelClickListener);
			button.setTypeface(metalTypeface);
		}
		
		((TextView)this.findViewById(R.id.textView1)).setTypeface(metalTypeface);
		
	}
	
}

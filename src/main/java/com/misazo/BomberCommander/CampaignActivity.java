/*
 * Campaign level-select screen. A pager shows three inflated pages of level buttons, and a map
 * from button view id to Level object ties each button to its level. onCreate fills that map
 * before inflating the pages, because setupPage wires and styles only buttons whose ids are map
 * keys. onResume restyles every page so star ratings reflect finished games, and a result carrying
 * gameResultCode moves the pager one page on. The first page shown comes from the saved player
 * profile.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.levels2.CampaignLevel1;
import com.misazo.BomberCommander.levels2.CampaignLevel2;
import com.misazo.BomberCommander.levels2.CampaignLevel3;
import com.misazo.BomberCommander.levels2.CampaignLevel4;
import com.misazo.BomberCommander.levels2.CampaignLevel5;
import com.misazo.BomberCommander.levels2.CampaignLevel6;
import com.misazo.BomberCommander.levels2.Level7;
import com.misazo.BomberCommander.levels2.Level8;
import com.misazo.BomberCommander.levels2.Level9;
import com.misazo.BomberCommander.levels2.Level10;
import com.misazo.BomberCommander.levels2.Level11;
import com.misazo.BomberCommander.levels2.Level12;
import com.misazo.BomberCommander.levels3.Level01;
import com.misazo.BomberCommander.levels3.Level02;
import com.misazo.BomberCommander.levels3.Level03;
import com.misazo.BomberCommander.levels3.Level04;
import com.misazo.BomberCommander.levels3.Level05;
import com.misazo.BomberCommander.levels3.Level06;
import com.misazo.BomberCommander.levels3.Level07;
import com.misazo.BomberCommander.levels3.Stage02Level08;
import com.misazo.BomberCommander.levels3.Stage02Level09;
import com.misazo.BomberCommander.levels3.Stage02Level10;
import com.misazo.BomberCommander.levels3.Stage02Level11;
import com.misazo.BomberCommander.levels3.Stage02Level12;
import com.misazo.BomberCommander.levels4.World3Level1;
import com.misazo.BomberCommander.levels4.World3Level2;
import com.misazo.BomberCommander.levels4.World3Level3;
import com.misazo.BomberCommander.levels4.World3Level4;
import com.misazo.BomberCommander.levels4.World3Level5;
import com.misazo.BomberCommander.levels4.World3Level6;
import com.misazo.BomberCommander.levels4.World3Level7;
import com.misazo.BomberCommander.levels4.Stage3Level8;
import com.misazo.BomberCommander.levels4.Stage3Level9;
import com.misazo.BomberCommander.levels4.Stage3Level10;
import com.misazo.BomberCommander.levels4.Stage3Level11;
import com.misazo.BomberCommander.levels4.Stage3Level12;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CampaignActivity extends Activity {
	
	/**
	 * Inflated page views, filled in onCreate. onResume iterates over them, so the list must exist
	 * before the first resume.
	 */
	ArrayList pageViews;
	/**
	 * Request code matched in onActivityResult; only results for this code can advance the pager.
	 */
	public static int levelRequestCode = 1;
	
	/**
	 * Keys are autoboxed Integer view ids from all three pages; values are the Level each button
	 * represents.
	 */
	HashMap buttonLevels = new HashMap();
	ViewPager pager;
	TextView linkView;
	
	
	/**
	 * Styles only the buttons that live in the given page. An available level gets a background by
	 * its best star count; any other level gets the plain background and dark grey text.
	 */
	private void updateButtonStyles(View pageView)
	{
		
		Set levelKeys = buttonLevels.keySet();
		
		for (Object levelKey : levelKeys) {

			int levelButtonId = ((Integer)levelKey).intValue();
			
			// findViewById on one page returns null for ids that belong to the other pages, so
			// those keys are skipped here.
			if (pageView.findViewById(levelButtonId) != null)
			{
			
				// The int is autoboxed back to Integer, so the lookup matches the stored key.
				Level level = (Level)buttonLevels.get(levelButtonId);
				
				Button button = (Button)pageView.findViewById(levelButtonId);
				
				if (level != null && level.isAvailable(this))
				{
					
					int bestMark = level.getBestStars(this);
					
					switch(bestMark)
					{
					case 0: button.setBackgroundResource(R.drawable.btlevel0); break;
					case 1: button.setBackgroundResource(R.drawable.btlevel1); break;
					case 2: button.setBackgroundResource(R.drawable.btlevel2); break;
					// Case 3 falls through to default, so 3 stars and any other value both use
					// btlevel3. For example, a return of 5 still shows three stars.
					case 3: 
						default:
						button.setBackgroundResource(R.drawable.btlevel3); break;
					}
					
					button.setTextColor(Color.BLACK);
					
				}
				else
				{
					// Reached for locked levels and for a missing map entry.
					button.setBackgroundResource(R.drawable.buttonlevel);
					button.setTextColor(Color.DKGRAY);
				}
			}
			
			
		}
		
	}
	
	
	/**
	 * Wires and styles one page. It must run after buttonLevels is filled, or no button gets a
	 * listener.
	 */
	protected void setupPage(View pageView)
	{
		
		Typeface metalTypeface = Typeface.createFromAsset(getAssets(), "METALORD.TTF");
		
		((TextView)pageView.findViewById(R.id.pageTitle)).setTypeface(metalTypeface);
		
		
		Set levelKeys = buttonLevels.keySet();
		
		for (Object levelKey : levelKeys) {

			int levelButtonId = ((Integer)levelKey).intValue();
			
			Button button = (Button)pageView.findViewById(levelButtonId);
			
			// Each page holds only a subset of the mapped ids, so most keys find no button here.
			if (button != null)
			{
				// Each button gets its own listener instance bound to this activity.
				button.setOnClickListener(new CampaignClickListener(this));
				button.setTypeface(metalTypeface);
			}
			
		}

		// Styling comes last, after every button on the page is wired.
		this.updateButtonStyles(pageView);
		
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == levelRequestCode)
		{
			// Need to scroll forward in the pager
			if (resultCode == GameActivity.gameResultCode)
			{
				// Advances exactly one page from wherever the pager currently is.
				pager.setCurrentItem(pager.getCurrentItem()+1);
				
			}
			
		}
		
	}
		
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jumpto);
		
		CampaignPagerAdapter adapter = new CampaignPagerAdapter(this);
		
		pager = (ViewPager)findViewById(R.id.stage_pager);
		
		pager.setAdapter(adapter);
		
		Typeface metalTypeface = Typeface.createFromAsset(getAssets(), "METALORD.TTF");
		((TextView)findViewById(R.id.textView1)).setTypeface(metalTypeface);
		
		// Get all the level buttons
		
		this.buttonLevels.put(R.id.level1, new CampaignLevel1());
		// Ids level1 to level12 map to the first set of campaign levels.
		this.buttonLevels.put(R.id.level2, new CampaignLevel2());
		this.buttonLevels.put(R.id.level3, new CampaignLevel3());
		this.buttonLevels.put(R.id.level4, new CampaignLevel4());
		this.buttonLevels.put(R.id.level5, new CampaignLevel5());
		this.buttonLevels.put(R.id.level6, new CampaignLevel6());
		this.buttonLevels.put(R.id.level7, new Level7());
		this.buttonLevels.put(R.id.level8, new Level8());
		this.buttonLevels.put(R.id.level9, new Level9());
		this.buttonLevels.put(R.id.level10, new Level10());
		this.buttonLevels.put(R.id.level11, new Level11());
		this.buttonLevels.put(R.id.level12, new Level12());
		
		// Ids level13 to level24 map to the second set.
		this.buttonLevels.put(R.id.level13, new Level01());
		this.buttonLevels.put(R.id.level14, new Level02());
		this.buttonLevels.put(R.id.level15, new Level03());
		this.buttonLevels.put(R.id.level16, new Level04());
		this.buttonLevels.put(R.id.level17, new Level05());
		this.buttonLevels.put(R.id.level18, new Level06());
		this.buttonLevels.put(R.id.level19, new Level07());
		this.buttonLevels.put(R.id.level20, new Stage02Level08());
		this.buttonLevels.put(R.id.level21, new Stage02Level09());
		this.buttonLevels.put(R.id.level22, new Stage02Level10());
		this.buttonLevels.put(R.id.level23, new Stage02Level11());
		this.buttonLevels.put(R.id.level24, new Stage02Level12());
		
		
		// The third set uses ids button1 to button12 rather than levelNN ids.
		this.buttonLevels.put(R.id.button1, new World3Level1());
		this.buttonLevels.put(R.id.button2, new World3Level2());
		this.buttonLevels.put(R.id.button3, new World3Level3());
		this.buttonLevels.put(R.id.button4, new World3Level4());
		this.buttonLevels.put(R.id.button5, new World3Level5());
		this.buttonLevels.put(R.id.button6, new World3Level6());
		this.buttonLevels.put(R.id.button7, new World3Level7());
		this.buttonLevels.put(R.id.button8, new Stage3Level8());
		this.buttonLevels.put(R.id.button9, new Stage3Level9());
		this.buttonLevels.put(R.id.button10, new Stage3Level10());
		this.buttonLevels.put(R.id.button11, new Stage3Level11());
		this.buttonLevels.put(R.id.button12, new Stage3Level12());
		
		
		// The pages are inflated only after the map is complete, since setupPage reads it.
		pageViews = new ArrayList();
		pageViews.add(View.inflate(this, R.layout.main, null));
		pageViews.add(View.inflate(this, R.layout.stage2, null));
		pageViews.add(View.inflate(this, R.layout.stage3, null));
		
		for (View pageView : ((ArrayList<View>)pageViews)) {
			this.setupPage(pageView);
		}
		
		// Remember the last played level
		
		PlayerProfile playerProfile = new PlayerProfile(this);
		
		// Restores the page stored in the player profile.
		pager.setCurrentItem(playerProfile.getSavedPage());
		
		linkView = (TextView)this.findViewById(R.id.textView2);
		
		linkView.setTypeface(metalTypeface);
		linkView.setText(getResources().getString(R.string.message_instructions));
		// This movement method handles taps inside the instructions text.
		linkView.setMovementMethod(new CampaignLinkMovement(this));
		
	}
	
	protected void onResume()
	{
		super.onResume();
		
		for (View pageView : ((ArrayList<View>)pageViews)) {
			// Restyles after returning from a game, so newly earned stars and unlocked levels
			// show.
			this.updateButtonStyles(pageView);
		}
		
	}
	
}

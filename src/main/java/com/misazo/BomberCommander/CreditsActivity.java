/*
 * Credits screen. Section headings get the asset typeface and a one-pixel black shadow. Each
 * credit entry is set from an HTML anchor and given LinkMovementMethod, so tapping the text
 * follows its link. All work happens once in onCreate, and no state is kept.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.misazo.BomberCommander.R;

public class CreditsActivity extends Activity {

	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits);
		
		// Loaded once here and reused for every heading below.
		Typeface metalTypeface = Typeface.createFromAsset(getAssets(), "METALORD.TTF");
		
		((TextView)this.findViewById(R.id.creditsTitle)).setTypeface(metalTypeface);
		
		((TextView)this.findViewById(R.id.textView3)).setTypeface(metalTypeface);
		((TextView)this.findViewById(R.id.textView3)).setShadowLayer(1, 0, 0, Color.BLACK);
		
		((TextView)this.findViewById(R.id.textView5)).setText(
		Html.fromHtml("<a href='http://www.gamestudio.example'>Game Studio</a>"));
		((TextView)this.findViewById(R.id.textView5)).setMovementMethod(LinkMovementMethod.getInstance());
				
		// Spritelib
		
		((TextView)this.findViewById(R.id.textView6)).setTypeface(metalTypeface);
		((TextView)this.findViewById(R.id.textView6)).setShadowLayer(1, 0, 0, Color.BLACK);
		
		((TextView)this.findViewById(R.id.textView8)).setText(
				Html.fromHtml("<a href='http://www.widgetworx.com/widgetworx/portfolio/spritelib.html'>spritelib</a>"));
		((TextView)this.findViewById(R.id.textView8)).setMovementMethod(LinkMovementMethod.getInstance());

		((TextView)this.findViewById(R.id.textView9)).setTypeface(metalTypeface);
		((TextView)this.findViewById(R.id.textView9)).setShadowLayer(1, 0, 0, Color.BLACK);
		
		((TextView)this.findViewById(R.id.textView11)).setText(
				Html.fromHtml("<a href='http://opengameart.org/content/backgrounds-topdown-games'>artist1, opengameart</a>"));
		((TextView)this.findViewById(R.id.textView11)).setMovementMethod(LinkMovementMethod.getInstance());

		((TextView)this.findViewById(R.id.textView12)).setText(
				Html.fromHtml("<a href='http://opengameart.org/content/drought-tiles-pack'>artist2, opengameart</a>"));
		((TextView)this.findViewById(R.id.textView12)).setMovementMethod(LinkMovementMethod.getInstance());

		((TextView)this.findViewById(R.id.textView13)).setText(
				Html.fromHtml("<a href='http://artist3.example/'>artist3, GraphicsWiz</a>"));
		((TextView)this.findViewById(R.id.textView13)).setMovementMethod(LinkMovementMethod.getInstance());

		((TextView)this.findViewById(R.id.textView14)).setText(
				Html.fromHtml("<a href='http://www.gfxplace.com/free_graphics/tileable-grass-rock'>gfxplace</a>"));
		((TextView)this.findViewById(R.id.textView14)).setMovementMethod(LinkMovementMethod.getInstance());

		((TextView)this.findViewById(R.id.textView15)).setTypeface(metalTypeface);
		((TextView)this.findViewById(R.id.textView15)).setShadowLayer(1, 0, 0, Color.BLACK);
		((TextView)this.findViewById(R.id.textView16)).setText(
				Html.fromHtml("<a href='http://opengameart.org/content/old-stone-buildings'>artist4, opengameart</a>"));
		((TextView)this.findViewById(R.id.textView16)).setMovementMethod(LinkMovementMethod.getInstance());
		
		// Explosion generator
		((TextView)this.findViewById(R.id.textView17)).setTypeface(metalTypeface);
		((TextView)this.findViewById(R.id.textView17)).setShadowLayer(1, 0, 0, Color.BLACK);
		((TextView)this.findViewById(R.id.textView18)).setText(
				Html.fromHtml("<a href='http://hasgraphics.com/phaedy-explosion-generator/'>Phaedy Explosion Generator</a>"));
		((TextView)this.findViewById(R.id.textView18)).setMovementMethod(LinkMovementMethod.getInstance());

				
		// Free SFX
		((TextView)this.findViewById(R.id.textView19)).setTypeface(metalTypeface);
		((TextView)this.findViewById(R.id.textView19)).setShadowLayer(1, 0, 0, Color.BLACK);
		((TextView)this.findViewById(R.id.textView20)).setText(
				Html.fromHtml("<a href='http://freesfx.co.uk'>Free SFX</a>"));
		((TextView)this.findViewById(R.id.textView20)).setMovementMethod(LinkMovementMethod.getInstance());

		// Sound Bible
		((TextView)this.findViewById(R.id.textView21)).setText(
				Html.fromHtml("<a href='http://soundbible.com'>Sound Bible</a>"));
		((TextView)this.findViewById(R.id.textView21)).setMovementMethod(LinkMovementMethod.getInstance());

		
		
	}
	
	
	
}

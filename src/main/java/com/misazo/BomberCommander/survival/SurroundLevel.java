/*
 * Base for the survival levels: each subclass supplies three ascending score thresholds, which
 * turn a score into a star rating and, when read from the prerequisite level, fill in the progress
 * description.
 */
package com.misazo.BomberCommander.survival;

import android.content.Context;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.level.Level;

public abstract class SurroundLevel extends Level {
	
    public SurroundLevel(int imageId) {
        super(imageId);
	}

	public abstract int[] getScoreThresholds();
	
	@Override
	public int starRating(boolean success, int score, int troopsLost,int enemyTroopsLost) {
		 // Only the score counts. With thresholds {10000, 30000, 50000}, a score of 30000 gives 2
		 // stars because each test is strictly less-than.
		 if (score < getScoreThresholds()[0])
             return 0;
         else if (score < getScoreThresholds()[1])
             return 1;
         else if (score < getScoreThresholds()[2])
             return 2;
         else
             return 3;  
	}

	@Override
	protected String formatCount(Context context, int howMany) {
		// Requires the prerequisite to be a SurroundLevel; its lowest threshold is the score
		// shown.
		SurroundLevel prereq = (SurroundLevel)getPrerequisite();
        int score = prereq.getScoreThresholds()[0];
        String format = context.getResources().getString(R.string.survival_progress);
        return String.format(format, score, howMany);	
	}

}

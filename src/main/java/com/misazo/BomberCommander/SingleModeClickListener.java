/*
 * Opens the campaign screen, where levels are chosen, when the single-player control on the mode
 * screen is clicked.
 */
package com.misazo.BomberCommander;

import android.content.Intent;
import android.view.View;

class SingleModeClickListener
        implements View.OnClickListener
{
    private final ModeActivity activity;

    SingleModeClickListener( ModeActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        activity.startActivity( new Intent( activity, CampaignActivity.class ) );
    }
}

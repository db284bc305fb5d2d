/*
 * Opens the H2H mode screen when the two-player control on the mode screen is clicked.
 */
package com.misazo.BomberCommander;

import android.content.Intent;
import android.view.View;

class TwoPlayerModeClickListener
        implements View.OnClickListener
{
    private final ModeActivity activity;

    TwoPlayerModeClickListener( ModeActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        activity.startActivity( new Intent( activity, H2HModeActivity.class ) );
    }
}

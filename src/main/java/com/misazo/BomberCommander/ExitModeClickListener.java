/*
 * Closes the mode screen when the view this listener is attached to is clicked.
 */
package com.misazo.BomberCommander;

import android.view.View;

class ExitModeClickListener
        implements View.OnClickListener
{
    private final ModeActivity activity;

    ExitModeClickListener( ModeActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        activity.finish();
    }
}

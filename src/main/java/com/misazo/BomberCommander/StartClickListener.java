/*
 * Sends the screen area to the level choice as the SCREEN_AREA extra, computed from this device's
 * size and the size the peer reported.
 */
package com.misazo.BomberCommander;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.misazo.BomberCommander.messages.ScreenSizeResponse;

/**
 * Opens the level choice, for the screen area both devices can show.
 */
public class StartClickListener
        implements OnClickListener
{
    private final HostActivity host;
    public StartClickListener( HostActivity host )
    {
        this.host = host;
    }
    public void onClick( View v )
    {
        // The peer's ScreenSizeResponse must already be stored on the connection; ServerThread
        // enables the start button only after connecting.
        ScreenSizeResponse peerSize = HostActivity.sConnection.peerSize;
        Intent intent = new Intent( host, H2HLevelActivity.class );
        intent.putExtra( "SCREEN_AREA", host.computeDisplayRect( host.getScreenWidth(), host.getScreenHeight(),
                                                                 peerSize.getWidth(), peerSize.getHeight() ) );
        host.startActivity( intent );
    }
}

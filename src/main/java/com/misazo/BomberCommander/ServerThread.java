/*
 * Listens for one Bluetooth RFCOMM connection and stores the server socket, socket and peer
 * connection in HostActivity's static fields. It then sends this device's screen size, reports the
 * peer's name and enables the start button.
 */
package com.misazo.BomberCommander;

import com.misazo.BomberCommander.messages.ScreenSizeRequest;

import java.io.IOException;

/**
 * Waits for the joining device to connect to the host.
 */
public class ServerThread
        extends Thread
{
    private final HostActivity host;
    public ServerThread( HostActivity host )
    {
        this.host = host;
    }
    @Override
    public void run()
    {
        try
        {
            HostActivity.serverSocket =
                    HostActivity.bluetoothAdapter.listenUsingRfcommWithServiceRecord( "BomberCommander",
                                                                                     HostActivity.serviceUuid );
            // Blocks until a device connects; an IOException here or earlier ends the thread with
            // no status change.
            HostActivity.socket = HostActivity.serverSocket.accept();
            HostActivity.sConnection = new PeerConnection( host, HostActivity.socket );
            HostActivity.sConnection.send( new ScreenSizeRequest( host.getScreenWidth(), host.getScreenHeight() ) );
        }
        catch( IOException e )
        {
            return;
        }
        host.showStatus( false, String.format( host.getResources().getString( R.string.client_connect ),
                                               HostActivity.socket.getRemoteDevice().getName() ) );
        // The start button is enabled only now, so StartClickListener runs after a connection
        // exists.
        host.runOnUiThread( new UiUpdateRunnable( host, true ) );
    }
}

/*
 * Host side of the Bluetooth link. The constructor opens and flushes the object output stream and
 * then starts the reader thread, so the connection is live once construction returns. run reads
 * messages through MessageInputStream: a ScreenSizeResponse is kept in peerSize, and a
 * SpawnPlaneRequest is passed to the running game activity when one exists. send is synchronized
 * for writers on other threads. close interrupts before closing the socket, so the read failure
 * this causes is not reported as a lost connection.
 */
package com.misazo.BomberCommander;

import android.bluetooth.BluetoothSocket;

import com.misazo.BomberCommander.messages.Message;
import com.misazo.BomberCommander.messages.MessageInputStream;
import com.misazo.BomberCommander.messages.ScreenSizeResponse;
import com.misazo.BomberCommander.messages.SpawnPlaneRequest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Connection to the joined device: sends it messages and dispatches its
 * messages to the host.
 */
public class PeerConnection
        extends Thread
{
    private final HostActivity       host;
    private final BluetoothSocket    socket;
    private final ObjectOutputStream out;
    /**
     * Screen size of the joined device, once it has answered.
     */
    ScreenSizeResponse peerSize = null;
    public PeerConnection( HostActivity host, BluetoothSocket socket ) throws IOException
    {
        this.host = host;
        this.socket = socket;
        out = new ObjectOutputStream( socket.getOutputStream() );
        // Flushing pushes the stream header out at once, which the peer's ObjectInputStream
        // constructor blocks on.
        out.flush();
        // The thread starts inside the constructor, so run may already be reading before the
        // caller gets the object.
        start();
    }
    public synchronized void send( Object msg ) throws IOException
    {
        out.writeObject( msg );
        out.flush();
        // Without reset, sending the same object again would only send a back-reference, and the
        // peer would see the old state.
        out.reset();
    }
    public void close()
    {
        // The interrupt must come before the close. Otherwise run could see the close's read
        // failure before the flag is set, and call onConnectionLost.
        interrupt();
        try
        {
            socket.close();
        }
        catch( IOException e )
        {
        }
    }
    @Override
    public void run()
    {
        try
        {
            ObjectInputStream in = new MessageInputStream( socket.getInputStream() );
            while( !isInterrupted() )
            {
                Message msg = (Message)in.readObject();
                switch( msg.getType() )
                {
                    case ScreenSizeResponse:
                        // Stays null until the joined device answers a screen size request.
                        // Readers must handle that case.
                        peerSize = (ScreenSizeResponse)msg;
                        break;
                    case SpawnPlaneRequest:
                        if( HostActivity.sGameActivity != null )
                            HostActivity.sGameActivity.launchSpawn( (SpawnPlaneRequest)msg );
                        break;
                    default:
                        break;
                }
            }
        }
        catch( Exception e )
        {
            // Any failure that is not a deliberate close, including a bad message class or a cast
            // error, ends the loop and tells the host.
            if( !isInterrupted() ) host.onConnectionLost();
        }
    }
}

package com.misazo.BomberCommander;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Activity that makes this device discoverable over bluetooth and waits for
 * another device to connect to it.
 */
public class HostActivity
        extends BluetoothActivity
{
    /**
     * Connection to the remote device, if any.
     */
    static PeerConnection sConnection                = null;
    /**
     * Static so that onConnectionLost can close the running game screen; cleared once it has been
     * finished.
     */
    static GameActivity   sGameActivity              = null;
    private static H2HLevelActivity sLevelActivity   = null;
    private        Thread          listenerThread;
    Button     startButton;
    TextView   statusText;
    /**
     * Registers the running game activity, which is closed when the
     * connection is lost.
     * @param game the running game activity
     */
    public static void setGameActivity( GameActivity game )
    {
        sGameActivity = game;
    }
    public static void setLevelActivity( H2HLevelActivity levelActivity )
    {
        sLevelActivity = levelActivity;
    }
    // Sends a message to the connected peer, if there is one
    public static void sendToPeer( Object msg ) throws IOException
    {
        if( sConnection != null ) sConnection.send( msg );
    }
    private void showMessage( String message )
    {
    }
    private void updateUiState( boolean enabled )
    {
        // Posted to the UI thread, so this may be called from any thread.
        runOnUiThread( new UiUpdateRunnable( this, enabled ) );
    }
    final void showStatus( boolean stop, final String info )
    {
        runOnUiThread( new StatusRunnable( this, stop, info ) );
    }
    /**
     * Ensure that the system has bluetooth enabled.
     */
    private void ensureBluetoothEnabled()
    {
        if( !bluetoothAdapter.isEnabled() )
        {
            Intent enableBtIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE );
            // Request code 1 is handled in onActivityResult; discoverability is requested only
            // after bluetooth is on.
            startActivityForResult( enableBtIntent, 1 );
        }
        else
        {
            makeDiscoverable();
        }
    }
    /**
     * Stop the bluetooth listener thread and close the connection.
     */
    private void stopConnection()
    {
        // server is listening, so stop it
        if( listenerThread != null )
        {
            // The listener is stopped before the connection is closed; remaining sockets are
            // closed and the UI disabled after both.
            listenerThread.interrupt();
            listenerThread = null;
        }
        if( sConnection != null )
        {
            sConnection.close();
            sConnection = null;
        }
        // close any remaining sockets
        closeSockets();
        updateUiState( false );
    }
    final void onConnectionLost()
    {
        // Does nothing while the activity is finishing, for example after back was pressed.
        if( !isFinishing() )
        {
            if( sGameActivity != null )
            {
                sGameActivity.finish();
                sGameActivity = null;
            }
            if( sLevelActivity != null )
            {
                sLevelActivity.finish();
                sLevelActivity = null;
            }
            // Child screens are closed first, then the old connection is dropped before hosting
            // restarts, either directly or through a discoverability request.
            stopConnection();
            showStatus( true, "" );
            makeDiscoverable();
            runOnUiThread( new RestartRunnable( this ) );
        }
    }
    /**
     * Make the device discoverable by launching the discovery activity, or
     * start the listener thread if it already is.
     */
    private void makeDiscoverable()
    {
        if( bluetoothAdapter.getScanMode() !=
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE )
        {
            Intent discoverableIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE );
            // Asks to stay discoverable for 300 seconds.
            discoverableIntent.putExtra( BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
                                         300 );
            startActivityForResult( discoverableIntent, 2 );
        }
        else
        {
            startServer();
        }
    }
    /**
     * Start the bluetooth listener thread.
     */
    private void startServer()
    {
        // Tears down any previous listener and connection so that only one listener thread exists.
        stopConnection();
        listenerThread = new ServerThread( this );
        showStatus( true, "" );
        updateUiState( false );
        listenerThread.start();
    }

    /**
     * Callback upon return from the request to enable bluetooth or discoverability.
     * @param requestCode code of returning request
     * @param resultCode  error or result code
     * @param data        return data
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        switch( requestCode )
        {
            // if bluetooth is successfully enabled, become discoverable
            case 1:
                if( resultCode == Activity.RESULT_OK ) makeDiscoverable();
                else
                {
                    stopConnection();
                    finish();
                }
                break;
            // Make the application discoverable to the other end.
            case 2:
                // The discoverability request returns the granted duration as the result code
                // rather than RESULT_OK, so only 0 (cancelled) counts as a refusal.
                if( resultCode == 0 )
                {
                    stopConnection();
                    finish();
                }
                else startServer();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super, which finishes the activity, so the listener and connection are
        // stopped when leaving by back.
        stopConnection();
    }
    /**
     * Called when the activity is first created.
     * @param savedInstanceState pass saved state, if it exists
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.host );
        Typeface tf = Typeface.createFromAsset( getAssets(), "METALORD.TTF" );
        ( (TextView)findViewById( R.id.screenTitle ) ).setTypeface( tf );
        startButton = (Button)findViewById( R.id.hostbutton );
        startButton.setTypeface( tf );
        // Stays disabled until onStart finds a connected socket.
        startButton.setEnabled( false );
        startButton.setOnClickListener( new StartClickListener( this ) );
        statusText = (TextView)findViewById( R.id.statusText );
        statusText.setTypeface( tf );
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported by
        // the machine.  Simply show a toast message saying such and move on
        if( bluetoothAdapter == null )
        {
            Toast.makeText( this, R.string.bluetooth_not_available, Toast.LENGTH_LONG ).show();
            // Finishing in onCreate skips onStart, so a null adapter is never used there.
            finish();
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // An existing socket means a client is already connected: its name is shown instead of
        // restarting hosting.
        if( socket != null )
        {
            updateUiState( true );
            showStatus( false, String.format( getResources().getString( R.string.client_connect ),
                                              socket.getRemoteDevice().getName() ) );
        }
        else //if bluetooth not enabled from before, enable it
            ensureBluetoothEnabled();
    }
}

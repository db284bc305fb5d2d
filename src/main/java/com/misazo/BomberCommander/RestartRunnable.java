package com.misazo.BomberCommander;

import android.widget.Toast;

/**
 * Tells the host that it is waiting again after losing the connection.
 */
public class RestartRunnable
        implements Runnable
{
    private final HostActivity host;
    public RestartRunnable( HostActivity host )
    {
        this.host = host;
    }
    public void run()
    {
        Toast.makeText( host, R.string.status_waiting, Toast.LENGTH_SHORT ).show();
    }
}

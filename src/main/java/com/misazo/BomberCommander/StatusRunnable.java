/*
 * Sets the host's status text: the waiting message when stop is true, with info ignored, and the
 * given info otherwise.
 */
package com.misazo.BomberCommander;

public class StatusRunnable
        implements Runnable
{
    private final HostActivity host;
    private final boolean      stop;
    private final String       info;
    public StatusRunnable( HostActivity host, boolean stop, String info )
    {
        this.host = host;
        this.stop = stop;
        this.info = info;
    }
    public void run()
    {
        // while no device is connected, the host is waiting
        if( stop ) host.statusText.setText( R.string.status_waiting );
        else host.statusText.setText( info );
    }
}

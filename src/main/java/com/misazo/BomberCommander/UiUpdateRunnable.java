/*
 * Enables or disables the host's start button; ServerThread posts it with true once a device has
 * connected.
 */
package com.misazo.BomberCommander;

public class UiUpdateRunnable
        implements Runnable
{
    private final HostActivity host;
    private final boolean      enabled;
    public UiUpdateRunnable( HostActivity host, boolean enabled )
    {
        this.host = host;
        this.enabled = enabled;
    }
    public void run()
    {
        host.startButton.setEnabled( enabled );
    }
}

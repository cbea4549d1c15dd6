// Stand-in for a Mobile Ads SDK internal (obfuscated el): an executor (E runs a task) that also holds the r field of the Ads ExoPlayer's forwarding event listener.
package com.google.android.gms.internal.ads;

public class el {
    public Object r;

    public void E(Runnable task) {
        task.run();
    }
}

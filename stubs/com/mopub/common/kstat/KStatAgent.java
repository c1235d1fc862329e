// Stand-in for the host's analytics agent: logs each event with its parameters.
package com.mopub.common.kstat;

import android.util.Log;

public final class KStatAgent {

    private KStatAgent() {
    }

    public static void eventNormal(KStatEvent event) {
        Log.i("KStatAgent", event.getName() + " " + event.getParams());
    }
}

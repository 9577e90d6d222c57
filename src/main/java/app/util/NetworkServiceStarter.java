package app.util;

import android.content.Context;
import android.content.Intent;

import msd.n2g.n3g.service.NetworkService;

/**
 * Starts the network recorder; when it already runs, its onStartCommand reads the preferences again.
 */
public class NetworkServiceStarter {

    public static void startNetworkService(Context context) {
        // Repeated calls reuse the running instance and deliver another onStartCommand.
        context.startService(new Intent(context, NetworkService.class));
    }
}

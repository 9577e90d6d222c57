package msd.n2g.n3g.dev.services;

import android.os.Handler;

/**
 * Samples the traffic counters once a second on the handler's thread until the service stops.
 */
class TrafficSamplerTask implements Runnable {
	final ServiceSpeed service;
	final Handler handler;

	TrafficSamplerTask(ServiceSpeed s, Handler h) {
		service = s;
		handler = h;
	}

	@Override
	public void run() {
		while (!service.stopped) {
			// Posting runs sampleTraffic on the handler's thread; this loop only sets the pace.
			handler.post(new Runnable() {
				@Override
				public void run() {
					service.sampleTraffic();
				}
			});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, without waiting for stopped.
				return;
			}
		}
	}
}

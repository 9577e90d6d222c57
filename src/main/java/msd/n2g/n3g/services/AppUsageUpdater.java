/*
 * Runnable that calls ServiceApp.collectAppUsage on whatever thread runs it.
 */
package msd.n2g.n3g.services;

class AppUsageUpdater implements Runnable {
	final ServiceApp service;

	AppUsageUpdater(ServiceApp service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.collectAppUsage();
	}
}

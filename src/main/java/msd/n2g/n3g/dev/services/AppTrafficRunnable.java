/*
 * Lets ServiceApp.saveAppTraffic be run or posted as a Runnable.
 */
package msd.n2g.n3g.dev.services;

class AppTrafficRunnable implements Runnable {
	final ServiceApp service;

	AppTrafficRunnable(ServiceApp s) {
		service = s;
	}

	@Override
	public void run() {
		service.saveAppTraffic();
	}
}

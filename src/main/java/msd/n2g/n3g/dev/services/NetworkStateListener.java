/*
 * Makes ServiceNetwork re-read the network state after each service, data connection or signal
 * change.
 */
package msd.n2g.n3g.dev.services;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

class NetworkStateListener extends PhoneStateListener {
	final ServiceNetwork service;

	NetworkStateListener(ServiceNetwork s) {
		service = s;
	}

	@Override
	public void onServiceStateChanged(ServiceState state) {
		super.onServiceStateChanged(state);
		service.updateNetworkState();
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		super.onDataConnectionStateChanged(state);
		service.updateNetworkState();
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		int signal = signalStrength.getGsmSignalStrength();
		// A reading of 99 means unknown and is skipped, but the state is still refreshed.
		if (signal != 99) {
			// the signal of the current type, averaged with the one before
			int type = service.newNetworkType;
			// A slot still at 99 takes the reading as-is; otherwise the two are averaged, e.g. 20
			// and 10 give 15.
			service.timeType[type] = service.timeType[type] == 99 ? signal : (signal + service.timeType[type]) / 2;
		}
		service.updateNetworkState();
	}
}

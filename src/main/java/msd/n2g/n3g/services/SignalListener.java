/*
 * Phone-state callbacks of ServiceNetwork: connection and service-state changes re-check the
 * network type, and each GSM signal reading is folded into slotSignals for the current type.
 */
package msd.n2g.n3g.services;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

class SignalListener extends PhoneStateListener {
	final ServiceNetwork service;

	SignalListener(ServiceNetwork service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		service.updateNetworkState();
	}

	@Override
	public void onServiceStateChanged(ServiceState state) {
		service.updateNetworkState();
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		int signal = signalStrength.getGsmSignalStrength();
		int type = service.networkType;
		// 99 is the GSM code for an unknown signal, so those readings are skipped; with integer
		// averaging, a stored 21 and a reading of 10 give 15.
		if (signal != 99) {
			// Running average per network type; noSignal means no value yet.
			service.slotSignals[type] = service.slotSignals[type] == service.noSignal ? signal : (signal + service.slotSignals[type]) / 2;
		}
	}
}

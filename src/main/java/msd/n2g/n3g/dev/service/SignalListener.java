package msd.n2g.n3g.dev.service;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

/**
 * Keeps the service's per-type signal reading and makes it look at the network again on each
 * change of data connection or service state.
 */
class SignalListener extends PhoneStateListener {

	final ServiceNetwork service;

	SignalListener(ServiceNetwork service) {
		super();
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		super.onDataConnectionStateChanged(state);
		// Connection and service-state changes both lead to the same refresh.
		service.refreshNetworkState();
	}

	@Override
	public void onServiceStateChanged(ServiceState state) {
		super.onServiceStateChanged(state);
		service.refreshNetworkState();
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		int signal = signalStrength.getGsmSignalStrength();
		// 99 is "not known"; a reading goes to the type seen at the last refresh.
		if (signal != 99) {
			// networkType must be a valid index into slotSignal, or this throws.
			int slot = service.networkType;
			// 99 in the slot marks it empty, so the first reading is taken as is; 21 then 10
			// stores 15, as the integer halving truncates.
			service.slotSignal[slot] = service.slotSignal[slot] == 99 ? signal : (signal + service.slotSignal[slot]) / 2;
		}
	}
}

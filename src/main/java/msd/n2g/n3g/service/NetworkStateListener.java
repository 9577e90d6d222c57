package msd.n2g.n3g.service;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

/**
 * Phone-state callbacks of MyServiceNetwork: connection and service changes re-check the network
 * type; signal readings are averaged into the current type's last signal.
 */
class NetworkStateListener extends PhoneStateListener
{
	final MyServiceNetwork service;

	NetworkStateListener(MyServiceNetwork service)
	{
		super();
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state)
	{
		super.onDataConnectionStateChanged(state);
		service.updateNetworkState();
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		super.onServiceStateChanged(serviceState);
		service.updateNetworkState();
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength)
	{
		super.onSignalStrengthsChanged(signalStrength);
		// Any exception while reading the signal is dropped, and the stored value stays unchanged.
		try
		{
			int signal = signalStrength.getGsmSignalStrength();
			// Readings equal to unknownLevel never enter the average.
			if (signal != service.unknownLevel)
			{
				// Stored under the type current when the reading arrives. Each new reading counts
				// for half and integer division truncates: 20 then 15 gives 17.
				int type = service.currentType;
				// The first reading is taken as is, later ones are averaged with the stored value.
				if (service.lastSignals[type] == service.unknownLevel)
					service.lastSignals[type] = signal;
				else
					service.lastSignals[type] = (signal + service.lastSignals[type]) / 2;
			}
		}
		catch (Exception e)
		{
		}
	}
}

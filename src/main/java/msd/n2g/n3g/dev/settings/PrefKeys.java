package msd.n2g.n3g.dev.settings;

public class PrefKeys {
	/** Whether the speed meter is shown; switched off once the first start is over. */
	public static final String speedMeterKey = "SpeedMeter";
}

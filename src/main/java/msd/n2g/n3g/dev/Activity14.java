package msd.n2g.n3g.dev;

/**
 * The widget options: the settings screen shows the widget period rows only while they are
 * enabled. Nothing enables them in this version.
 */
public class Activity14 {

	/**
	 * This is a static field, so a change lasts only for the process and affects every screen
	 * reading it.
	 */
	public static boolean widgetOptionsEnabled = false;
}

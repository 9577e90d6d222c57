package msd.n2g.n3g.dev.classes;

/**
 * Text colour of the selected period in the bottom bars.
 */
public class Colors {

	public static int selectedTextColor = 0xffffffff;
	/**
	 * Copied once at class load; later changes to selectedTextColor do not follow.
	 */
	public static int colorSelected = selectedTextColor;
}

package msd.n2g.n3g.dev.settings;

/**
 * The font of the dev screens, in assets.
 */
public class Fonts {

	/**
	 * Relative to the assets folder, so no leading slash.
	 */
	public static final String defaultFontPath = "Titillium-Regular.otf";
}

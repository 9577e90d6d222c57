package msd.n2g.n3g.dev.classes;

/** Colour set of the dev screens; its holders keep one instance. */
public class ColorPalette {
}

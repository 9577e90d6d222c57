package msd.n2g.n3g.dev.classes;

/**
 * Held by the network service and the statistics screen; they use no member of it.
 */
public class ColorPalette {
}

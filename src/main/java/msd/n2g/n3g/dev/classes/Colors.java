package msd.n2g.n3g.dev.classes;

/** Colours shared by the dev screens. */
public class Colors {

    /** Text colour of the selected period in the bottom bar. */
    public static int colorSelected = 0xffffffff;
}

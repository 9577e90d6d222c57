package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's easing options (library not served here); the stand-in charts draw at once.
 */
public class Easing {
    public enum EasingOption {
        /**
         * Only this one option exists here; the library's enum has many.
         */
        EaseInOutQuad
    }
}

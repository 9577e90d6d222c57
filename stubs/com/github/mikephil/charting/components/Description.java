package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description (library not served here): a text the chart draws.
 */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

package com.mivonia.library;

/**
 * Attribute ids of the library's font activity: the font path attribute that Calligraphy declares.
 */
public class LibraryAttrs {
    public static final int fontPath = uk.co.chrisjenx.calligraphy.R.attr.fontPath;
}

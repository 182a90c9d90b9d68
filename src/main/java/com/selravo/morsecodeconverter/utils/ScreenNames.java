/*
 * Fixed screen name strings for the main, Morse and Morse history screens.
 */
package com.selravo.morsecodeconverter.utils;

public class ScreenNames {

    public static final String MAIN = "Main";
    public static final String MORSE = "Morse";
    public static final String MORSE_HISTORY = "Morse_History";
}

/*
 * Converts between text and International Morse code by position. A character's index in ALPHA is
 * the index of its code in MORSE, so alphaToMorse looks characters up in ALPHA and morseToAlpha
 * looks codes up in MORSE. Both methods are static and share only these two constant tables. The
 * two tables must therefore stay the same length and in the same order.
 */
package com.selravo.morsecodeconverter.converter;

import java.util.Arrays;

/**
 * International Morse code: codes within a word are separated by one space, words by " / ".
 */
public class MorseCode {

    /**
     * The characters that have a code, in the order of MORSE.
     */
    private static final String ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";

    /**
     * Index i holds the code for ALPHA.charAt(i). For example, index 0 is "A" with ".-", and index
     * 18 is "S" with "...".
     */
    public static final String[] MORSE = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...",
            "---...", "-.-.-.", "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."
    };

    private static final String WORD_SEPARATOR = " / ";

    /**
     * Lower case is read as upper case; characters with no code are left out.
     */
    public static String alphaToMorse(String text) {
        StringBuilder morse = new StringBuilder();
        // Upper-casing first lets lower-case letters match ALPHA. Trimming before the split on
        // whitespace runs keeps leading blanks from giving an empty first word. Blank input splits
        // into one empty word that adds nothing, so the result is "".
        for (String word : text.toUpperCase().trim().split("\\s+")) {
            StringBuilder codes = new StringBuilder();
            for (char c : word.toCharArray()) {
                int i = ALPHA.indexOf(c);
                if (i >= 0) {
                    // A space goes before every code except the first one in the word.
                    codes.append(codes.length() > 0 ? " " : "").append(MORSE[i]);
                }
            }
            // A word whose characters all lack a code adds nothing, so no doubled separator
            // appears: "a ~ b" gives ".- / -...".
            if (codes.length() > 0) {
                morse.append(morse.length() > 0 ? WORD_SEPARATOR : "").append(codes);
            }
        }
        return morse.toString();
    }

    /**
     * Gives upper case text, or null when the input holds a code that is not in MORSE.
     */
    public static String morseToAlpha(String morse) {
        StringBuilder text = new StringBuilder();
        // Splitting on a slash with any spaces around it accepts "/", " /" and " / " alike. The
        // empty pieces left by doubled or edge slashes are skipped below.
        for (String word : morse.trim().split("\\s*/\\s*")) {
            if (word.isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            // Codes are compared whole, so one unknown code such as "........" makes the whole
            // call return null and drops the text already built.
            for (String code : word.split("\\s+")) {
                // A linear search of MORSE; the position found picks the character at the same
                // position in ALPHA.
                int i = Arrays.asList(MORSE).indexOf(code);
                if (i < 0) {
                    return null;
                }
                text.append(ALPHA.charAt(i));
            }
        }
        return text.toString();
    }
}

/*
 * Static helpers for the converter: checks that classify input as Morse, binary, octal or
 * hexadecimal, plus unit and intent helpers and the date format shared with History. Each numeric
 * check needs the length to be a whole multiple of one character's digit count: 8 for binary, 3
 * for octal, 2 for hex.
 */
package com.selravo.morsecodeconverter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.selravo.morsecodeconverter.converter.MorseCode;

import java.text.SimpleDateFormat;

public class Utils {

    public static final String FRENCH_CODE_LANGUAGE = "fr";

    public static final String HISTORY_PARAM = "History";
    public static final String INTENT_SHARE = "Share";

    /**
     * History writes and parses stored dates with this pattern, so changing it breaks reading
     * existing entries.
     */
    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss");

    /**
     * True as soon as any entry of MorseCode.MORSE occurs as a substring; s must not be null.
     */
    public static boolean isMorse(final String s) {
        boolean flag = false;
        int i = 0;
        while (i < MorseCode.MORSE.length && !flag) {
            flag = s.contains(MorseCode.MORSE[i]);
            i++;
        }

        return flag;
    }

    /**
     * An empty string passes, since its length is 0 and no character is checked.
     */
    public static boolean isBinary(final String s) {
        boolean flag = false;
        if (s != null && s.length() % 8 == 0) {
            flag = true;
            int i = 0;
            while (i < s.length() && flag) {
                flag = s.charAt(i) == '0' || s.charAt(i) == '1';
                i++;
            }
        }

        return flag;
    }

    public static boolean isOctal(final String s) {
        boolean flag = false;
        if (s != null && s.length() % 3 == 0) {
            flag = containsOnly(s, '0', '1', '2', '3', '4', '5', '6', '7');
        }

        return flag;
    }

    /**
     * Only lowercase a-f are accepted, so "AB" is rejected.
     */
    public static boolean isHexa(final String s) {
        boolean flag = false;
        if (s != null && s.length() % 2 == 0) {
            flag = containsOnly(s, "0123456789abcdef".toCharArray());
        }

        return flag;
    }

    /**
     * True only if every character of s is among chars; an empty s passes, while a null s or empty
     * chars fail.
     */
    public static boolean containsOnly(final String s, final char... chars) {
        boolean flag = false;

        if (s != null && chars.length > 0) {
            flag = true;
            int i = 0;
            char[] c = s.toCharArray();
            while (i < c.length && flag) {
                flag = false;
                int j = 0;
                while (j < chars.length && !flag) {
                    flag = c[i] == chars[j];
                    j++;
                }
                if (!flag) {
                    break;
                }
                i++;
            }
        }

        return flag;
    }

    /**
     * The cast truncates: 1.5 dp at density 1.5 gives 2.25, which is returned as 2.
     */
    public static int convertDpToPixels(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static void launchUrl(final Context context, final String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    /**
     * Appends at most size values, each followed by a newline; a null array gives an empty string.
     */
    public static String arrayToStr(final String[] values, final int size) {
        StringBuilder stringBuilder = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < size && i < values.length; i++) {
                stringBuilder.append(values[i]).append("\n");
            }
        }

        return stringBuilder.toString();
    }
}

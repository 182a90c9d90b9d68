/*
 * Robolectric tests that pin down the app's rules: Morse conversion both ways, the stored history
 * list, the ad counter kept in preferences, and the input-format checks in Utils. Each test works
 * against the application context, so History and UtilAds read and write that context's storage.
 */
package com.selravo.morsecodeconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selravo.morsecodeconverter.converter.MorseCode;
import com.selravo.morsecodeconverter.model.History;
import com.selravo.morsecodeconverter.utils.UtilAds;
import com.selravo.morsecodeconverter.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

public class RulesTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void morseCodeRules() {
        String all = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
        String morse = MorseCode.alphaToMorse(all);
        // Splitting on single spaces gives one code per input character, so codes are joined by
        // exactly one space.
        assertEquals(all.length(), morse.split(" ").length);
        assertEquals(all, MorseCode.morseToAlpha(morse));
        assertEquals("... --- ...", MorseCode.alphaToMorse("sos"));
        // Lowercase is accepted, outer spaces are trimmed, a run of spaces becomes one " / ", and
        // unknown characters are dropped. The word left empty by dropping "~" adds no second
        // separator.
        assertEquals(".... .. / -.--", MorseCode.alphaToMorse(" hi  ~ y# "));
        assertEquals("HI Y", MorseCode.morseToAlpha(" .... ..  /  -.-- "));
        // One unknown code makes the whole result null, and so does text that is not Morse.
        assertNull(MorseCode.morseToAlpha("... ------"));
        assertNull(MorseCode.morseToAlpha("abc"));
        assertEquals("", MorseCode.alphaToMorse(""));
        assertEquals("", MorseCode.morseToAlpha(""));
    }

    /**
     * Dates the entry minutesAgo minutes before now, so a negative value lies in the future: -9 is
     * nine minutes ahead.
     */
    private static History entry(String text, long minutesAgo, History.Type type) {
        return new History(new Date(System.currentTimeMillis() - minutesAgo * 60000), text, "-", type);
    }

    @Test
    public void historyStorageRules() {
        History.addHistory(context, entry("old", 0, History.Type.BINARY));
        History.addHistory(context, entry("hexa", 0, History.Type.HEXA));
        History.addHistory(context, entry("new", 0, History.Type.BINARY));
        List<History> binary = History.list(context, History.Type.BINARY);
        // Each list has the newest entry first: "new" was added after "old" at about the same
        // time.
        assertEquals("new", binary.get(0).msg1);
        assertEquals("old", binary.get(1).msg1);

        // The same text and type nine minutes later is not stored a second time, but eleven
        // minutes later it is.
        History.addHistory(context, entry("new", -9, History.Type.BINARY));
        assertEquals(3, History.list(context).size());
        History.addHistory(context, entry("new", -11, History.Type.BINARY));
        assertEquals(4, History.list(context).size());

        // This date matches neither stored "new" entry, yet one of them is removed.
        History.removeHistory(context, entry("new", 1, History.Type.BINARY));
        assertEquals(3, History.list(context).size());
        // Index 0 is the newest entry across all types.
        History.removeHistory(context, 0);
        assertEquals("hexa", History.list(context).get(0).msg1);

        History.addHistory(context, entry("hexa2", 0, History.Type.HEXA));
        History.clearHistory(context, History.Type.BINARY);
        assertTrue(History.list(context, History.Type.BINARY).isEmpty());
        assertEquals("hexa2", History.list(context).get(0).msg1);
        assertEquals(2, History.list(context, History.Type.HEXA).size());
    }

    @Test
    public void utilAdsRules() {
        // Before init, no threshold is stored, so the default -1 comes back.
        assertEquals(-1, UtilAds.getPreferenceValue(UtilAds.AD_THRESOLD_KEY, -1, context));
        assertFalse(UtilAds.mustBeDisplayed(context));
        UtilAds.init(context);
        int threshold = UtilAds.getPreferenceValue(UtilAds.AD_THRESOLD_KEY, -1, context);
        assertTrue(threshold >= 12 && threshold <= 36);
        UtilAds.saveInPreferences(context, UtilAds.AD_THRESOLD_KEY, 12);
        UtilAds.saveInPreferences(context, UtilAds.AD_COUNTER_KEY, 11);
        // With false, the stored threshold 12 and counter 11 are kept.
        UtilAds.init(context, false);
        assertEquals(12, UtilAds.adCounterThresold(context));
        assertEquals(12, UtilAds.incCounter(context));
        // At a counter of 12 against a threshold of 12 no ad is due; at 13 one is.
        assertFalse(UtilAds.mustBeDisplayed(context));
        assertEquals(13, UtilAds.incCounter(context));
        assertTrue(UtilAds.mustBeDisplayed(context));
        UtilAds.init(context, true);
        assertEquals(0, UtilAds.adCounter(context));

        boolean min = false, max = false;
        // Both ends must be reached, which shows the bounds are inclusive. Assuming a uniform
        // draw, missing an end in 2000 draws has a chance of about (24/25)^2000.
        for (int i = 0; i < 2000; i++) {
            int v = UtilAds.randomBetween(12, 36);
            assertTrue(v >= 12 && v <= 36);
            min |= v == 12;
            max |= v == 36;
        }
        assertTrue(min && max);
    }

    @Test
    public void utilsFormatChecks() {
        assertTrue(Utils.isMorse("-- ."));
        assertFalse(Utils.isMorse("hello"));
        assertTrue(Utils.isBinary("01000001"));
        // Seven binary digits fail where eight pass.
        assertFalse(Utils.isBinary("0100001"));
        assertFalse(Utils.isBinary("01000002"));
        assertTrue(Utils.isOctal("101"));
        assertFalse(Utils.isOctal("108"));
        assertFalse(Utils.isOctal("10"));
        assertTrue(Utils.isHexa("ff"));
        // Only lowercase hex is accepted, and a single digit is rejected.
        assertFalse(Utils.isHexa("FF"));
        assertFalse(Utils.isHexa("f"));
        // An empty string passes for any allowed set; null, or no allowed characters at all,
        // fails.
        assertTrue(Utils.containsOnly("", 'a'));
        assertFalse(Utils.containsOnly("a"));
        assertFalse(Utils.containsOnly(null, 'a'));
        // Only the first n items are written, each followed by a newline.
        assertEquals("a\nb\n", Utils.arrayToStr(new String[]{"a", "b", "c"}, 2));
        assertEquals("", Utils.arrayToStr(null, 2));
        // Robolectric's default density makes 1 dp equal 1 px.
        assertEquals(10, Utils.convertDpToPixels(10, context));
    }
}

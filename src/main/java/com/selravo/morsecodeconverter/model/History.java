/*
 * Keeps a conversion history as one string under the key NAME in the default shared preferences.
 * toStr joins date, both messages and type with FIELD_SEPARATOR, and entries are joined with
 * HISTORY_SEPARATOR, newest first. list parses the whole string again on every call. addHistory
 * prepends an entry unless isInHistory finds a match through isEqualTo. The removal and per-type
 * clear methods read the list, wipe the key and re-add the kept entries from last to first, so
 * prepending rebuilds the order.
 */
package com.selravo.morsecodeconverter.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selravo.morsecodeconverter.utils.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class History implements Serializable {

    public static final String NAME = "History";
    public static final String FIELD_SEPARATOR = "###";
    public static final String HISTORY_SEPARATOR = "@@@@";

    /**
     * Ten minutes in milliseconds, 1000 * 60 * 10 = 600000: the exclusive limit within which two
     * otherwise equal entries count as the same.
     */
    public static final long DELTA = 1000 * 60 * 10;

    /**
     * Conversion kind stored as the fourth field; fromStr maps unknown or null text to BINARY
     * instead of failing.
     */
    public enum Type {
        BINARY("BINARY"), HEXA("HEXA"), OCTAL("OCTAL");

        public String str;

        private Type(String str) {
            this.str = str;
        }

        public static Type fromStr(String str) {
            for (Type type : Type.values()) {
                if (type.str.equals(str)) {
                    return type;
                }
            }
            return Type.BINARY; // default
        }
    };

    public String date;
    public String msg1;
    public String msg2;
    public Type type;

    /**
     * Parses one serialized entry, which needs at least three fields; entries with only three
     * fields get BINARY.
     */
    public History(String str) {
        String[] fields = str.split(FIELD_SEPARATOR);
        this.date = fields[0];
        this.msg1 = fields[1];
        this.msg2 = fields[2];
        this.type =  fields.length > 3 ? Type.fromStr(fields[3]) : Type.BINARY;
    }

    /**
     * The date is kept already formatted, so from here on it has only second precision; a null
     * type becomes BINARY.
     */
    public History(Date date, String msg1, String msg2, Type type) {
        this.date = Utils.DATE_FORMATTER.format(date);
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.type = type == null ? Type.BINARY : type;
    }

    /**
     * Round-trips through the string constructor only while neither message contains
     * FIELD_SEPARATOR or HISTORY_SEPARATOR, since parsing splits on them.
     */
    public String toStr() {
        return date + FIELD_SEPARATOR + msg1 + FIELD_SEPARATOR + msg2 + FIELD_SEPARATOR + type.str;
    }

    /**
     * Requires equal messages and type and dates less than DELTA apart: 12:00:00 and 12:09:59
     * differ by 599000 ms and match, but 12:00:00 and 12:10:00 do not. A null argument gives
     * false.
     */
    public boolean isEqualTo(final History h) {
        if (h != null) {
            boolean msgEqual = h.msg1.equals(msg1) && h.msg2.equals(msg2) && h.type.equals(type);
            boolean dateDelta = true;

            try {
                Date date1 = Utils.DATE_FORMATTER.parse(h.date);
                Date date2 = Utils.DATE_FORMATTER.parse(this.date);
                dateDelta = Math.abs(date1.getTime() - date2.getTime()) < DELTA;
            } catch (final ParseException e) {
                // unparseable dates are treated as close enough
            }

            return msgEqual && dateDelta;
        } else {
            return false;
        }
    }

    public static void clearHistory(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().remove(NAME).commit();
    }

    /**
     * Keeps only the entries of other types, then rewrites the key with them.
     */
    public static void clearHistory(Context context, History.Type type) {
        List<History> histories = list(context);
        List<History> updated = new ArrayList<>();

        for (History history : histories) {
            if (!history.type.equals(type)) {
                updated.add(history);
            }
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().remove(NAME).commit();

        // Walking backwards re-adds the oldest entry first, so each later prepend leaves the
        // newest on top, as before.
        for (int i = updated.size()-1; i >= 0; i--) {
            addHistory(context, updated.get(i));
        }
    }

    /**
     * position indexes the full list across all types, newest first, and must be in range or
     * ArrayList.remove throws.
     */
    public static void removeHistory(Context context, int position) {
        List<History> list = list(context);
        list.remove(position);

        clearHistory(context);

        for (int i = list.size()-1; i >= 0; i--) {
            addHistory(context, list.get(i));
        }
    }

    /**
     * Drops every stored entry that isEqualTo the given one, including other entries within DELTA
     * of it, not only the exact entry.
     */
    public static void removeHistory(Context context, History history) {
        List<History> list = list(context);
        List<History> updated = new ArrayList<>();

        for (History h : list) {
            if (!h.isEqualTo(history)) {
                updated.add(h);
            }
        }

        clearHistory(context);

        for (int i = updated.size()-1; i >= 0; i--) {
            addHistory(context, updated.get(i));
        }
    }

    /**
     * Ignores null and any entry that matches a stored one; otherwise puts it in front of the
     * stored string.
     */
    public static void addHistory(Context context, History history) {
        if (history != null && !isInHistory(context, history)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String str = sharedPreferences.getString(NAME, null);
            if (str == null) {
                str = history.toStr();
            } else {
                // newest entry goes first
                str = history.toStr() + HISTORY_SEPARATOR + str;
            }

            sharedPreferences.edit().putString(NAME, str).commit();
        }
    }

    /**
     * An absent key gives an empty list.
     */
    public static List<History> list(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String str = sharedPreferences.getString(NAME, null);

        List<History> historyList = new ArrayList<>();

        if (str != null) {
            String[] fields = str.split(HISTORY_SEPARATOR);
            for (String field : fields) {
                historyList.add(new History(field));
            }
        }

        return historyList;
    }

    /**
     * Same parsing as list, keeping only the entries whose type equals the given one.
     */
    public static List<History> list(Context context, History.Type type) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String str = sharedPreferences.getString(NAME, null);

        List<History> historyList = new ArrayList<>();

        if (str != null) {
            String[] fields = str.split(HISTORY_SEPARATOR);
            for (String field : fields) {
                History history = new History(field);
                if (history.type.equals(type)) {
                    historyList.add(history);
                }
            }
        }

        return historyList;
    }

    /**
     * A null context or entry gives false.
     */
    public static boolean isInHistory(Context context, final History history) {
        if (context != null && history != null) {

            List<History> historyList = list(context);
            for (History h : historyList) {
                if (history.isEqualTo(h)) {
                    return true;
                }
            }
        }

        return false;
    }
}

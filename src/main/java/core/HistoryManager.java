/*
 * Records opened lemmas as one comma-joined string of ids under the key "ids" in the "cronologia"
 * preferences, rewriting the whole string on each add.
 */
package core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import it.evnetor.zingarelli.activity.EvnetorApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lemma ids opened, newest first and without repeats, kept in the preferences.
 */
public class HistoryManager {
    private final SharedPreferences preferences;

    public HistoryManager(EvnetorApplication app) {
        preferences = app.getSharedPreferences("cronologia", 0);
    }

    public void add(LemmaEntry entry) {
        // An absent key gives the empty string, which split turns into a single empty element; it
        // is removed next.
        List<String> ids = new ArrayList<String>(Arrays.asList(preferences.getString("ids", "").split(",")));
        ids.remove("");
        // Takes out the one earlier occurrence of this id before putting it first; e.g. "7,3,9"
        // plus 3 becomes "3,7,9".
        ids.remove("" + entry.lemmaId);
        ids.add(0, "" + entry.lemmaId);
        preferences.edit().putString("ids", TextUtils.join(",", ids)).commit();
    }
}

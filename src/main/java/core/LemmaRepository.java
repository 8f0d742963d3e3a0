/*
 * Reads the table lemmi through the given connection: single rows by id, a whole dictionary's
 * list, a lemma's HTML text, and whether any row names a lemma as its group. Every lookup binds
 * the id as a string parameter. Row lists come from one shared cursor helper.
 */
package core;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class LemmaRepository {
    private final SQLiteDatabase connection;

    public LemmaRepository(SQLiteDatabase connection) {
        this.connection = connection;
    }

    /** The group's head for a member, else the entry's own row; null when the id is unknown. */
    public LemmaEntry findByEntry(LemmaEntry entry) {
        // A member resolves to its head; e.g. an entry with id 5 and group 4 reads row 4.
        LemmaEntry[] found = query("SELECT id, gruppo, lemma FROM lemmi WHERE id = ?",
                entry.groupId != 0 ? entry.groupId : entry.lemmaId);
        return found.length == 0 ? null : found[0];
    }

    /** The lemmas of the dictionary that holds the given lemma, in headword order. */
    public LemmaEntry[] findDictionaryOf(int lemmaId) {
        // The subquery finds the lemma's dictionary, and id breaks ties between equal headwords so
        // the order is stable.
        return query("SELECT id, gruppo, lemma FROM lemmi WHERE dizionario = "
                + "(SELECT dizionario FROM lemmi WHERE id = ?) ORDER BY lemma, id", lemmaId);
    }

    public String getTesto(int lemmaId) {
        return DatabaseUtils.stringForQuery(connection, "SELECT testo FROM lemmi WHERE id = ?",
                new String[] {"" + lemmaId});
    }

    public boolean hasMembers(int lemmaId) {
        // True when at least one row has this id in gruppo.
        return DatabaseUtils.longForQuery(connection, "SELECT COUNT(*) FROM lemmi WHERE gruppo = ?",
                new String[] {"" + lemmaId}) > 0;
    }

    private LemmaEntry[] query(String sql, int id) {
        Cursor cursor = connection.rawQuery(sql, new String[] {"" + id});
        // The array is sized from the row count first, and each row goes to its cursor position,
        // so the entries follow the query's order.
        LemmaEntry[] entries = new LemmaEntry[cursor.getCount()];
        while (cursor.moveToNext()) {
            entries[cursor.getPosition()] = new LemmaEntry(cursor.getInt(0), cursor.getInt(1), cursor.getString(2));
        }
        cursor.close();
        return entries;
    }
}

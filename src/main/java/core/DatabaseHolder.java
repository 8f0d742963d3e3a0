/*
 * Pairs the dictionary's database connection with the repository that runs its queries.
 */
package core;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
    public SQLiteDatabase connection;
    public LemmaRepository repository;
}

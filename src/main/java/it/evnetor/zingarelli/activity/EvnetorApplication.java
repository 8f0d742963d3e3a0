/*
 * Keeps app-wide state in one place. The database is opened on demand, and the settings are copied
 * from and written back to the "impostazioni" preferences. The favourites are kept as a set of
 * group ids in the "evnetor" preferences; they load on the first isFavorite and are written only
 * by saveFavorites. Search settings are rebuilt from the activation flag on every request.
 */
package it.evnetor.zingarelli.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import it.evnetor.configurazioni.UserSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import core.DatabaseHolder;
import core.FavoriteListener;
import core.HistoryManager;
import core.LemmaEntry;
import core.LemmaRepository;
import core.SearchQueue;

/**
 * Holds the dictionary database, the settings, the favourites and the search queue.
 */
public class EvnetorApplication extends Application
{
  /**
   * Set only at the end of openDatabase, so a failed open leaves it false and the next caller
   * tries again.
   */
  public boolean databaseOpened;
  public DatabaseHolder database;
  public UserSettings userSettings;
  public HistoryManager historyManager;
  public final List<FavoriteListener> listeners = new ArrayList<FavoriteListener>();
  /**
   * Until this is true, an empty favorites set does not mean there are no favourites.
   */
  public boolean favoritesLoaded;
  // A Set, so that remove(int) removes that value and not a position.
  public final Set<Integer> favorites = new HashSet<Integer>();

  /**
   * One instance for the app's life, so every caller of getAppState shares the same blocked flag.
   */
  private final AppState appState = new AppState();
  private SearchQueue searchQueue;

  public static class AppState
  {
    public boolean blocked;
  }

  public static class SearchSettings
  {
    public boolean enabled;
  }

  /** Builds dizionario.db from the asset dizionario.sql when the file is absent, then opens it. */
  public void openDatabase() throws IOException
  {
    File file = getDatabasePath("dizionario.db");
    // Once the file exists, later opens skip the SQL script altogether, which the test with two
    // opens relies on.
    if (!file.exists())
    {
      InputStream in = getAssets().open("dizionario.sql");
      // The \A delimiter makes next() return the whole stream as one string.
      String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
      in.close();
      file.getParentFile().mkdirs();
      SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
      // Statements are split only on a semicolon followed by a newline, so a semicolon inside a
      // line stays part of its statement.
      for (String statement : sql.split(";\n"))
        db.execSQL(statement);
      db.close();
    }
    database = new DatabaseHolder();
    // Every call makes a new holder and connection, even when one was opened before.
    database.connection = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    database.repository = new LemmaRepository(database.connection);
    databaseOpened = true;
  }

  @SuppressWarnings("unchecked")
  public UserSettings getUserSettings()
  {
    // Read once per process; later writes to the preferences that bypass this object are not seen.
    if (userSettings == null)
    {
      userSettings = new UserSettings();
      // The cast expects every stored value to be a string, as saveSettings writes them.
      userSettings.putAll((Map<String, String>) getSharedPreferences("impostazioni", MODE_PRIVATE).getAll());
    }
    return userSettings;
  }

  public void saveSettings()
  {
    // clear() comes first so keys removed from userSettings also leave the stored file.
    SharedPreferences.Editor editor = getSharedPreferences("impostazioni", MODE_PRIVATE).edit().clear();
    for (Map.Entry<String, String> entry : getUserSettings().entrySet())
      editor.putString(entry.getKey(), entry.getValue());
    editor.commit();
  }

  public void loadFavorites()
  {
    favorites.clear();
    // Ids are stored as decimal strings; a missing set loads as empty.
    for (String id : preferences().getStringSet("preferiti", new HashSet<String>()))
      favorites.add(Integer.valueOf(id));
    favoritesLoaded = true;
  }

  public void saveFavorites()
  {
    Set<String> ids = new HashSet<String>();
    for (Integer id : favorites)
      ids.add(id.toString());
    preferences().edit().putStringSet("preferiti", ids).commit();
  }

  /** Favourites are keyed by group: the groupId, or the lemmaId when groupId is 0. */
  public boolean isFavorite(LemmaEntry entry)
  {
    if (!favoritesLoaded)
      loadFavorites();
    // For example, a member with lemmaId 5 and groupId 4 is a favourite when 4 is in the set.
    return favorites.contains(entry.groupId == 0 ? entry.lemmaId : entry.groupId);
  }

  public void notifyChanged()
  {
    // Listeners run in list order on the caller's thread.
    for (FavoriteListener listener : listeners)
      listener.onFavoriteChanged();
  }

  /** The stored activation; false when there is none. */
  public boolean isActivated()
  {
    return preferences().getBoolean("attivato", false);
  }

  public AppState getAppState()
  {
    return appState;
  }

  public SearchSettings getSearchSettings()
  {
    // A new object on every call, so changing enabled on it changes nothing stored.
    SearchSettings settings = new SearchSettings();
    settings.enabled = isActivated();
    return settings;
  }

  public SearchQueue getSearchQueue(Context context)
  {
    if (searchQueue == null)
      searchQueue = new SearchQueue(this);
    return searchQueue;
  }

  private SharedPreferences preferences()
  {
    return getSharedPreferences("evnetor", MODE_PRIVATE);
  }
}

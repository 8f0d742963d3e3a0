/* Stand-in for the search-engine library, which no registry serves: a small working replacement
 * that looks the words up in the dictionary database's table "indice". */
package it.gruppometa.binarysearch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BinarySearch
{
  private final SQLiteDatabase database;

  public BinarySearch(SQLiteDatabase database)
  {
    this.database = database;
  }

  /** The ids that every criterion finds (BS_AND is the only condition). */
  public int[] search(BinarySearchCriteria criteria)
  {
    Set<Integer> found = new LinkedHashSet<Integer>();
    for (Object[] criterion : criteria.criteria)
    {
      List<Integer> ids = ids("SELECT id FROM indice WHERE indice = ? AND dizionario = ? AND parola = ? COLLATE NOCASE ORDER BY id",
          (Integer) criterion[1], (BinarySearchCriteria.Dictionary) criterion[2], (String) criterion[0]);
      if (criterion == criteria.criteria.get(0))
        found.addAll(ids);
      else
        found.retainAll(ids);
    }
    int[] result = new int[found.size()];
    int i = 0;
    for (int id : found)
      result[i++] = id;
    return result;
  }

  /** The id of the first word of the index, in word order, not below the word typed; 0 when none. */
  public int searchImmediate(String word, int index, BinarySearchCriteria.Dictionary dictionary)
  {
    List<Integer> ids = ids("SELECT id FROM indice WHERE indice = ? AND dizionario = ? AND parola >= ? COLLATE NOCASE ORDER BY parola COLLATE NOCASE LIMIT 1",
        index, dictionary, word);
    return ids.isEmpty() ? 0 : ids.get(0);
  }

  private List<Integer> ids(String sql, int index, BinarySearchCriteria.Dictionary dictionary, String word)
  {
    Cursor cursor = database.rawQuery(sql, new String[] { "" + index, "" + dictionary.ordinal(), String.valueOf(word) });
    List<Integer> ids = new ArrayList<Integer>();
    while (cursor.moveToNext())
      ids.add(cursor.getInt(0));
    cursor.close();
    return ids;
  }
}

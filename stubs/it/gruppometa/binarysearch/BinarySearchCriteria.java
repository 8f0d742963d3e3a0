/* Stand-in for the search-engine library, which no registry serves: a small working replacement. */
package it.gruppometa.binarysearch;

import java.util.ArrayList;
import java.util.List;

public class BinarySearchCriteria
{
  public enum Dictionary { BS_DICTIONARY_FIRST, BS_DICTIONARY_SECOND }

  public enum Condition { BS_AND }

  /** Each criterion as { word, index, dictionary, condition }. */
  final List<Object[]> criteria = new ArrayList<Object[]>();

  public void addCriteria(String word, int index, Dictionary dictionary, Condition condition)
  {
    criteria.add(new Object[] { word, index, dictionary, condition });
  }
}

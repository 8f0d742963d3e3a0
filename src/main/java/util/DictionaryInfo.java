/*
 * Describes one dictionary: its database id, the search library's dictionary constant and whether
 * it has forms.
 */
package util;

import it.gruppometa.binarysearch.BinarySearchCriteria;

public class DictionaryInfo
{
  public final int dictionaryId;
  public final BinarySearchCriteria.Dictionary dictionary;
  public final boolean hasForms;

  public DictionaryInfo(int dictionaryId, BinarySearchCriteria.Dictionary dictionary, boolean hasForms)
  {
    this.dictionaryId = dictionaryId;
    this.dictionary = dictionary;
    this.hasForms = hasForms;
  }
}

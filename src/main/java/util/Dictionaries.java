package util;

import it.gruppometa.binarysearch.BinarySearchCriteria;

/**
 * The dictionaries in the database; an index into this array is a search's dizionario. Lemma ids
 * inside flexionRange or synonymRange (bounds included) are tables, not lemmas.
 */
public class Dictionaries
{
  public static final DictionaryInfo[] dictionaries = {
      new DictionaryInfo(1, BinarySearchCriteria.Dictionary.BS_DICTIONARY_FIRST, true),
      new DictionaryInfo(2, BinarySearchCriteria.Dictionary.BS_DICTIONARY_SECOND, false) };

  public static final int[] flexionRange = { 900000, 949999 };

  public static final int[] synonymRange = { 950000, 999999 };
}

/*
 * Points the shared-text search at the first Dictionaries entry whose dictionary is
 * BS_DICTIONARY_SECOND. If several entries match, array order decides which one is used.
 */
package it.evnetor.zingarelli.activity;

import it.gruppometa.binarysearch.BinarySearchCriteria;

import util.Dictionaries;
import util.DictionaryInfo;

public class SecondLanguageSearchIntentReceivedActivity extends SearchIntentReceivedActivity
{
  @Override
  protected final DictionaryInfo getDictionaryInfo()
  {
    for (int i = 0; i < Dictionaries.dictionaries.length; i++)
      if (Dictionaries.dictionaries[i].dictionary == BinarySearchCriteria.Dictionary.BS_DICTIONARY_SECOND)
        return Dictionaries.dictionaries[i];
    
    // If the second-language dictionary has not been found, the first is returned.
    return Dictionaries.dictionaries[0];
  }
}

/*
 * Runs a dictionary lookup from three text fields and prints the matching ids. onClick picks the
 * search mode from the clicked view and parses the index and the dictionary position as integers.
 * It maps the position through Dictionaries.dictionaries, then either builds a one-criterion
 * BinarySearchCriteria or calls searchImmediate, and writes one id per line into the results view.
 * onCreate finishes the activity straight after creation.
 */
package it.evnetor.zingarelli.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import it.gruppometa.binarysearch.BinarySearch;
import it.gruppometa.binarysearch.BinarySearchCriteria;
import it.loescher.montanari.R;

import util.Dictionaries;

public class SearchEngineTestActivity extends Activity implements View.OnClickListener
{
  private BinarySearch binarySearch;

  @Override
  public void onClick(View v)
  {
    // Defaults to SEARCH, so a click from any other view id runs the criteria search.
    int type = SearchType.SEARCH;
    switch (v.getId())
    {
      case R.id.search:
        type = SearchType.SEARCH;
        break;
      case R.id.searchImmediate:
        type = SearchType.SEARCH_IMMEDIATE;
        break;
    }

    int[] result = null;

    EditText indexEditText = (EditText) findViewById(R.id.index);
    EditText dictionaryEditText = (EditText) findViewById(R.id.dictionary);
    EditText wordEditText = (EditText) findViewById(R.id.word);

    // parseInt throws NumberFormatException on empty or non-numeric input in either field.
    int index = Integer.parseInt(indexEditText.getText().toString());
    int dictionary = Integer.parseInt(dictionaryEditText.getText().toString());
    String word = wordEditText.getText().toString();

    // The dictionary field is a position in Dictionaries.dictionaries, not an id; a value outside
    // the array throws ArrayIndexOutOfBoundsException.
    BinarySearchCriteria.Dictionary dictionaryValue = Dictionaries.dictionaries[dictionary].dictionary;

    if (type == SearchType.SEARCH)
    {
      BinarySearchCriteria criteria = new BinarySearchCriteria();
      criteria.addCriteria(word, index, dictionaryValue, BinarySearchCriteria.Condition.BS_AND);
      result = binarySearch.search(criteria);
    }
    else if (type == SearchType.SEARCH_IMMEDIATE)
    {
      // The single id is wrapped in an array so both modes share the printing loop below.
      result = new int[1];
      result[0] = binarySearch.searchImmediate(word, index, dictionaryValue);
    }

    StringBuilder builder = new StringBuilder();

   // A null or empty result shows the no-results message instead of ids.
   if (result == null || result.length == 0)
      builder.append("Nessun risultato trovato.");
    else for (int i : result)
    {
      builder.append(i + "\n");
    }

    TextView resultsTextView = (TextView) findViewById(R.id.results);
    resultsTextView.setText(builder.toString());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    finish();
  }

  /**
   * Holds the int codes for the two search modes that onClick switches on.
   */
  static final class SearchType
  {
    static final public int SEARCH = 1;
    static final public int SEARCH_IMMEDIATE = 2;

    protected SearchType()
    {
      super();
    }
  }
}

/*
 * Handles text shared from other apps and looks it up in a dictionary chosen by the subclass.
 * onCreate stops early with a toast if the app is not activated or the intent is not a plain-text
 * ACTION_SEND. Otherwise it validates the text, finds the dictionary's position and queues a
 * Ricerca on the application's search queue, with this activity as listener. onRicercaResult then
 * either reports nothing found or opens ListaLemmiActivity on the first result, and finishes in
 * both cases.
 */
package it.evnetor.zingarelli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import it.gruppometa.binarysearch.Ricerca;
import it.gruppometa.binarysearch.RicercaListener;
import it.loescher.montanari.R;

import util.Dictionaries;
import util.DictionaryInfo;
import util.TextValidator;
import util.ErrorDialogs;

public abstract class SearchIntentReceivedActivity extends Activity implements RicercaListener
{
  private EvnetorApplication app;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    app = (EvnetorApplication) getApplication();
    if (!app.isActivated())
    {
      Toast.makeText(SearchIntentReceivedActivity.this, R.string.fake_dialog_titolo, Toast.LENGTH_LONG).show();
      finish();
      return;
    }

    Intent i = getIntent();
    String action = i.getAction();
    String type = i.getType();

    if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type))
    {
      String text = i.getStringExtra(Intent.EXTRA_TEXT);
      // Validation runs only when the app state is not blocked; a null text skips it and is passed
      // on to the search as is.
      if(!app.getAppState().blocked)
        if(text != null && !TextValidator.isValid(text))
        {
          ErrorDialogs.build(getApplicationContext()).show();
          finish();
          return;
        }
      DictionaryInfo dictionaryInfo = getDictionaryInfo();
      int dictionaryId = dictionaryInfo.dictionaryId;
      // Stays 0, the first dictionary, if no entry matches the subclass's id.
      int dictionaryIndex = 0;
      
      for(int position = 0; position < Dictionaries.dictionaries.length; position++)
      {
        if(Dictionaries.dictionaries[position].dictionaryId == dictionaryId)
        {
          dictionaryIndex = position;
          break;
        }
      }
      // 999 selects the forms index for dictionaries with forms, otherwise index 2 is used;
      // onRicercaResult reads 999 back from ricerca.indice to choose the FORME or LEMMI list.
      int index = dictionaryInfo.hasForms ? 999 : 2;
      Ricerca r = new Ricerca(SearchIntentReceivedActivity.this, text, index, true, dictionaryIndex);
      app.getSearchQueue(SearchIntentReceivedActivity.this).addRicerca(r);
    }
    else
    {
      Toast.makeText(SearchIntentReceivedActivity.this, R.string.wrong_intent_content, Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  /**
   * The flag is ignored here; result handling below always uses result[0].
   */
  @Override
  public void setMostraPrimoRisultato(boolean b)
  {
  }

  @Override
  public void onRicercaResult(int[] result, Ricerca ricerca)
  {
    // A first id of 0 is treated the same as an empty result.
    if (result == null || result.length == 0 || result[0] == 0)
    {
      Toast.makeText(SearchIntentReceivedActivity.this, R.string.not_found, Toast.LENGTH_SHORT).show();
      finish();
    }
    else
    {
      Intent listaLemmiIntent = new Intent(SearchIntentReceivedActivity.this, ListaLemmiActivity.class);
      // Only the first id is passed on, together with the original keyword; extSearch is set to
      // true on this shared-text path.
      listaLemmiIntent.putExtra("searchedString", ricerca.keyword);
      listaLemmiIntent.putExtra("extSearch", true);
      listaLemmiIntent.putExtra("testoId", result[0]);
      listaLemmiIntent.putExtra("listaDaAprire",
          ricerca.indice == 999 ? ListaLemmiActivity.ListType.FORME : ListaLemmiActivity.ListType.LEMMI);
      startActivity(listaLemmiIntent);

      finish();
    }
  }

  /**
   * Supplies the dictionary to search; its dictionaryId and hasForms drive the lookup in onCreate.
   */
  protected abstract DictionaryInfo getDictionaryInfo();
}

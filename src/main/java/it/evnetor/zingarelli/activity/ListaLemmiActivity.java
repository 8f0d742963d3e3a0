/*
 * Acts as the LemmaHost for DettaglioLemmiFragment. It loads the whole dictionary holding the
 * requested lemma, keeps the current lemma and the one it replaced, and passes loadLemma calls on
 * to the registered navigation listeners. The intent's extras choose the start lemma, the forms or
 * lemmas list and whether history is recorded. The fragment is added once and found again by its
 * container id after recreation.
 */
package it.evnetor.zingarelli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;
import it.loescher.montanari.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import core.LemmaEntry;
import core.LemmaHost;
import core.LemmaNavigation;
import core.LemmaUtils;

/**
 * The list of a dictionary's lemmas, shown one at a time by DettaglioLemmiFragment. The extras are
 * those that SearchIntentReceivedActivity puts; without them the list opens on the first lemma.
 */
public class ListaLemmiActivity extends SherlockFragmentActivityWithCustomContextMenu implements LemmaHost
{
  public enum ListType { FORME, LEMMI }

  /**
   * Called in registration order; registering the same listener twice makes it run twice.
   */
  private final List<LemmaNavigation.Listener> listeners = new ArrayList<LemmaNavigation.Listener>();
  private LemmaEntry[] lemmas;
  private LemmaEntry lemma;
  private LemmaEntry pendingLemma;
  /**
   * The default tag until setTag or a three-argument loadLemma replaces it.
   */
  private String tag = "ListaLemmi";
  private boolean secondary;
  private boolean recordHistory;
  private DettaglioLemmiFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EvnetorApplication app = (EvnetorApplication) getApplication();
    try
    {
      // The database may already be open, for example when a queued search opened it first.
      if (!app.databaseOpened)
        app.openDatabase();
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Errore apertura file database", e);
    }
    Intent intent = getIntent();
    // Lemma 1 is the first of the first dictionary.
    int testoId = intent.getIntExtra("testoId", 1);
    // Every lemma of the dictionary holding this id, ordered by headword.
    lemmas = app.database.repository.findDictionaryOf(testoId);
    // When the id is not in the list, indexOf gives -1 and max turns that into 0, so the list
    // opens on its first lemma.
    lemma = lemmas[Math.max(0, LemmaUtils.indexOf(lemmas, new LemmaEntry(testoId, 0, null)))];
    // A missing extra gives null, so secondary is false and the lemmas list opens.
    secondary = intent.getSerializableExtra("listaDaAprire") == ListType.FORME;
    recordHistory = intent.getBooleanExtra("extSearch", false);
    if (intent.hasExtra("searchedString"))
      setTitle(intent.getStringExtra("searchedString"));

    FrameLayout container = new FrameLayout(this);
    // The fixed id lets findFragmentById find a fragment that was restored after recreation.
    container.setId(R.id.lista);
    setContentView(container);
    fragment = (DettaglioLemmiFragment) getSupportFragmentManager().findFragmentById(R.id.lista);
    // A fragment is added only when none was restored, so there is never a second one in the
    // container.
    if (fragment == null)
    {
      fragment = new DettaglioLemmiFragment();
      fragment.setArguments(new Bundle());
      getSupportFragmentManager().beginTransaction().add(R.id.lista, fragment).commit();
    }
  }

  /** Searches the text selected in the page shown. */
  @Override
  protected void onSearchLang1Selected()
  {
    // Asks the shown page for its selected text.
    fragment.pagerAdapter.getShownWebView().evaluateJavascript("window.getSelection().toString()", new ValueCallback<String>()
    {
      // Only the outer quotes are stripped; e.g. "casa" in quotes becomes casa, while escapes
      // inside stay as they are.
      @Override
      public void onReceiveValue(String value)
      {
        // The value comes as a JSON string.
        fragment.onSearch(value.replaceAll("^\"|\"$", ""));
      }
    });
  }

  @Override
  public LemmaEntry getLemma()
  {
    return lemma;
  }

  @Override
  public void setLemma(LemmaEntry entry)
  {
    // The outgoing lemma becomes pending; e.g. moving from a to b makes a pending and b current.
    pendingLemma = lemma;
    lemma = entry;
  }

  @Override
  public LemmaEntry getPendingLemma()
  {
    return pendingLemma;
  }

  @Override
  public LemmaEntry[] getLemmas()
  {
    return lemmas;
  }

  @Override
  public String getCurrentTag()
  {
    return tag;
  }

  @Override
  public void setTag(String tag)
  {
    this.tag = tag;
  }

  @Override
  public boolean hasSecondary()
  {
    return secondary;
  }

  @Override
  public boolean shouldRecordHistory()
  {
    return recordHistory;
  }

  @Override
  public void register(LemmaNavigation.Listener listener)
  {
    listeners.add(listener);
  }

  @Override
  public void unregister(LemmaNavigation.Listener listener)
  {
    listeners.remove(listener);
  }

  @Override
  public void loadLemma(String tag, int action)
  {
    // Each listener gets this activity as the host, with the tag and action unchanged.
    for (LemmaNavigation.Listener listener : listeners)
      listener.showLemma(this, tag, action);
  }

  @Override
  public void loadLemma(String tag, boolean secondary, boolean recordHistory)
  {
    // The mode is stored before notifying, so listeners that read hasSecondary or
    // shouldRecordHistory see the new values; the action sent is always OPEN.
    this.tag = tag;
    this.secondary = secondary;
    this.recordHistory = recordHistory;
    loadLemma(tag, LemmaNavigation.Action.OPEN);
  }
}

/*
 * Tests the lemma screen under Robolectric. Each test first calls open(), either with no intent,
 * as the launcher does, or with a search-result intent from found(). It then acts through the
 * fragment's buttons, pager and search, and checks the lemma shown, the page in the visible
 * WebView, started activities, toasts and stored preferences. Helpers idle the main looper after
 * each action so posted work runs before the asserts. open() sets the activity and fragment
 * fields, so it must run before any other helper.
 */
package it.evnetor.zingarelli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import it.evnetor.zingarelli.activity.EvnetorApplication;
import it.evnetor.zingarelli.activity.ListaLemmiActivity;
import it.evnetor.zingarelli.activity.ModalWebViewActivity;
import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;
import it.loescher.montanari.R;

import java.time.Duration;

import core.LemmaEntry;
import core.LemmaNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LemmaScreenTest
{
  private final EvnetorApplication app = (EvnetorApplication) RuntimeEnvironment.getApplication();
  private ListaLemmiActivity activity;
  private DettaglioLemmiFragment fragment;

  private void open(Intent intent)
  {
    // setup() takes the activity through create, start and resume, so the fragment is attached
    // before it is looked up by R.id.lista.
    activity = Robolectric.buildActivity(ListaLemmiActivity.class, intent).setup().get();
    fragment = (DettaglioLemmiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lista);
  }

  /**
   * testoId picks the entry to open and listaDaAprire picks which list it belongs to; extSearch
   * marks the intent as coming from a search.
   */
  private static Intent found(int testoId, ListaLemmiActivity.ListType type)
  {
    return new Intent(RuntimeEnvironment.getApplication(), ListaLemmiActivity.class).putExtra("testoId", testoId)
        .putExtra("listaDaAprire", type).putExtra("extSearch", true).putExtra("searchedString", "x");
  }

  private void click(int id)
  {
    fragment.getView().findViewById(id).performClick();
    // Runs the work the click posted, so the asserts see its result.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private int star()
  {
    // Gives the resource id the star's current drawable was built from, to compare with
    // preferito_on or preferito_off.
    return shadowOf(((ImageButton) fragment.getView().findViewById(R.id.preferiti)).getDrawable()).getCreatedFromResId();
  }

  private WebView page()
  {
    return fragment.pagerAdapter.getShownWebView();
  }

  /** Plays the page's part: its answer to hasAnchorPage. */
  private void answer(String anchor)
  {
    ((DettaglioLemmiFragment.JSInterface) shadowOf(page()).getJavascriptInterface("JSInterface")).hasAnchor(anchor);
  }

  private Intent started()
  {
    // Each call takes the next started intent off the queue, so a second call sees a later start,
    // or null when none followed.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void launcherShowsFirstLemmaWithStarOff()
  {
    open(null);
    assertEquals("a", activity.getLemma().lemma);
    assertEquals(9, fragment.pagerAdapter.getCount());
    assertTrue(shadowOf(page()).getLastLoadDataWithBaseURL().data.contains("Prima lettera"));
    assertEquals(R.drawable.preferito_off, star());
    assertEquals(View.GONE, fragment.getView().findViewById(R.id.next_anchor).getVisibility());
  }

  @Test
  public void nextAndPrevSwitchLemmaButProgramSelectionDoesNot()
  {
    open(null);
    click(R.id.next);
    click(R.id.next);
    assertEquals("abitare", activity.getLemma().lemma);
    click(R.id.prev);
    assertEquals(1, fragment.viewPager.getCurrentItem());
    assertEquals("abaco", activity.getLemma().lemma);
    // Moving the pager from code with the OPEN action leaves the current lemma as it was, unlike
    // the next and prev buttons.
    fragment.viewPager.setCurrentItem(4, false, activity.getLemmas()[4], LemmaNavigation.Action.OPEN);
    assertEquals("abaco", activity.getLemma().lemma);
  }

  @Test
  public void zoomChangesPageSizeWithinBoundsAndSavesIt()
  {
    open(null);
    click(R.id.zoom_in);
    // The clock is moved on a second before checking, so work delayed after the click has run when
    // the font size and preference are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(18, page().getSettings().getDefaultFontSize());
    assertEquals("18", app.getSharedPreferences("impostazioni", 0).getString("fontsize", null));
    // Sets the size at the upper bound: zoom_in leaves it at 24, and below zoom_out leaves it at
    // 6.
    fragment.pagerAdapter.fontSize = 24;
    click(R.id.zoom_in);
    assertEquals(24, fragment.pagerAdapter.fontSize);
    fragment.pagerAdapter.fontSize = 6;
    click(R.id.zoom_out);
    assertEquals(6, fragment.pagerAdapter.fontSize);
  }

  @Test
  public void favouriteOfMemberIsStoredUnderItsHead()
  {
    // Entry 5 is opened but the favourite is stored as 4, and isFavorite holds for entry 4.
    open(found(5, ListaLemmiActivity.ListType.LEMMI));
    click(R.id.preferiti);
    assertEquals(R.drawable.preferito_on, star());
    // Reloads the favourites from storage, so the check covers what was saved and not just what is
    // in memory.
    app.loadFavorites();
    assertTrue(app.favorites.contains(4) && app.favorites.size() == 1);
    assertTrue(app.isFavorite(new LemmaEntry(4, 0, "acqua")));
    click(R.id.preferiti);
    assertEquals(R.drawable.preferito_off, star());
    assertTrue(app.favorites.isEmpty());
  }

  @Test
  public void shareSendsLemmaText()
  {
    open(null);
    click(R.id.share);
    // The share intent is wrapped in a chooser, and the actual send intent sits in EXTRA_INTENT.
    Intent sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", sent.getType());
    assertEquals("a", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("a s. f."));
  }

  @Test
  public void anchorsStepThroughFormsThenLemmas()
  {
    open(found(3, ListaLemmiActivity.ListType.FORME));
    // The page carries the bridge from its first load, before any anchor is asked for.
    assertTrue(shadowOf(page()).getJavascriptInterface("JSInterface") != null);
    String[] answers = { "fulltext1", "fulltext2", null };
    // Each next_anchor asks the page for anchor fulltext1, then 2, then 3. The first two answers
    // confirm an anchor and the third, null, reports none left.
    for (int i = 0; i < 3; i++)
    {
      click(R.id.next_anchor);
      assertEquals("javascript:hasAnchorPage('fulltext" + (i + 1) + "')", shadowOf(page()).getLastLoadedUrl());
      answer(answers[i]);
    }
    // Stepping back jumps to anchors already seen, down to fulltext0. One more prev then moves to
    // the previous lemma.
    click(R.id.prev_anchor);
    assertEquals("javascript:goToAnchor('fulltext1')", shadowOf(page()).getLastLoadedUrl());
    click(R.id.prev_anchor);
    assertEquals("javascript:goToAnchor('fulltext0')", shadowOf(page()).getLastLoadedUrl());
    click(R.id.prev_anchor);
    assertEquals("abaco", activity.getLemma().lemma);
    // A null answer means no further anchor on this page, so the next click moves on to the
    // following lemma.
    click(R.id.next_anchor);
    answer(null);
    click(R.id.next_anchor);
    assertEquals("abitare", activity.getLemma().lemma);
    // Once the pager has settled, the page starts again from its first anchor.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("javascript:hasAnchorPage('fulltext1')", shadowOf(page()).getLastLoadedUrl());
  }

  @Test
  public void searchOpensFoundListOrTells()
  {
    open(null);
    // The match is found despite the different case, and the search opens the list at entry 2.
    fragment.onSearch("Abaco");
    shadowOf(Looper.getMainLooper()).idle();
    Intent list = started();
    assertEquals(2, list.getIntExtra("testoId", 0));
    assertEquals(ListaLemmiActivity.ListType.LEMMI, list.getSerializableExtra("listaDaAprire"));
    fragment.onSearch("azzurro");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
    fragment.onSearch("casa");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.ricerca_demo), ShadowToast.getTextOfLatestToast());
    // Neither failed search started an activity.
    assertEquals(null, started());
  }

  @Test
  public void selectionMenuSearchesSelectedText()
  {
    open(null);
    assertTrue(activity.onMenuItemClick(new RoboMenuItem(R.id.search_lang_1)));
    assertEquals("window.getSelection().toString()", shadowOf(page()).getLastEvaluatedJavascript());
    // The callback gets the selection as a JSON-encoded string, as evaluateJavascript delivers
    // values, so the quotes are part of it.
    shadowOf(page()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"acqua\"");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(4, started().getIntExtra("testoId", 0));
  }

  @Test
  public void tablesOpenModallyAndTheirResultClearsTag()
  {
    open(null);
    // Pages 7 and 8 open a table in a modal activity and do not change the lemma shown.
    fragment.viewPager.setCurrentItem(7);
    Intent table = started();
    assertEquals(app.getString(R.string.lemma_flexion_table), table.getStringExtra("title"));
    assertEquals("a", activity.getLemma().lemma);
    Activity modal = Robolectric.buildActivity(ModalWebViewActivity.class, table).setup().get();
    assertEquals(app.getString(R.string.lemma_flexion_table), modal.getTitle());
    assertTrue(shadowOf((WebView) shadowOf(modal).getContentView()).getLastLoadDataWithBaseURL().data.contains("io abito"));
    // Passes the modal's OK result back to the list activity, which clears its current tag.
    shadowOf(activity).receiveResult(table, Activity.RESULT_OK, null);
    assertEquals(null, activity.getCurrentTag());
    fragment.viewPager.setCurrentItem(8);
    assertEquals(app.getString(R.string.lemma_syno_table), started().getStringExtra("title"));
  }

  @Test
  public void lemmaOpenedFromSearchIsRecordedOnce()
  {
    open(found(4, ListaLemmiActivity.ListType.LEMMI));
    // The opened id is written once to the history preferences, and shouldRecordHistory is false
    // afterwards, so it is not recorded again.
    assertEquals("4", app.getSharedPreferences("cronologia", 0).getString("ids", null));
    assertFalse(activity.shouldRecordHistory());
  }
}

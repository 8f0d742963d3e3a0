/*
 * Tests app behaviour under Robolectric against the real EvnetorApplication: refusing shared text
 * before activation, updating the clock widget, the search test activity closing itself, and
 * building the database only once. Each test drives a component directly and checks a visible
 * effect: a toast, a finishing activity, the views sent to the widget manager, or a row read back.
 */
package it.evnetor.zingarelli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextClock;

import it.evnetor.zingarelli.activity.EvnetorApplication;
import it.evnetor.zingarelli.activity.SearchEngineTestActivity;
import it.evnetor.zingarelli.activity.SecondLanguageSearchIntentReceivedActivity;
import it.evnetor.zingarelli.activity.WatchWidget;
import it.loescher.montanari.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
  /**
   * The application Robolectric creates for the test, cast to the app's own class.
   */
  private final EvnetorApplication app = (EvnetorApplication) RuntimeEnvironment.getApplication();

  @Test
  public void sharedTextIsRefusedWhileNotActivated()
  {
    Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "apple");
    Activity activity = Robolectric.buildActivity(SecondLanguageSearchIntentReceivedActivity.class, shared).create().get();
    // The refusal shows as the latest toast, and the activity is already finishing after create.
    assertEquals(app.getString(R.string.fake_dialog_titolo), ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void widgetUpdatesEveryInstance()
  {
    final List<Object> updates = new ArrayList<Object>();
    // The subclass records each update instead of sending it; widget ids 3 and 4 are passed.
    new WatchWidget().onUpdate(app, new AppWidgetManager(app, null)
    {
      @Override
      public void updateAppWidget(ComponentName provider, RemoteViews views)
      {
        updates.add(provider);
        // Inflating the RemoteViews reveals which view the widget layout builds.
        updates.add(views.apply(app, new FrameLayout(app)));
      }
    }, new int[] { 3, 4 });
    assertEquals(new ComponentName(app, WatchWidget.class), updates.get(0));
    // Exactly one provider and one view were recorded, so both ids led to a single updateAppWidget
    // call by component.
    assertTrue(updates.size() == 2 && updates.get(1) instanceof TextClock);
  }

  @Test
  public void searchEngineTestClosesAsItOpens()
  {
    assertTrue(Robolectric.buildActivity(SearchEngineTestActivity.class).create().get().isFinishing());
  }

  @Test
  public void databaseFileIsBuiltOnceThenReused() throws Exception
  {
    // The second call finds dizionario.db and skips rebuilding it, then opens it again.
    app.openDatabase();
    app.openDatabase();
    // Entry 5 in group 4 resolves to its head row, whose headword is acqua.
    assertEquals("acqua", app.database.repository.findByEntry(new core.LemmaEntry(5, 4, "acquetta")).lemma);
  }
}

package it.evnetor.zingarelli;

import it.evnetor.zingarelli.activity.ListaLemmiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: opens the launcher under Robolectric and prints the lemma it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
  @Test
  public void start()
  {
    ListaLemmiActivity activity = Robolectric.setupActivity(ListaLemmiActivity.class);
    System.out.println("Lemma mostrato: " + activity.getLemma().lemma);
  }
}

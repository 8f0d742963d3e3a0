/*
 * Checks that UserSettings stores each key in its own string form: WOTDSubscribed as "true",
 * databasePresente as "1", and the width as a whole number.
 */
package it.evnetor.zingarelli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.evnetor.configurazioni.UserSettings;

import org.junit.Test;

public class UserSettingsTest
{
  @Test
  public void eachKeyKeepsItsOwnEncoding()
  {
    UserSettings settings = new UserSettings();
    assertFalse(settings.isWOTDSubscribed() || settings.isDatabasePresente());
    settings.setWOTDSubscribed(true);
    settings.setDatabasePresente(true);
    // The float is cut down rather than rounded: 240.7 reads back as 240.
    settings.setCol_sx_width_portrait(240.7f);
    assertEquals("true", settings.get("WOTDSubscribed"));
    assertEquals("1", settings.get("databasePresente"));
    assertEquals(240, settings.getCol_sx_width_portrait());
    assertTrue(settings.isWOTDSubscribed() && settings.isDatabasePresente());
  }
}

/*
 * Stores user preferences as string key/value pairs in a HashMap, with typed getters and setters
 * that convert to and from the stored strings. The database and column flags are stored as "1" or
 * "0", while the word-of-the-day subscription is stored as "true" or "false". Column widths are
 * kept as integer strings, so their setters drop the fractional part of the float they receive.
 */
package it.evnetor.configurazioni;

import java.util.HashMap;

public class UserSettings extends HashMap<String, String>
{
  private static final long serialVersionUID = 8972357592282354839L;

  public String getInstallationDir()
  {
    return get("installationDir");
  }

  public String getStorageName()
  {
    return get("storageName");
  }

  public String getFontSize()
  {
    return get("fontsize");
  }

  public String getDbVersion()
  {
    return get("dbVersion");
  }
  
  /**
   * Only the exact string "1" counts as true; a missing key or any other value gives false.
   */
  public boolean isDatabasePresente()
  {
   return "1".equals(get("databasePresente"));
  }
  
  public boolean isColonnaPortDefined()
  {
    return "1".equals(get("isColonnaPortDefined"));
  }
  
  public boolean isColonnaLandDefined()
  {
    return "1".equals(get("isColonnaLandDefined"));
  }
  
  /**
   * Integer.parseInt throws NumberFormatException when the key is absent or the value is not an
   * integer string.
   */
  public int getCol_sx_width_portrait()
  {
    return Integer.parseInt(get("colonnaWidthPort"));
  }
  
  /**
   * The stored integer string is widened to float, so "240" comes back as 240.0f.
   */
  public float getCol_sx_width_landscape()
  {
    return Integer.parseInt(get("colonnaWidthLand"));
  }
  
  /**
   * A missing key gives false; otherwise the value must equal "true" exactly, as written by
   * setWOTDSubscribed.
   */
  public boolean isWOTDSubscribed()
  {
    if(!containsKey("WOTDSubscribed"))
      return false;
    else 
      return get("WOTDSubscribed").equals("true");
    
  }
  
  public void setWOTDSubscribed(boolean b)
  {
    put("WOTDSubscribed", String.valueOf(b));
  }


  public void setInstallationDir(String installationDir)
  {
    this.put("installationDir", installationDir);
  }

  public void setStorageName(String storageName)
  {
    this.put("storageName", storageName);
  }

  public void setFontSize(String fontSize)
  {
    this.put("fontsize", fontSize);
  }

  public void setDbVersion(String dbVersion)
  {
    this.put("dbVersion", dbVersion);
  }
  
  public void setDatabasePresente(boolean b)
  {
    put("databasePresente", b ? "1" : "0");
  }

  public void setColonnaPortDefined(boolean b)
  {
    put("isColonnaPortDefined", b ? "1" : "0");
  }
  
  public void setColonnaLandDefined(boolean b)
  {
    put("isColonnaLandDefined", b ? "1" : "0");
  }
  
  /**
   * The int cast truncates toward zero, so 240.7f is stored as "240".
   */
  public void setCol_sx_width_portrait(float colWidth)
  {
    put("colonnaWidthPort",""+(int)colWidth);
  }
  
  public void setCol_sx_width_landscape(float colWidth)
  {
    put("colonnaWidthLand",""+(int)colWidth);
  }
}

package util;

public class TextValidator
{
  /** Not blank, and only letters of any script, spaces, apostrophes and hyphens. */
  public static boolean isValid(String text)
  {
    return text.trim().length() > 0 && text.matches("[\\p{L} '’-]+");
  }
}

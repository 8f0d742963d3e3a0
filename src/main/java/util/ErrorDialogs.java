package util;

import android.content.Context;
import android.widget.Toast;

import it.loescher.montanari.R;

public class ErrorDialogs
{
  /** Given the application context, the message still shows after the activity finishes. */
  public static Toast build(Context context)
  {
    return Toast.makeText(context, R.string.testo_non_valido, Toast.LENGTH_LONG);
  }
}

package core;

import android.widget.Toast;

import it.evnetor.zingarelli.activity.EvnetorApplication;
import it.loescher.montanari.R;

public class ToastHelper {
    /** The demo searches only the words in "a". */
    public static Toast create(EvnetorApplication app) {
        return Toast.makeText(app, R.string.ricerca_demo, Toast.LENGTH_LONG);
    }
}

/*
 * Posts each search as a task on the main thread's handler, so searches run one at a time in
 * posting order and listeners are called on the main thread. Each task opens the database first
 * when it is not yet open, so a search may be queued before any activity has opened it.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import it.evnetor.zingarelli.activity.EvnetorApplication;
import it.gruppometa.binarysearch.BinarySearch;
import it.gruppometa.binarysearch.BinarySearchCriteria;
import it.gruppometa.binarysearch.Ricerca;

import java.io.IOException;

import util.Dictionaries;

/**
 * Runs each search later on the main looper and hands the ids found to the search's listener.
 */
public class SearchQueue {
    private final EvnetorApplication app;
    /**
     * Bound to the main looper whatever thread builds the queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SearchQueue(EvnetorApplication app) {
        this.app = app;
    }

    public void addRicerca(final Ricerca ricerca) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!app.databaseOpened) {
                        app.openDatabase();
                    }
                } catch (IOException ioexception) {
                    // The failure is rethrown unchecked inside the posted task, so it never
                    // reaches the caller of addRicerca.
                    throw new IllegalStateException("Errore apertura file database", ioexception);
                }
                BinarySearchCriteria criteria = new BinarySearchCriteria();
                // ricerca.dizionario indexes Dictionaries.dictionaries, so it must be 0 or 1; this
                // single criterion is the whole search.
                criteria.addCriteria(ricerca.keyword, ricerca.indice,
                        Dictionaries.dictionaries[ricerca.dizionario].dictionary, BinarySearchCriteria.Condition.BS_AND);
                int[] result = new BinarySearch(app.database.connection).search(criteria);
                // The flag is handed over before the result so the listener already has it when
                // the result arrives.
                ricerca.listener.setMostraPrimoRisultato(ricerca.mostraPrimoRisultato);
                ricerca.listener.onRicercaResult(result, ricerca);
            }
        });
    }
}

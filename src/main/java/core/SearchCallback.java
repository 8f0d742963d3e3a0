/*
 * Receives the ids from a search that SearchQueue runs. It either starts ListaLemmiActivity on the
 * first id or shows a short not-found toast. The keyword becomes the list's title, and extSearch
 * turns on history recording there.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import it.evnetor.zingarelli.activity.ListaLemmiActivity;
import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;
import it.gruppometa.binarysearch.Ricerca;
import it.gruppometa.binarysearch.RicercaListener;
import it.loescher.montanari.R;

/**
 * Opens the list on the first lemma found, as SearchIntentReceivedActivity does, or tells that
 * nothing was found.
 */
public class SearchCallback implements RicercaListener {
    private final DettaglioLemmiFragment fragment;
    private final int index;

    public SearchCallback(DettaglioLemmiFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    /**
     * Left empty because only the first id is used, whatever this flag says.
     */
    @Override
    public void setMostraPrimoRisultato(boolean b) {
    }

    @Override
    public void onRicercaResult(int[] result, Ricerca ricerca) {
        Activity activity = fragment.getActivity();
        // A first id of 0 counts as nothing found, the same as a null or empty array.
        if (result == null || result.length == 0 || result[0] == 0) {
            Toast.makeText(activity, R.string.not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ListaLemmiActivity.class);
        intent.putExtra("searchedString", ricerca.keyword);
        intent.putExtra("extSearch", true);
        intent.putExtra("testoId", result[0]);
        // Index 999 opens the forms list; any other index opens the lemmas list.
        intent.putExtra("listaDaAprire", index == 999 ? ListaLemmiActivity.ListType.FORME : ListaLemmiActivity.ListType.LEMMI);
        activity.startActivity(intent);
    }
}

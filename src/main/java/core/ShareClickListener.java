/*
 * Uses the host's current lemma and reads its HTML again from the repository, not from the
 * WebView.
 */
package core;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;
import it.loescher.montanari.R;

/**
 * Sends the shown lemma's headword and plain text through a chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    private final DettaglioLemmiFragment fragment;

    public ShareClickListener(DettaglioLemmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LemmaEntry entry = DettaglioLemmiFragment.getHost(fragment).getLemma();
        // The repository text has none of the scripts the pager adds; fromHtml turns the rest into
        // plain text.
        String text = Html.fromHtml(DettaglioLemmiFragment.getRepository(fragment).getTesto(entry.lemmaId)).toString();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entry.lemma).putExtra(Intent.EXTRA_TEXT, text);
        // A chooser is always shown, titled with the condividi string.
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.condividi)));
    }
}

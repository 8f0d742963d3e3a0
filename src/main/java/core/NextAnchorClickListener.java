package core;

import android.view.View;
import android.webkit.WebView;

import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;

/**
 * Steps to the next "fulltextN" anchor of the page shown and, past the last one, to the next lemma.
 * While a next anchor is known, anchorIndex is the one to go to; after the last, the one shown.
 */
public class NextAnchorClickListener implements View.OnClickListener {
    protected final DettaglioLemmiFragment fragment;
    private final LemmaEntry[] entries;
    private final LemmaHost host;
    private final int action;

    public NextAnchorClickListener(DettaglioLemmiFragment fragment, LemmaEntry[] entries, LemmaHost host, int action) {
        this.fragment = fragment;
        this.entries = entries;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        WebView webView = fragment.pagerAdapter.getShownWebView();
        if (DettaglioLemmiFragment.hasNextAnchor(fragment) && webView != null) {
            DettaglioLemmiFragment.loadAnchors(fragment, webView);
        } else {
            stepLemma(1);
        }
    }

    /** Shows the lemma that many places away in the array, its anchors from the first. */
    protected void stepLemma(int step) {
        fragment.anchorIndex = 0;
        DettaglioLemmiFragment.setHasNextAnchor(fragment, true);
        int position = LemmaUtils.indexOf(entries, host.getLemma()) + step;
        if (position >= 0 && position < entries.length) {
            host.setLemma(entries[position]);
            host.loadLemma(host.getCurrentTag(), action);
        }
    }
}

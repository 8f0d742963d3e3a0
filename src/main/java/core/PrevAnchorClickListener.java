/*
 * Reuses the parent's lemma stepping with a step of -1 and keeps the parent's meaning of
 * anchorIndex, so the next and previous buttons can be pressed in any order.
 */
package core;

import android.view.View;
import android.webkit.WebView;

import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;

/**
 * Steps to the previous "fulltextN" anchor of the page shown and, before the first one, to the
 * previous lemma.
 */
public class PrevAnchorClickListener extends NextAnchorClickListener {

    /**
     * Takes host before entries, unlike the parent, and passes them on in the parent's order.
     */
    public PrevAnchorClickListener(DettaglioLemmiFragment fragment, LemmaHost host, LemmaEntry[] entries, int action) {
        super(fragment, entries, host, action);
    }

    @Override
    public void onClick(View view) {
        WebView webView = fragment.pagerAdapter.getShownWebView();
        // Under the parent's rule the anchor on screen is anchorIndex - 1 while a next anchor is
        // known, and anchorIndex itself otherwise; at 0 the previous lemma is shown instead.
        int shown = DettaglioLemmiFragment.hasNextAnchor(fragment) ? fragment.anchorIndex - 1 : fragment.anchorIndex;
        if (shown > 0 && webView != null) {
            fragment.anchorIndex = shown;
            DettaglioLemmiFragment.goToPreviousAnchor(fragment, webView);
            // Marking a next anchor as known again makes anchorIndex once more the anchor to go
            // to.
            fragment.anchorIndex++;
            DettaglioLemmiFragment.setHasNextAnchor(fragment, true);
        } else {
            stepLemma(-1);
        }
    }
}

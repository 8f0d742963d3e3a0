package core;

import android.webkit.WebView;

import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;

/**
 * When the pager has settled on a page of a forms list, its anchors start again from the first.
 */
public class ScrollRunnable implements Runnable {
    private final DettaglioLemmiFragment fragment;

    public ScrollRunnable(DettaglioLemmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WebView webView = fragment.pagerAdapter.getShownWebView();
        if (!DettaglioLemmiFragment.isPendingScroll(fragment) && DettaglioLemmiFragment.getHost(fragment).hasSecondary()
                && webView != null) {
            fragment.anchorIndex = 0;
            DettaglioLemmiFragment.loadAnchors(fragment, webView);
        }
    }
}

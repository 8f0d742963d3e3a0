/*
 * Builds one pager page per host lemma, creating each WebView only when the pager asks for that
 * position and dropping it when the page leaves. The page list is fixed at construction from
 * host.getLemmas(), so positions stay tied to that array's order. Each WebView loads the scripts
 * followed by the lemma's stored HTML. It calls the fragment back when loading finishes and
 * exposes the fragment's JSInterface, so page scripts can report anchors.
 */
package core;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.evnetor.zingarelli.activity.EvnetorApplication;
import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;

/**
 * One page for each of the host's lemmas: a WebView with the lemma's text and the scripts that
 * the fragment calls to step through the "fulltextN" anchors.
 */
public class LemmaPagerAdapter extends PagerAdapter {

    public interface Listener {
        void onPageReady();
    }

    public static final class Page {
        public LemmaEntry lemma;
        public WebView webView;
    }

    /**
     * Put at the head of every page: goToAnchor scrolls to the first element with that name and
     * does nothing when there is none; hasAnchorPage passes the name back through JSInterface, or
     * null when no element has it.
     */
    private static final String SCRIPTS = "<script>function goToAnchor(name) {"
            + " var anchor = document.getElementsByName(name)[0]; if (anchor) anchor.scrollIntoView(); }"
            + " function hasAnchorPage(name) {"
            + " JSInterface.hasAnchor(document.getElementsByName(name).length > 0 ? name : null); }</script>";

    /**
     * Used for every WebView made from now on; ZoomAnimationListener changes it and then pushes it
     * into the pages already made.
     */
    public int fontSize;
    public DettaglioLemmiFragment fragment;

    private final Activity activity;
    private final LemmaRepository repository;
    private final LemmaHost host;
    private final Page[] pages;

    public LemmaPagerAdapter(DettaglioLemmiFragment fragment, Activity activity, EvnetorApplication app,
            boolean secondary, LemmaRepository repository, LemmaHost host, String tag) {
        this.fragment = fragment;
        this.activity = activity;
        this.repository = repository;
        this.host = host;
        String size = app.getUserSettings().getFontSize();
        // The setting is kept as a string and parsed as a decimal integer; e.g. "18" gives 18, and
        // no setting gives 16.
        fontSize = size == null ? 16 : Integer.parseInt(size);
        // Each Page keeps its lemma for the adapter's life, while its WebView exists only between
        // instantiateItem and destroyItem.
        pages = new Page[host.getLemmas().length];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new Page();
            pages[i].lemma = host.getLemmas()[i];
        }
    }

    public Page getItem(int position) {
        return pages[position];
    }

    public int indexOf(LemmaEntry entry) {
        return LemmaUtils.indexOf(host.getLemmas(), entry);
    }

    /** The WebView of the page the pager shows, null while it is not made. */
    public WebView getShownWebView() {
        // Indexes the pages by the pager's current item, so the pager's positions must match the
        // lemma array.
        return pages[fragment.viewPager.getCurrentItem()].webView;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new WebView is made each time the pager instantiates a position; nothing is kept from
        // an earlier destroy.
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(fontSize);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load of any page, so the fragment can be told more
                // than once, including for pages the pager builds off screen.
                fragment.onPageReady();
            }
        });
        // This page's own interface object is the one the hasAnchorPage script reaches.
        webView.addJavascriptInterface(fragment.new JSInterface(webView), "JSInterface");
        // The page is the script block followed by the testo column of this page's lemma.
        webView.loadDataWithBaseURL(null, SCRIPTS + repository.getTesto(pages[position].lemma.lemmaId),
                "text/html", "utf-8", null);
        pages[position].webView = webView;
        container.addView(webView);
        // Returns the Page, not the view; isViewFromObject pairs them back up through the WebView.
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the field lets getShownWebView and the zoom loop recognise a page with no view
        // by null.
        container.removeView(((Page) object).webView);
        ((Page) object).webView = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Page) object).webView == view;
    }
}

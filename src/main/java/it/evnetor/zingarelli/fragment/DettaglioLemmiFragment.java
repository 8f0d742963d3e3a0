/*
 * Shows dictionary lemmas in a swipeable pager of web pages and drives its toolbar: previous and
 * next lemma, in-page anchor jumps, favourite toggle, share and zoom. onCreate opens the
 * application's database and keeps the shared LemmaRepository. onCreateView wires the buttons and
 * calls showLemma with the argument tag. showLemma either sends flexion and synonym ids to a modal
 * activity or builds or reuses the pager adapter and moves it to the host's lemma. Swipes come
 * back through onLemmaPageSelected, which reloads the host with TAG so showLemma skips the pager.
 * Anchor state is shared with page JavaScript through JSInterface.
 */
package it.evnetor.zingarelli.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;

import it.gruppometa.binarysearch.Ricerca;
import it.loescher.montanari.R;
import it.evnetor.configurazioni.UserSettings;
import it.evnetor.zingarelli.activity.ModalWebViewActivity;
import it.evnetor.zingarelli.activity.EvnetorApplication;
import it.evnetor.zingarelli.view.EvnetorViewPager;

import java.io.IOException;

import util.Dictionaries;
import core.DatabaseHolder;
import core.FavoriteListener;
import core.HistoryManager;
import core.LemmaEntry;
import core.LemmaHost;
import core.LemmaNavigation;
import core.LemmaPagerAdapter;
import core.LemmaRepository;
import core.LemmaUtils;
import core.NextAnchorClickListener;
import core.PrevAnchorClickListener;
import core.SearchControls;
import core.ScrollRunnable;
import core.SearchCallback;
import core.ShareClickListener;
import core.ToastHelper;
import core.ZoomAnimationListener;

@SuppressLint("NewApi")
public final class DettaglioLemmiFragment extends Fragment implements View.OnClickListener,
        EvnetorViewPager.OnLemmaScrolledListener, FavoriteListener, LemmaNavigation.Listener,
        SearchControls.Listener, LemmaPagerAdapter.Listener {

    /**
     * Passed unchanged as the last argument of each Ricerca built in onSearch.
     */
    public int searchType;
    public LemmaPagerAdapter pagerAdapter;
    public EvnetorViewPager viewPager;

    /**
     * Number N of the current fulltextN anchor: loadAnchors jumps to it, goToPreviousAnchor lowers
     * it, and JSInterface.hasAnchor raises it when the page reports a next anchor.
     */
    public int anchorIndex = 0;
    
    /**
     * Index of the host's lemma within host.getLemmas(), recomputed by showLemma only when the tag
     * differs from TAG.
     */
    public int currentPosition = 0;

    private ImageButton nextAnchorButton;
    private ImageButton prevAnchorButton;
    private ImageButton favoriteButton;

    private LemmaHost host;
    /**
     * Compared by reference in showLemma, so a different array object, even with equal contents,
     * forces a new adapter.
     */
    private LemmaEntry[] lastLemmas;
    private EvnetorApplication app;

    /**
     * Mirrors the favourite icon: showLemma sets it from the application, and onFavoriteChanged
     * flips it together with the icon.
     */
    private boolean isFavorite;
    /**
     * Lemma that the current adapter was built for, used by showLemma to detect a group change.
     */
    private LemmaEntry previousLemma;
    private LemmaRepository repository;
    /**
     * Also the marker tag passed to host.loadLemma after a swipe; showLemma leaves the pager
     * untouched when it receives this value.
     */
    private final String TAG = "ZADettaglioLemmiFra";

    private int pendingPage = 0;
    /**
     * Starts true and is overwritten by each hasAnchor answer from the page.
     */
    private boolean hasNextAnchor = true;
    private boolean pendingScroll = false;

    /**
     * True while a zoom animation runs; onClick ignores zoom clicks until resetAnimating clears
     * it.
     */
    private boolean animating = false;

    public DettaglioLemmiFragment()
    {
    }

    public static LemmaRepository getRepository(DettaglioLemmiFragment fragment) {
        return fragment.repository;
    }

    public static boolean hasNextAnchor(DettaglioLemmiFragment fragment) {
        return fragment.hasNextAnchor;
    }

    public static boolean isPendingScroll(DettaglioLemmiFragment fragment) {
        return fragment.pendingScroll;
    }

    /**
     * Clears the zoom guard so the next zoom click is accepted; the returned value is the constant
     * false.
     */
    public static boolean resetAnimating(DettaglioLemmiFragment fragment) {
        fragment.animating = false;
        return false;
    }

    public static LemmaPagerAdapter getPagerAdapter(DettaglioLemmiFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * The page's answer to hasAnchorPage reaches hasAnchor through the bridge that the page got
     * when it was made. Example: with anchorIndex 2 the page jumps to fulltext2, then asks whether
     * fulltext3 exists.
     */
    public static void loadAnchors(DettaglioLemmiFragment fragment, WebView webView) {
        // The jump is queued before the probe for the following anchor, so the answer refers to
        // the anchor after the one now shown.
        webView.loadUrl("javascript:goToAnchor('fulltext" + fragment.anchorIndex + "')");
        webView.loadUrl("javascript:hasAnchorPage('fulltext" + (fragment.anchorIndex + 1) + "')");
    }

    /**
     * Returns the value it stored, so a caller can store and test in one expression.
     */
    public static boolean setHasNextAnchor(DettaglioLemmiFragment fragment, boolean value) {
        fragment.hasNextAnchor = value;
        return value;
    }

    public static EvnetorViewPager getViewPager(DettaglioLemmiFragment fragment) {
        return fragment.viewPager;
    }

    /**
     * Jumps first and then decrements, so with anchorIndex 3 the page moves to fulltext2 and
     * anchorIndex ends at 2.
     */
    public static void goToPreviousAnchor(DettaglioLemmiFragment fragment, WebView webView) {
        webView.loadUrl("javascript:goToAnchor('fulltext" + (fragment.anchorIndex - 1) + "')");
        fragment.anchorIndex--;
    }

    public static LemmaHost getHost(DettaglioLemmiFragment fragment) {
        return fragment.host;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 24121 is the request code that showLemma uses when it starts ModalWebViewActivity; any
        // result for it clears the host's tag, whatever the result code.
        if (requestCode == 24121)
            host.setTag(null);
    }

    @Override
    public final void onClick(View view) {
        // Zoom in passes only below size 24 and zoom out only above size 6; other views skip both
        // size checks; every click is refused while animating. Example: fontSize 24 with zoom_in
        // makes the first clause false, so nothing happens.
        if ((pagerAdapter.fontSize < 24 || view.getId() != R.id.zoom_in) &&
                (pagerAdapter.fontSize > 6 || view.getId() != R.id.zoom_out) &&
                !animating)
        {
            animating = true;
            float zoom = 0.2f;
            if (view.getId() == R.id.zoom_out) {
                zoom = -0.2f;
            }
            // Scales the pager by 0.2 either way and fades it out; the rest of the zoom runs in
            // ZoomAnimationListener once the animation reports back.
            viewPager.animate()
                    .scaleXBy(zoom)
                    .scaleYBy(zoom)
                    .alpha(0.0f)
                    .setListener(new ZoomAnimationListener(this, view));
            // Stores the adapter's font size as text at click time and persists the settings at
            // once.
            UserSettings settings = app.getUserSettings();
            settings.setFontSize(pagerAdapter.fontSize + "");
            app.userSettings = settings;
            app.saveSettings();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The hosting activity must implement LemmaHost and its application must be an
        // EvnetorApplication, or these casts throw ClassCastException.
        app = (EvnetorApplication) getActivity().getApplication();
        host = (LemmaHost) getActivity();

        // The database is opened only once per application; either failure is rethrown unchecked,
        // so the fragment cannot be created without a database.
        try {
            if (!app.databaseOpened) {
                app.openDatabase();
            }
        } catch (SQLiteException sqliteexception) {
            throw new IllegalStateException("Errore apertura database", sqliteexception);
        } catch (IOException ioexception) {
            throw new IllegalStateException("Errore apertura file database", ioexception);
        }

        if (app.database == null)
            throw new IllegalStateException("Il database non è aperto");

        DatabaseHolder database = app.database;
        // The repository is created lazily on the shared holder, so every user of app.database
        // shares one instance.
        if (database.repository == null) {
            database.repository = new LemmaRepository(database.connection);
        }
        repository = database.repository;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.dettaglio_lemma, viewgroup, false);

        viewPager = (EvnetorViewPager) view.findViewById(R.id.slider);
        // Keeps two pages on each side of the current one alive, so nearby web pages are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnLemmaScrolledListener(this);

        favoriteButton = (ImageButton) view.findViewById(R.id.preferiti);

        view.findViewById(R.id.next).setOnClickListener(new NextLemmaClickListener());
        view.findViewById(R.id.prev).setOnClickListener(new PrevLemmaClickListener());
        view.findViewById(R.id.preferiti).setOnClickListener(new FavoriteClickListener());
        view.findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
        view.findViewById(R.id.zoom_in).setOnClickListener(this);
        view.findViewById(R.id.zoom_out).setOnClickListener(this);

        nextAnchorButton = (ImageButton) view.findViewById(R.id.next_anchor);
        prevAnchorButton = (ImageButton) view.findViewById(R.id.prev_anchor);

        String tag;
        // getArguments() must be non-null here. The fallback string differs from TAG, so the first
        // showLemma always positions the pager.
        if (getArguments().getString("TAG") != null) {
            tag = getArguments().getString("TAG");
        } else {
            tag = "fintoTag";
        }
        showLemma(host, tag, LemmaNavigation.Action.OPEN);

        return view;
    }

    @Override
    public final void onFavoriteChanged() {
        // The icon is switched from the old state before the flag flips, so both end up showing
        // the new state.
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.preferito_off);
        } else {
            favoriteButton.setImageResource(R.drawable.preferito_on);
        }

        isFavorite = !isFavorite;
    }

    @Override
    public final void onLemmaPageSelected(int position, boolean fromProgram) {
        LemmaEntry entry = pagerAdapter.getItem(position).lemma;
        // Selection is ignored when it came from the program, when it is already the host's lemma, or when the
        // host's lemma belongs to this group head (groupId 0). Otherwise the host reloads with
        // TAG, so showLemma leaves the pager alone.
        if (fromProgram || host.getLemma() == entry || host.getLemma().groupId == entry.lemmaId
                && entry.groupId == 0) {
            return;
        } else {
            host.setLemma(entry);
            host.loadLemma(TAG, LemmaNavigation.Action.SWITCH);
            return;
        }
    }

    @Override
    public final void onPageReady() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with onResume, so application and host callbacks reach the fragment only while it
        // is resumed.
        app.listeners.remove(this);
        host.unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        app.listeners.add(this);
        host.register(this);
    }

    @Override
    public final void onScrollDone() {
        // Runs ScrollRunnable 100 ms after the pager reports that scrolling finished.
        new Handler().postDelayed(new ScrollRunnable(this), 100L);
    }

    @Override
    public final void onSearch(String searchTerm) {
        // Search goes ahead when the search setting is enabled, or the term is null, empty or
        // starts with a or A; otherwise only a toast is shown. Example: "casa" with search
        // disabled shows the toast.
        if (app.getSearchSettings().enabled || searchTerm == null || searchTerm.startsWith("a") || searchTerm.startsWith("A") || searchTerm.equals("")) {
            SearchCallback callback = new SearchCallback(this, 2);
            Ricerca ricerca = new Ricerca(callback, searchTerm, 2, true, searchType);
            app.getSearchQueue(getActivity()).addRicerca(ricerca);
        } else {
            ToastHelper.create(app).show();
        }
    }

    @Override
    public final void showLemma(LemmaHost lemmaHost, String tag, int action) {
        LemmaEntry entry = lemmaHost.getLemma();
        // Both ranges are inclusive; an id in either opens a modal table instead of the pager, and
        // the title depends on which range matched.
        if (entry.lemmaId >= Dictionaries.flexionRange[0] && entry.lemmaId <= Dictionaries.flexionRange[1] ||
                entry.lemmaId >= Dictionaries.synonymRange[0] && entry.lemmaId <= Dictionaries.synonymRange[1]) {
            Intent intent = new Intent(app, ModalWebViewActivity.class);
            intent.putExtra("testoid", entry.lemmaId);
            if (entry.lemmaId >= Dictionaries.flexionRange[0] && entry.lemmaId <= Dictionaries.flexionRange[1]) {
                intent.putExtra("title", getString(R.string.lemma_flexion_table));
            } else {
                intent.putExtra("title", getString(R.string.lemma_syno_table));
            }
            startActivityForResult(intent, 24121);
            // After the table opens, the host moves to its pending lemma, if any, so it does not
            // stay on the table id.
            if (lemmaHost.getPendingLemma() != null) {
                lemmaHost.setLemma(lemmaHost.getPendingLemma());
            }
        } else {
            // Records history and reloads the host with its current tag before the pager is
            // updated below.
            if (lemmaHost.shouldRecordHistory()) {
                if (app.historyManager == null) {
                    app.historyManager = new HistoryManager(app);
                }
                app.historyManager.add(entry);
                lemmaHost.loadLemma(lemmaHost.getCurrentTag(), lemmaHost.hasSecondary(), false);
            }
            // A TAG tag means a swipe already moved the pager, so positions and anchor buttons are
            // left as they are.
            if (!tag.equals(TAG)) {
                LemmaEntry[] entries = lemmaHost.getLemmas();
                currentPosition = LemmaUtils.indexOf(entries, entry);
                if (lemmaHost.hasSecondary()) {
                    nextAnchorButton.setVisibility(View.VISIBLE);
                    prevAnchorButton.setVisibility(View.VISIBLE);
                    // Anchor buttons appear only when the host has secondary content; each
                    // listener receives the current entries and action.
                    nextAnchorButton.setOnClickListener(new NextAnchorClickListener(this, entries, lemmaHost, action));
                    prevAnchorButton.setOnClickListener(new PrevAnchorClickListener(this, lemmaHost, entries, action));
                } else {
                    nextAnchorButton.setVisibility(View.GONE);
                    prevAnchorButton.setVisibility(View.GONE);
                }
                // A new adapter is built when none exists, the lemma array changed, group
                // membership changed, or both lemmas are in a group but differ. Example: a grouped
                // previous lemma 10 and a grouped new lemma 11 give a new adapter; ungrouped
                // lemmas in the same array reuse it.
                if (pagerAdapter == null || lemmaHost.getLemmas() != lastLemmas || previousLemma != null &&
                        (entry.getGroup(app) != previousLemma.getGroup(app) || previousLemma.getGroup(app) &&
                                entry.lemmaId != previousLemma.lemmaId)) {
                    pagerAdapter = new LemmaPagerAdapter(this, getActivity(), app, lemmaHost.hasSecondary(),
                            repository, lemmaHost, tag);
                    pagerAdapter.fragment = this;
                    viewPager.setAdapter(pagerAdapter);
                    lastLemmas = lemmaHost.getLemmas();
                    previousLemma = entry;
                }
                LemmaEntry currentEntry = lemmaHost.getLemma();
                // Position comes from the adapter, not from currentPosition, and setCurrentItem
                // also gets the lemma and the action.
                int entryIndex = pagerAdapter.indexOf(currentEntry);
                viewPager.setCurrentItem(entryIndex, true, currentEntry, action);
            }
            // isFavorite is assigned inside the condition, so flag and icon are updated together
            // from the application's favourites.
            if (entry != null && (isFavorite = app.isFavorite(entry))) {
                favoriteButton.setImageResource(R.drawable.preferito_on);
            } else {
                favoriteButton.setImageResource(R.drawable.preferito_off);
            }
        }
    }

    final class FavoriteClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            LemmaEntry entry = getHost(DettaglioLemmiFragment.this).getLemma();
            if (app.isFavorite(entry)) {
                if (!app.favoritesLoaded) {
                    app.loadFavorites();
                }
                // Members of a group are removed by their group id, others by their own id.
                // Example: groupId 0 with lemmaId 57 removes 57, groupId 12 removes 12.
                int lemmaId = entry.groupId == 0 ? entry.lemmaId : entry.groupId;
                app.favorites.remove(lemmaId);
                app.saveFavorites();
                app.notifyChanged();
            } else {
                if (!app.favoritesLoaded) {
                    app.loadFavorites();
                }
                if (app.database == null) {
                    throw new IllegalStateException("Il database non è aperto");
                }
                DatabaseHolder database = app.database;
                if (database.repository == null) {
                    database.repository = new LemmaRepository(database.connection);
                }
                // Adds the id of the repository's matching lemma when one is found, otherwise the
                // entry's own id.
                LemmaEntry match = database.repository.findByEntry(entry);
                int id = match != null ? match.lemmaId : entry.lemmaId;
                app.favorites.add(id);
                app.saveFavorites();
                app.notifyChanged();
            }
        }

        private FavoriteClickListener() {
        }
    }

    final class NextLemmaClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // Steps from the pager's own currentPosition, not the fragment's field.
            getViewPager(DettaglioLemmiFragment.this).setCurrentItem(getViewPager(DettaglioLemmiFragment.this).currentPosition + 1, true);
        }

        private NextLemmaClickListener() {
        }
    }

    final class PrevLemmaClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            getViewPager(DettaglioLemmiFragment.this).setCurrentItem(getViewPager(DettaglioLemmiFragment.this).currentPosition - 1, true);
        }

        private PrevLemmaClickListener() {
        }
    }
    
    /**
     * Its methods are called from page JavaScript through the "JSInterface" name that
     * LemmaPagerAdapter registers before it loads the page.
     */
    public class JSInterface {
        
        private WebView mAppView;

        public JSInterface(WebView aAppView) {
            mAppView = aAppView;
        }

        /**
         * A null or "null" answer means no next anchor; any other answer advances anchorIndex.
         * Example: with anchorIndex 2 the probe asks for fulltext3; a non-null reply sets
         * anchorIndex to 3.
         */
        @JavascriptInterface
        public void hasAnchor(String anchName) {
            hasNextAnchor = true;
            if (anchName == null || anchName.equals("null")) {
                hasNextAnchor = false;
                return;
            }
            
            else {
                hasNextAnchor = true;
                anchorIndex++;
                return;
            }
        }
    }
    
}

package core;

/**
 * The activity that holds the list of lemmas and the one shown.
 */
public interface LemmaHost {
    LemmaEntry getLemma();

    /** The lemma replaced becomes the pending one. */
    void setLemma(LemmaEntry entry);

    LemmaEntry getPendingLemma();

    /** The same array object on each call. */
    LemmaEntry[] getLemmas();

    String getCurrentTag();

    void setTag(String tag);

    boolean hasSecondary();

    boolean shouldRecordHistory();

    void register(LemmaNavigation.Listener listener);

    void unregister(LemmaNavigation.Listener listener);

    /** Calls showLemma on each registered listener. */
    void loadLemma(String tag, int action);

    void loadLemma(String tag, boolean secondary, boolean recordHistory);
}

/*
 * Groups the action codes and the listener that a LemmaHost calls to show a lemma under a tag.
 */
package core;

public final class LemmaNavigation {

    public static final class Action {
        public static final int OPEN = 0;
        public static final int SWITCH = 1;
    }

    public interface Listener {
        void showLemma(LemmaHost host, String tag, int action);
    }
}

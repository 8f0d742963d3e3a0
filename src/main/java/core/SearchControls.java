/*
 * Holds the callback interface that receives a search term to look up.
 */
package core;

public final class SearchControls {

    public interface Listener {
        void onSearch(String searchTerm);
    }
}

/*
 * Callback that EvnetorApplication.notifyChanged calls on every listener in its list.
 */
package core;

public interface FavoriteListener {
    void onFavoriteChanged();
}

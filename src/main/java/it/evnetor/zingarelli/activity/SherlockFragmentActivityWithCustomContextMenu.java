/*
 * On KitKat and later, replaces the text-selection action menu with the app's word-selection menu
 * followed by the system's own actions. onActionModeStarted snapshots the existing items, clears
 * the menu, inflates R.menu.word_selection_menu and re-adds the snapshot in group 1 in the
 * overflow. It routes the search_lang_1 item to onMenuItemClick, which calls the subclass's
 * onSearchLang1Selected.
 */
package it.evnetor.zingarelli.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import it.loescher.montanari.R;

public abstract class SherlockFragmentActivityWithCustomContextMenu extends SherlockFragmentActivity implements MenuItem.OnMenuItemClickListener
{
  @Override
  @SuppressLint("NewApi")
  public void onActionModeStarted(ActionMode mode)
  {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mode != null)
    {
      Menu menu = mode.getMenu();
      MenuInflater menuInflater = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? getMenuInflater() : new MenuInflater(this);
      
      // Items are copied out before clear(), which empties the same menu that is then rebuilt.
      MenuItem[] menuItems = new MenuItem[menu.size()];
      
      for(int i = 0; i < menu.size(); i++)
      {
        menuItems[i] = menu.getItem(i);
      }
      
      menu.clear();
      
      menuInflater.inflate(R.menu.word_selection_menu, menu);
      
      // Re-add the original actions, except the system "find" action.
      int id_find = getResources().getIdentifier("find", "id", "android");
      for(MenuItem menuItem : menuItems)
      {
        // Each re-added item keeps its id, order, title and icon but is forced into the overflow.
        if(menuItem.getItemId() != id_find)
          menu.add(1, menuItem.getItemId(), menuItem.getOrder(), menuItem.getTitle())
            .setIcon(menuItem.getIcon())
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
      }
      
      menu.findItem(R.id.search_lang_1).setOnMenuItemClickListener(this);
    }
    super.onActionModeStarted(mode);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    // Returning false for other ids lets the normal menu handling process them.
    switch(item.getItemId())
    {
    case R.id.search_lang_1:
      onSearchLang1Selected();
      return true;
    default:
      return false;
    }
  }

  protected abstract void onSearchLang1Selected();
}

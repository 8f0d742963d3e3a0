/*
 * Refreshes this home-screen widget with a fresh R.layout.widget view. Updating by ComponentName
 * applies the same views to every instance of the provider, not just the appWidgetIds passed in.
 */
package it.evnetor.zingarelli.activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import it.loescher.montanari.R;

public class WatchWidget extends AppWidgetProvider
{
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
    ComponentName watchWidget = new ComponentName(context, WatchWidget.class);
    
    appWidgetManager.updateAppWidget(watchWidget, views);
  }
}

/*
 * Turns ViewPager's page-change callbacks into one listener and marks whether a selection came
 * from the program. setCurrentItem with a lemma raises fromProgram only while the base
 * setCurrentItem runs, so a selection fired inside that call reports true.
 */
package it.evnetor.zingarelli.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import core.LemmaEntry;

/**
 * Tells its listener which page is selected, and whether the selection came from the program
 * (setCurrentItem with a lemma) or from the user; and when scrolling has settled.
 */
public class EvnetorViewPager extends ViewPager {

    public interface OnLemmaScrolledListener {
        void onLemmaPageSelected(int position, boolean fromProgram);

        void onScrollDone();
    }

    /**
     * Kept here so callers can read the target page without asking the base pager.
     */
    public int currentPosition;

    private OnLemmaScrolledListener listener;
    private boolean fromProgram;

    public EvnetorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updated before the listener runs, so the listener can already read the new
                // position.
                currentPosition = position;
                if (listener != null) {
                    listener.onLemmaPageSelected(position, fromProgram);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle state counts, which comes once each time scrolling settles.
                if (state == SCROLL_STATE_IDLE && listener != null) {
                    listener.onScrollDone();
                }
            }
        });
    }

    public void setOnLemmaScrolledListener(OnLemmaScrolledListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll, LemmaEntry entry, int action) {
        // Set before scrolling, so it holds the target even when no selection event fires, e.g.
        // when the item is already current.
        currentPosition = item;
        fromProgram = true;
        setCurrentItem(item, smoothScroll);
        fromProgram = false;
    }
}

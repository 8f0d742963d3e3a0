package core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.webkit.WebView;

import it.evnetor.zingarelli.fragment.DettaglioLemmiFragment;
import it.loescher.montanari.R;

/**
 * Sets the new font size as soon as it is made, so that the fragment saves it; when the pager has
 * faded out, the pages take that size and the pager comes back.
 */
public class ZoomAnimationListener extends AnimatorListenerAdapter {
    private final DettaglioLemmiFragment fragment;

    public ZoomAnimationListener(DettaglioLemmiFragment fragment, View clicked) {
        this.fragment = fragment;
        fragment.pagerAdapter.fontSize += clicked.getId() == R.id.zoom_in ? 2 : -2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LemmaPagerAdapter adapter = fragment.pagerAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            WebView webView = adapter.getItem(i).webView;
            if (webView != null) {
                webView.getSettings().setDefaultFontSize(adapter.fontSize);
            }
        }
        fragment.viewPager.animate().scaleX(1f).scaleY(1f).alpha(1f).setListener(null);
        DettaglioLemmiFragment.resetAnimating(fragment);
    }
}

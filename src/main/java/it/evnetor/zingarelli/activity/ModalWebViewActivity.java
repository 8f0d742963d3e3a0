package it.evnetor.zingarelli.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the text of the lemma "testoid" (a flexion or synonym table) under "title".
 */
public class ModalWebViewActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTitle(getIntent().getStringExtra("title"));
    WebView webView = new WebView(this);
    String testo = ((EvnetorApplication) getApplication()).database.repository.getTesto(getIntent().getIntExtra("testoid", 0));
    webView.loadDataWithBaseURL(null, testo, "text/html", "utf-8", null);
    setContentView(webView);
  }
}

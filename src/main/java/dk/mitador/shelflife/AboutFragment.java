/*
 * Shows a fixed remote web page in a WebView that fills the whole fragment, and records an
 * analytics screen view once the hosting activity has been created.
 */
package dk.mitador.shelflife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * This class shows the "About" web page for the app.
 */
public class AboutFragment extends SherlockFragment {

   private WebView webView;

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      webView.loadUrl("http://files.platform.example/about-pages/holdbarhed-android.html");

      App.trackScreen("/tab/Mere");
   }

   /**
    * Runs before onActivityCreated, so the WebView exists by the time the page is loaded into it.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      webView = new WebView(getActivity());
      webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

      return webView;
   }
}

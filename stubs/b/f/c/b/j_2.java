package b.f.c.b;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the web page opener: e() gives the opener, a(activity, title, url) shows the
 * page in a dialog holding a framework WebView.
 */
public class j_2 {

    public j_2 e() {
        return this;
    }

    public Dialog a(Activity activity, String title, String url) {
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }
}

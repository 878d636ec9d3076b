/*
 * Shows the privacy policy page in a WebView and keeps a progress dialog up while each page loads.
 * The address comes from the privacy.url system property, with a built-in fallback. Back first
 * steps through the WebView's own history and pops the fragment only when there is no page to go
 * back to. Move events on the page are consumed by MoveTouchListener.
 */
package app.account;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.config.DialogHelper;
import checkout.sheet.ClickHandler;
import com.selvivia.msrtc.msrtc.R;
import navigation.BackCallback;

public class PrivacyPolicyFragment extends Fragment
implements BackCallback {
    public String url;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_policy__privacy, null);
        ((AppCompatActivity)this.requireActivity()).getSupportActionBar().hide();
        this.webView = (WebView)view.findViewById(R.id.web_view);
        ((ImageView)view.findViewById(R.id.imgback)).setOnClickListener(new ClickHandler(this, 9));
        this.url = System.getProperty("privacy.url", "https://npublic.busportal.example/view/privacy.html");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // The second call wins, so pages load with JavaScript turned off.
        this.webView.getSettings().setJavaScriptEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this.getContext(), R.style.DialogTheme);
        // onPageStarted shows the dialog and onPageFinished dismisses it. Every page load shows it
        // again, including pages reached through links.
        this.webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String url) {
                DialogHelper.dismissSafely(progressDialog);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                DialogHelper.showLoading(progressDialog);
            }
        });
        this.webView.loadUrl(this.url);
        this.webView.setOnTouchListener(MoveTouchListener.INSTANCE);
        return view;
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            // Reached only when the WebView has no earlier page, so the first back press after
            // following a link stays inside the policy pages.
            this.getParentFragmentManager().popBackStack();
        }
    }
}

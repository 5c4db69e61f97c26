/*
 * Opens the URL passed in the "url" extra inside this screen's WebView and shows the page's title
 * in the toolbar. All setup happens in onCreate, and the clients are set before loadUrl so the
 * first page already goes through them.
 */
package com.fentevel.hutlon.modules.web;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.hutlon.iotlock.R;

/**
 * Shows the page of the "url" extra in a WebView; the title follows the page's title.
 */
public class WebActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The Chrome client reports the title of each page, including pages reached by following
        // links, and each report replaces the toolbar text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                topTitle.setText(title);
            }
        });
        // A missing extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

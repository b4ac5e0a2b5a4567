package com.sellenex.wuye;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.kjyq.KangYiBean;

/**
 * 头条详情: the headline handed as "data" (KangYiBean): its title, its time and its article page.
 */
public class HeadlinesActivity5 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines5);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        KangYiBean bean = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.article_title)).setText(bean.getArticle_title());
        ((TextView) findViewById(R.id.time)).setText(bean.getPost_time());
        WebView webView = (WebView) findViewById(R.id.web);
        // links of the article open here, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bean.getArticle_url());
    }
}

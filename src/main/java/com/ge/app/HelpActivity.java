package com.ge.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ge.R;

/**
 * Shows a help page: the "title" extra above the html file named by the "fileName" extra.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        TextView title = findViewById(R.id.helpTitle);
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.helpWeb);
        webView.loadUrl(getIntent().getStringExtra("fileName"));
    }
}

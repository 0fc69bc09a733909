/*
 * Opens a full-screen WebView titled with the module title and loads the first URL of the
 * ParcelableUrlList extra. getActivityIntent sets only the title, so a caller must add the URL
 * list under FACTSResponsiveWebURL itself.
 */
package com.renbera.modules.factsfamily.responsiveweb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbera.general.ParcelableUrlList;

public class ResponsiveWebActivity extends AppCompatActivity {
	public static Intent getActivityIntent(Context context, String moduleTitle) {
		return new Intent(context, ResponsiveWebActivity.class).putExtra("com.aware3.module.title", moduleTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("com.aware3.module.title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		ParcelableUrlList urlList = getIntent().getParcelableExtra("FACTSResponsiveWebURL");
		// A missing or empty list leaves the WebView blank instead of failing.
		if (urlList != null && !urlList.getUrls().isEmpty()) {
			webView.loadUrl(urlList.getUrls().get(0));
		}
	}
}

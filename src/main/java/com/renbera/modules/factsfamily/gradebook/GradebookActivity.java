/*
 * Shows a screen titled with the module title from its intent; getActivityIntent writes that title
 * under the same extra key onCreate reads.
 */
package com.renbera.modules.factsfamily.gradebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GradebookActivity extends AppCompatActivity {
	public static Intent getActivityIntent(Context context, String moduleTitle) {
		return new Intent(context, GradebookActivity.class).putExtra("com.aware3.module.title", moduleTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("com.aware3.module.title"));
	}
}

/*
 * Runs the FACTS sign-in step and then forwards to the feature that the launching intent asked
 * for. onCreate reads the module title, a destination ordinal and an optional ready-made
 * destination intent from the extras. It then hands itself to FactsAuthViewModel as its callback
 * and mirrors the view model's progress flag onto the progress view. The view model drives the
 * rest through the callback methods: it launches the auth screen, receives its result through
 * onActivityResult, and calls startDestinationActivity, which starts the target and finishes this
 * activity. Login errors show a dialog whose dismissal also finishes the activity.
 */
package com.renbera.modules.factsfamily.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.renbera.general.Constants;
import com.renbera.general.Log;
import com.renbera.general.ParcelableUrlList;
import com.renbera.general.R;
import com.renbera.general.base.BaseActivity;
import com.renbera.general.databinding.ActivityFactsAuthBinding;
import com.renbera.general.fragments.ErrorDialog;
import com.renbera.modules.factsfamily.announcements.AnnouncementsActivity;
import com.renbera.modules.factsfamily.auth.viewmodel.FactsAuthViewModel;
import com.renbera.modules.factsfamily.gradebook.GradebookActivity;
import com.renbera.modules.factsfamily.responsiveweb.ResponsiveWebActivity;

import javax.annotation.Nullable;

public class FactsActivity extends BaseActivity<FactsAuthViewModel, ActivityFactsAuthBinding> implements FactsActivityCallback
{
	/**
	 * Replaced in onCreate, where it falls back to "FACTS Activity" when the extra is absent.
	 */
	private String moduleTitle = "";
	private Constants.FactsDestination destinationActivity;
	private Intent destinationIntent;

	@Override
	protected void setViewModelType(Class<? extends FactsAuthViewModel> clazz) {

	}

	@Override
	protected Class<? extends FactsAuthViewModel> getViewModelType() {
		return FactsAuthViewModel.class;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_facts_auth;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		moduleTitle = extras.getString("com.aware3.module.title", "FACTS Activity");

		// getInt yields 0 for a missing key, and that 0 is then passed to fromOrdinal.
		destinationActivity = Constants.FactsDestination.fromOrdinal(getIntent().getExtras().getInt("factsDestination"));

		if( getIntent().getExtras().containsKey("DESTINATION_INTENT"))
		{
			destinationIntent = (Intent) getIntent().getExtras().get("DESTINATION_INTENT");
		}

		// Registers this activity as the view model's callback before the progress observer is
		// attached.
		viewModel.onActivityCreate(this);

		Observer<Boolean> progressObserver = visible -> {
			// runOnUiThread runs the change at once when already on the main thread and otherwise
			// posts it there.
			runOnUiThread(()->{
				if (visible)
				{
					dataBinding.progress.setVisibility(View.VISIBLE);
				} else
				{
					dataBinding.progress.setVisibility(View.GONE);
				}
			});
		};
		viewModel.getProgressVisible().observe(this, progressObserver);
	}

	@Override
	public void startDestinationActivity()
	{
		// Depending on which activity we were originally launched for perform the correct route for
		// the signed in user.
		switch (destinationActivity)
		{
			case Announcements:
				startAnnouncementsActivity();
				break;
			case GradeBook:
				startGradebookActivity();
				break;
			case ResponsiveWeb:
				startResponsiveWebActivity();
				break;
			case Interstitial:
				startInterstitialActivity();
				break;
		}
	}

	private void startAnnouncementsActivity()
	{
		Intent intent = AnnouncementsActivity.getActivityIntent(this, moduleTitle);
		startActivity(intent);
		finish();
	}

	private void startGradebookActivity() {
		Intent intent = GradebookActivity.getActivityIntent(this, moduleTitle);
		startActivity(intent);
		finish();
	}

	private void startResponsiveWebActivity() {
		Intent intent = ResponsiveWebActivity.getActivityIntent(this, moduleTitle);

		// The URL list from this activity's own launch is passed on unchanged under the same extra
		// key.
		ParcelableUrlList urlList = getIntent().getParcelableExtra("FACTSResponsiveWebURL");
		intent.putExtra("FACTSResponsiveWebURL", urlList);

		startActivity(intent);
		finish();
	}

	private void startInterstitialActivity()
	{
		// destinationIntent is set only when the launch extras held one. Without it only a debug
		// line is logged, and the activity still finishes.
		if( destinationIntent != null )
		{
			startActivity(destinationIntent);
		}
		else
		{
			Log.d("FactsActivity", "Unable to determine destination after doing FACTS login...");
		}

		finish();
	}

	@Override
	public void startAuthActivity(Intent authIntent, int requestCode) {
		// The result comes back through onActivityResult, which forwards it to the view model.
		startActivityForResult(authIntent, requestCode);
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void showLoginError() {
		showError(getString(R.string.facts_auth_login_error));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result, whatever its request code, is forwarded to the view model.
		viewModel.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dismissing the dialog finishes the activity, so a failed login returns the user to the
	 * caller.
	 */
	private void showError(String errorMessage)
	{
		runOnUiThread(()->{
			ErrorDialog errorDialog = new ErrorDialog(
					errorMessage, "Login Error", "Dismiss", () -> finish());
			errorDialog.show(getSupportFragmentManager(), "error");
		});
	}


	/**
	 * Unlike the announcements version, this one also finishes the activity once the chooser has
	 * been opened.
	 */
	public void composeEmail (String[] targets, String subject){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, targets);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(Intent.createChooser(intent, "Email Helpdesk"));
			finish();
		}
	}
}

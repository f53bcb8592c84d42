/*
 * Shows one diary entry whose heading, description and date arrive as intent extras. onCreate
 * stores the strings and loads the asset font, then setUpIds renders the description and date as
 * HTML into two text views. The share menu item reuses the same two strings, converted from HTML
 * to plain text, in a send intent shown through a chooser. Both the back key and the up arrow
 * close the screen, but only the back key sets a result and a slide animation.
 */
package com.dalbenia.dis.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.dis.R;

public class DetailDairyActivityOld extends AppCompatActivity{
	private AppCompatActivity myActivity;
	TextView mDescriptionText, mMessageDate;
	/**
	 * Filled from the launching intent in onCreate; the description and date are read again when
	 * building the share text.
	 */
	String mHeadingStr, mDescriptionStr, mDateStr;
	private Typeface fontMuseo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classdairy_detail_old);
		myActivity = this;
		getSupportActionBar().setTitle("Daily Diary");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// getExtras() is dereferenced directly, so this activity must be started with an extras
		// bundle or onCreate throws here.
		mHeadingStr = getIntent().getExtras().getString("heading");
		mDescriptionStr = getIntent().getExtras().getString("description");
		mDateStr = getIntent().getExtras().getString("date");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
		}
		// Must come after the extras and font are loaded, because setUpIds applies fontMuseo and
		// parses the two strings.
		setUpIds();
	}

	/********* Initialize IDs *******/
	private void setUpIds() {
		mDescriptionText = (TextView) findViewById(R.id.messages_description_detail);
		mMessageDate = (TextView) findViewById(R.id.messages_date_detail);
		mDescriptionText.setTypeface(fontMuseo);
		mMessageDate.setTypeface(fontMuseo);
		mDescriptionText.setText(Html.fromHtml(mDescriptionStr));
		mMessageDate.setText(Html.fromHtml(mDateStr));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down phase of back is handled; returning true consumes it, so the default
		// back handling never runs and the result code 565 with an empty intent is what the caller
		// receives.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent I=new Intent();
			setResult(565,I);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The up arrow goes through the superclass back handling, which bypasses onKeyDown, so
			// this path sets no 565 result and no custom animation.
			case android.R.id.home:
				super.onBackPressed();
				return true;
			case R.id.action_profile:
				Intent I = new Intent(this, DetailDairyActivityOld.class);
				I.putExtras(getIntent());
				this.startActivity(I);
				break;

			case R.id.action_share:
				//This is the code to provide a sharable link
				// Create the text message with a string
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					// Html.fromHtml returns a Spanned that string concatenation turns into its
					// plain text, so tags in the date and description do not appear in the shared
					// message; the store link is the playstore_url resource followed by this app's
					// package name.
					sendIntent.putExtra(
							Intent.EXTRA_TEXT,
							"\n Using Schoolpad : MAPLE GROVE ACADEMY Parent Mobile App \n"+Html.fromHtml(mDateStr)+" \n "+Html.fromHtml(mDescriptionStr)+" \n App available at \n " +getResources().getString(R.string.playstore_url)+getApplicationContext().getPackageName()
					);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							"Using Schoolpad : MAPLE GROVE ACADEMY Parent Mobile App");

					// Create intent to show the chooser dialog
					Intent shareIntent = Intent.createChooser(sendIntent, "Share via...");
					startActivity(shareIntent);
				} catch (Exception e) {
					// A failure while building or launching the chooser is only printed, and the
					// screen stays open.
					e.printStackTrace();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}

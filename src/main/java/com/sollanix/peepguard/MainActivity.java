/*
 * Builds the launcher's settings screen: after the inherited onCreate runs, it inflates the
 * preferences from the settings XML and gives the base class the contact email string.
 */
package com.sollanix.peepguard;

import android.os.Bundle;

import jp.brirovia.mk.libs.setting.SettingsActivity;

/**
 * The launcher: the settings screen with the transparency setting.
 */
public class MainActivity extends SettingsActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		setContactEmail(getString(R.string.contact_email));
	}
}

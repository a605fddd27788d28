package com.evmetra.letters;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the sound checkbox that every screen reads as "checkbox_preference_sound".
 */
public class SetPreferenceActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}

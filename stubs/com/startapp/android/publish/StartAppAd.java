package com.startapp.android.publish;

import android.content.Context;

/**
 * Stands in for the StartApp ad SDK, which is not rebuilt here: it holds only what
 * MyPreferencesActivity calls, and its calls load and show no ad.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}
}

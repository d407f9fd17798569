/*
 * Shows the wallpaper's settings screen from the prefs resource, with an ad shown when the screen
 * opens and on each link click. In onCreate, the background list is set to the index the wallpaper
 * is currently using. Three entries open store pages through ACTION_VIEW intents. While the screen
 * is in front, changes to "listPref" are parsed as a number and written straight into
 * Livewallpaper.indexnumber, which the running engine reads on its next frame.
 */
package livescreen.wallpaper.livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.startapp.android.publish.StartAppAd;

@SuppressWarnings("deprecation")
public class MyPreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
	
		/**
		 * Must match the key that the wallpaper engine reads in its constructor.
		 */
		public static final String KEY_LIST_PREFERENCE = "listPref"; 
		public static int index=0;
		Preference myPref ,myPref1 ,myPref2,myPref3 ;


		public ListPreference mListPreference;
		/**
		 * Built with this activity as its context when the activity object is created.
		 */
		private StartAppAd startAppAd = new StartAppAd(this);
	@Override 
		protected void onCreate(Bundle savedInstanceState) { 
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.layout.prefs ); 
			
			startAppAd.showAd(); 
			startAppAd.loadAd(); 
			mListPreference = (ListPreference)getPreferenceScreen().findPreference(KEY_LIST_PREFERENCE);
			mListPreference.setDefaultValue("Image1");
			// Selecting the engine's current index here makes the list show what is on screen. The
			// change listener is not yet registered at this point, because that happens in
			// onResume.
			mListPreference.setValueIndex(Livewallpaper.indexnumber);
			mListPreference.setSelectable(true);
			
			
			// findPreference returns null for a key missing from the resource, and the listener
			// calls below would then throw.
			myPref = findPreference("All Call Location Tracker");
			myPref1 = findPreference("Air Call Receive");
			myPref2 = findPreference("Flash Alert for Call and SMS");
			
			
				myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick (Preference preference) {
					
					startAppAd.showAd(); 
					startAppAd.loadAd(); 
						
					// The listener is attached only to this preference, so the key matches.
					// ACTION_VIEW lets the system choose an app to open the page.
					if (preference.getKey().equals("All Call Location Tracker")) {
					 	Intent rate1 = new Intent(Intent.ACTION_VIEW, Uri
		     					.parse("https://play.google.com/store/apps/details?id=allcall.location.tracker"));
		     			startActivity(rate1);

					}
					// Returning false leaves the click unconsumed, so the preference's default
					// handling still runs.
					return false;
				}
			});
			
				myPref1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick (Preference preference) {
					
					startAppAd.showAd(); 
					startAppAd.loadAd(); 
						
					if (preference.getKey().equals("Air Call Receive")) {
					 	Intent rate1 = new Intent(Intent.ACTION_VIEW, Uri
		     					.parse("https://play.google.com/store/apps/details?id=aircall.receive.reject&hl=en"));
		     			startActivity(rate1);

					}
					return false;
				}
			});
			
				myPref2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override 
				public boolean onPreferenceClick (Preference preference) {
					
					startAppAd.showAd(); 
					startAppAd.loadAd(); 
						
					if (preference.getKey().equals("Flash Alert for Call and SMS")) {
					 	Intent rate1 = new Intent(Intent.ACTION_VIEW, Uri
		     					.parse("https://play.google.com/store/apps/details?id=flashalert.forcall.sms"));
		     			startActivity(rate1);

					} 
					return false;
				}
			});
		}	
		
			@Override
			protected void onResume() { 
				super.onResume(); 
				// Registered here and removed in onPause, so changes are only heard while this
				// screen is in front.
				getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this); 
			} 
			@Override
			protected void onPause() { 
				super.onPause(); 
				getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this); 
		} 
	@Override 
public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { 
		               
		if (key.equals(KEY_LIST_PREFERENCE)) { 
			        	
			sharedPreferences.getString(KEY_LIST_PREFERENCE, "Image1");
				Log.v("value", "value"+ mListPreference.getValue());
				// Entry values must be digit strings; a name such as "Image1" makes parseInt throw
				// NumberFormatException.
				int image=Integer.parseInt(mListPreference.getValue());
				// Each case writes the static index and then reselects the same entry. For
				// example, the value "2" sets indexnumber to 2, so the engine draws
				// frameArray.get(2) on its next frame.
				switch (image) {
				case 0:
					Livewallpaper.indexnumber=0;
					mListPreference.setValueIndex(Livewallpaper.indexnumber);
					mListPreference.setSelectable(true);
					break;
                case 1:
                    Livewallpaper.indexnumber=1;
					mListPreference.setValueIndex(Livewallpaper.indexnumber);
					mListPreference.setSelectable(true);
					break;
                case 2:
                	Livewallpaper.indexnumber=2;
  					mListPreference.setValueIndex(Livewallpaper.indexnumber);
  					mListPreference.setSelectable(true);
  					break;
                case 3:
                	Livewallpaper.indexnumber=3;
 					mListPreference.setValueIndex(Livewallpaper.indexnumber);
 					mListPreference.setSelectable(true);
 					break;
                case 4:
                	Livewallpaper.indexnumber=4;
					mListPreference.setValueIndex(Livewallpaper.indexnumber);
					mListPreference.setSelectable(true);
					break;
                case 5:
                	Livewallpaper.indexnumber=5;
					mListPreference.setValueIndex(Livewallpaper.indexnumber);
					mListPreference.setSelectable(true);
					break;
					
                case 6:
                	Livewallpaper.indexnumber=6;
					mListPreference.setValueIndex(Livewallpaper.indexnumber);
					mListPreference.setSelectable(true);
					break;

					// Any other number leaves the index unchanged.
					default:
						break;
				}
				}    

}
}

/*
 * Shows the settings screen: the activity puts a preference fragment into its container, and the
 * fragment loads the preference XML and wires each entry to an action, such as opening the
 * tutorial, privacy or terms screens, the store listing or feedback. The watermark entry is
 * enabled only for subscribers, and the HD mode entry is removed on older Android versions.
 */
package com.ixtafen.colorbynumber

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import android.view.View
import android.widget.ListView
import android.widget.Toast

import com.ixtafen.sdkx_java.SdkX
import com.inapp.nopaint.gotoMarket

class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // Uses the platform fragmentManager because PreferenceFragment is a framework Fragment,
        // not an androidx one.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, PreferencesFragment()).commit()
    }


    class PreferencesFragment : PreferenceFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(R.xml.preferences)

            findPreference(getString(R.string.key_tutorial)).setOnPreferenceClickListener {
                startActivity(Intent(activity, TutorialActivity::class.java))
                true
            }

            findPreference(getString(R.string.key_restore_purchase)).setOnPreferenceClickListener {
                Toast.makeText(activity, R.string.restore_complete, Toast.LENGTH_SHORT).show()
                true
            }

            findPreference(getString(R.string.key_remove_watermark)).apply {
                // Read once when the fragment is created, so a subscription made while the screen
                // is open shows only after it is recreated.
                isEnabled = UserAgent.getInstance(activity).isSubscribe()
            }

            findPreference(getString(R.string.key_private)).setOnPreferenceClickListener {
                startActivity(Intent(activity, PrivateActivity::class.java))
                true
            }

            findPreference(getString(R.string.key_terms)).setOnPreferenceClickListener {
                startActivity(Intent(activity, TermsActivity::class.java))
                true
            }

            findPreference(getString(R.string.key_rate)).setOnPreferenceClickListener {
                gotoMarket(activity!!, createToGooglePlayIntent(activity!!))
                true
            }

            findPreference(getString(R.string.key_contact)).setOnPreferenceClickListener {
                SdkX.showFeedback()
                true
            }

            // On API 27 and below the HD mode entry is removed from the category keyed general;
            // the cast assumes that key exists.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                val general = preferenceScreen.findPreference("general") as PreferenceCategory
                general.removePreference(findPreference(getString(R.string.key_hd_mode)))
            }
        }

        override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // PreferenceFragment lays its entries out in the ListView with the id
            // android.R.id.list.
            val listView = view!!.findViewById<ListView>(android.R.id.list)
            listView.divider = null
            listView.scrollBarSize = 0
            listView.isVerticalScrollBarEnabled = false
        }
    }
}

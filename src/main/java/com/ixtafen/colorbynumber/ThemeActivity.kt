/*
 * Shows one theme, found by the id in the launching intent: its name, creation date, cover image
 * and a grid of the works stored under the theme's key. The subscribe button is hidden for
 * subscribers. onResume refreshes the button and the grid once whenever the shared notifySubscribe
 * flag is set. For non-subscribers a local broadcast receiver listens for the ad-reward action and
 * opens the work the adapter recorded before the video; onDestroy unregisters it. The companion
 * show method builds the intent and, when given an activity and a view, a shared-element
 * transition.
 */
package com.ixtafen.colorbynumber

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.transition.ChangeBounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Theme
import com.ixtafen.colorbynumber.databinding.ActivityThemeBinding

import java.text.SimpleDateFormat
import java.util.Date

class ThemeActivity : BaseActivity() {

    private lateinit var binding: ActivityThemeBinding
    private var receiver: BroadcastReceiver? = null

    /**
     * Builds a subscription dialog from a custom layout in which each button closes the dialog.
     * The window animation is set before show so it applies when the dialog appears.
     */
    private fun showSubscribeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_subscribe, null)
        val dialog = AlertDialog.Builder(this, R.style.Dialog)
            .setView(view)
            .create()
        view.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.week).setOnClickListener {

            dialog.dismiss()
        }
        view.findViewById<View>(R.id.month).setOnClickListener {

            dialog.dismiss()
        }
        view.findViewById<View>(R.id.year).setOnClickListener {

            dialog.dismiss()
        }
        view.findViewById<View>(R.id.restore).setOnClickListener {

            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }
    override fun onBackPressed() {
        // Sets MainActivity's showAd flag before the normal back handling finishes this screen.
        MainActivity.showAd = true
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.subscribe) {
            SubscribeActivity.show(this)
        }else {
            super.onClick(view)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ChangeBounds animates the shared image's position and size, both when entering and when
        // returning, under the transition name that show passes.
        window.sharedElementEnterTransition = ChangeBounds()
        window.sharedElementReturnTransition = ChangeBounds()
        binding = ActivityThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.subscribe.visibility = if (UserAgent.getInstance(this).isSubscribe) View.GONE else View.VISIBLE
        // A missing extra falls back to id 0. The query runs on the calling thread, and its result
        // is used below without a null check.
        val theme = AppDatabase.getInstance(this).themeDao().findById(intent.getLongExtra(EXTRA_ID, 0))
        binding.recyclerView.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.span_count))
        val adapter = ThemeWorkAdapter(this, theme)
        binding.recyclerView.adapter = adapter
        binding.name.text = toLocal(theme.name)
        // createdAt is read as milliseconds since the epoch and formatted in the device's default
        // time zone.
        binding.date.text = SimpleDateFormat("yyyy-MM-dd").format(Date(theme.createdAt))
        binding.apply {
            setImageUri(im, theme.themeUri.toUri())
        }
        addAdComponent(false, false)
        // The receiver exists only for non-subscribers, which is why onDestroy checks it for null
        // before unregistering.
        if (UserAgent.getInstance(this).isSubscribe.not()) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // If no work was recorded before the video, a reward broadcast opens nothing.
                    if (adapter.lastClickWorkBeforeVideo != null) {
                        ColorActivity.show(this@ThemeActivity, adapter.lastClickWorkBeforeVideo!!)
                    }
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver!!, IntentFilter(
                "ACTION_AD_REWARD"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared click flag, which onResume also resets, so it does not stay set after
        // this screen is gone.
        AppConfig.isClick = false
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        }
    }

    override fun onResume() {
        super.onResume()
        AppConfig.isClick = false
        // The flag is consumed here and passed on through notifyHomeSubscribe. The full rebind
        // lets every item redraw against the new subscription state.
        if (notifySubscribe) {
            notifySubscribe = false
            notifyHomeSubscribe = true
            binding.subscribe.visibility = View.GONE
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Supplies only the item layout. The work list, queried by the theme's key when the adapter is
     * built, and the binding logic come from BaseWorkAdapter.
     */
    class ThemeWorkAdapter(context: AppCompatActivity, theme: Theme)
        : BaseWorkAdapter<BaseWorkAdapter.ViewHolder>(context, AppDatabase.getInstance(context).workDao().findByKey(theme.keyName)) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_more_picture, parent, false))
        }
    }


    companion object {
        private const val EXTRA_ID = "EXTRA_ID"

        fun show(context: Context, id: Long, shareView: View? = null) {
            // A shared-element bundle needs both a view and an Activity context. In any other case
            // the activity starts with its default animation.
            val bundle = if (shareView != null && context is Activity) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(context, shareView, context.getString(R.string.trans_image)).toBundle()
            }else {
                null
            }
            ContextCompat.startActivity(context, Intent(context, ThemeActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
            }, bundle)
        }
    }
}

/*
 * Runs the coloring screen for one stored Work. It loads the work by id, connects colorView to a
 * numbered color strip (Adapter) and a free-color strip (PaletteAdapter), and writes progress back
 * to the database on a worker thread. Hints are a counted resource kept in preferences for
 * non-subscribers; rewarded videos add hints or unlock the palette through two local broadcasts.
 * Delayed runnables on one handler drive an ad-time prompt, a sliding ad hint and a polling check
 * for video readiness, and reScheduleAdTime and showAdHint coordinate them so they do not collide.
 * Session time collects in companion statics between onResume and onPause and feeds tracking
 * events.
 */
package com.ixtafen.colorbynumber

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.WORK_UNLOCK_PALETTE
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.newWorkFile
import com.ixtafen.colorbynumber.data.paletteAvailable
import com.ixtafen.colorbynumber.databinding.ActivityColorBinding
import com.ixtafen.nopaint.MatrixGestureDetector
import com.ixtafen.nopaint.PaintView
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.ixtafen.sdkx_java.Ads
import com.inapp.nopaint.isIncludeAd
import com.ralvodex.sdk.SDKAgent
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Receives callbacks from colorView, the intercepting root layout and the gesture detector. The
 * overrides below handle fill progress, busy state, number completion, outside taps and matrix
 * updates.
 */
class ColorActivity : BillingActivity(false), PaintView.Callback, InterceptConstraintLayout.Callback,
    MatrixGestureDetector.Callback {

    internal lateinit var binding: ActivityColorBinding
    private lateinit var work: Work
    /**
     * Deleted in onDestroy only when colorView never finished initializing.
     */
    var tempFile: File? = null
    private var timer: Timer? = null
    var player: MediaPlayer? = null
    /**
     * True from the start of save() until its worker thread finishes; onBackPressed ignores back
     * presses while it is set.
     */
    private var saving = false
    internal var adapter: Adapter? = null
    /**
     * Loader thread returned by colorViewInitThread; onDestroy interrupts it if colorView is still
     * not inited.
     */
    var thread: Thread? = null
    /**
     * Set just before ShareActivity starts, so the following onStop finishes this screen.
     */
    private var finishOnStop = false
    /**
     * Gates the palette button; when false, the button opens the unlock dialog instead of the
     * palette strip.
     */
    private var paletteAvailable = false
    /**
     * Set by showVideoInner; the next onResume sees it, removes the progress overlay and lets
     * touches through again.
     */
    var hideLoading = false
    private var subscribe = false
    /**
     * True from showVideoInner until the next onResume. While set, postDelayAdHint does nothing
     * and errorReceiver clears the loading state.
     */
    var videoPlaying = false
    private var playWhenResume = false
    private var keepPlaying = false
    /**
     * Set when the color dialog's video actually starts, so the next reward broadcast unlocks the
     * palette instead of adding hints.
     */
    private var unlockPalette = false
    /**
     * Armed 600 ms after fitScreen is tapped; the next matrix update re-enables the fit button and
     * disarms it.
     */
    var matrixUpdateActive = false
    var tutorial = false
    private var adTimeRunnable: Runnable? = null
    private var startupVideo = false
    private var startPostAdHint = false
    private var startTimer = false
    /**
     * Becomes true when adTimeRunnable fires after the ad_time delay; onBusyChange then waits for
     * an idle moment to show the ad dialog.
     */
    private var adTime = false
    /**
     * Set when reScheduleAdTime pulls the pending ad-time runnable; onResume reposts it with the
     * full delay.
     */
    private var rePostAdTime = false
    /**
     * Milliseconds, taken from the ad_time online parameter in seconds times 1000.
     */
    private var adTimeDelay = 0L
    private var adHintRunnable: Runnable? = null
    /**
     * Seconds. It stays 0, which disables the ad hint, unless video_tips parses as a number.
     */
    private var adHintDelay = 0L
    /**
     * Incremented per showing; postDelayAdHint stops scheduling once it reaches 3.
     */
    private var adHintCount = 0
    private var adHintShowing = false
    var isCurrentSelectDone = false
    private var adTimeShowing = false
    private var adTimeShowRunnable: Runnable? = null
    /**
     * Once the ad dialog has appeared, neither reScheduleAdTime nor onResume reposts the ad-time
     * runnable.
     */
    private var adTimeShown = false
    /**
     * Starting value, also used as the fallback when the "hints" preference is missing.
     */
    private var hints = 3
    /**
     * When set, the next onResume adds 3 hints and clears it.
     */
    private var incHints = false
    var playMusic = false
    /**
     * 0 means muted; otherwise an index into sounds.
     */
    private var soundIndex = 0
    var firstResume = true
    private var testControlActive = false

    /**
     * Created on the main thread, so every delayed runnable here runs on the UI thread; onDestroy
     * removes all of them.
     */
    internal var handler = Handler()

    /**
     * Touches stay intercepted until loading completes, so taps cannot reach a half-built view.
     */
    private fun initColorView() {
        binding.colorView.setCallback(this)
        binding.interceptLayout.intercept = true
        thread = colorViewInitThread(this)
    }

    /**
     * Returns early if the hint is already hidden. Otherwise it slides the hint off to the right
     * over 500 ms, stops its drawable animation, and then calls postDelayAdHint, so the hint keeps
     * cycling until the count cap.
     */
    private fun hideAdHint() {
        if (!adHintShowing) return
        adHintShowing = false
        binding.adHint.visibility = View.VISIBLE
        binding.adHint.translationX = 0f
        val animatorX = binding.adHint.animate()
            .translationX(binding.adHint.width.toFloat())
            .setDuration(500)
        animatorX.setListener(object: AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                (binding.adHint.background as Animatable).stop()
                animatorX.setListener(null)
                binding.adHint.visibility = View.INVISIBLE
                postDelayAdHint()
            }
        })
        animatorX.start()
    }

    /**
     * Gives up when the user is subscribed, a video is playing, the delay is not positive, or
     * three hints have already shown. For example, video_tips "30" posts the runnable for 30000
     * ms.
     */
    private fun postDelayAdHint() {
        if (subscribe || videoPlaying || adHintDelay <= 0 || adHintCount >= 3) return
        startPostAdHint = true
        // Only one pending hint runnable exists at a time; an earlier one is replaced.
        removeAdHintRunnable()
        // The video check runs when the runnable fires, not when it is scheduled. Clearing
        // startPostAdHint stops onResume from posting it again.
        adHintRunnable = Runnable {
            if(hasVideo()) {
                showAdHint()
            }
            adHintRunnable = null
            startPostAdHint = false
        }
        handler.postDelayed(adHintRunnable!!, adHintDelay * 1000)
    }

    /**
     * Cancels any queued ad-dialog show. If the ad-time timer is still tracked and the dialog has
     * not appeared, it removes the timer, marks it for reposting and returns true so the caller
     * can restart it. adTimeRunnable stays non-null after firing until the dialog shows, so an
     * already-fired timer is also reset and later waits its full delay again.
     */
    private fun reScheduleAdTime() : Boolean{
        adTime = false
        if (adTimeShowRunnable != null) {
            handler.removeCallbacks(adTimeShowRunnable!!)
            adTimeShowRunnable = null
        }
        if (adTimeRunnable != null && !adTimeShown) {
            handler.removeCallbacks(adTimeRunnable!!)
            rePostAdTime = true
            return true
        }
        return false
    }

    override fun onTouchOutside() {
        updatePaletteVisible(false)
    }

    private fun removeAdHintRunnable() {
        if (adHintRunnable != null) {
            handler.removeCallbacks(adHintRunnable!!)
            adHintRunnable = null
        }
    }

    /**
     * Posts a save count and rate update first, then does the snapshot and database writes on a
     * new thread while the progress overlay blocks touches.
     */
    @SuppressLint("SetTextI18n")
    private fun save(showAd: Boolean = false, callback: (() -> Unit)? = null) {
        saving = true
        binding.interceptLayout.intercept = true
        binding.progress.visibility = View.VISIBLE
        SharedPreferencesUtil.setSharePreferValue(this,
            "saveCount", ++AppConfig.saveCount)
        AppConfig.updateRate(this, resumeTime, timeCost)
        thread {
            try {
                // Caps the snapshot edge at half the screen width, with a limit of 720. For
                // example, a 1080 px wide screen gives 540, and a 1600 px wide screen gives 720.
                val effectMaxSize = Math.min(resources.displayMetrics.widthPixels / 2, 720)
                val bitmap = binding.colorView.snapshot(effectMaxSize)
                if (work.snapshotPath == null) {
                    work.snapshotPath = newWorkFile(this).absolutePath
                }
                // The old paint file is removed and its path cleared, so the saved row no longer
                // points at it.
                if (work.paintPath != null && work.paintPath!!.isNotBlank()) {
                    val paintFile = File(work.paintPath!!)
                    paintFile.delete()
                    work.paintPath = null
                }

                // DST_ATOP with a white source leaves the existing pixels over white, so
                // transparent areas turn white before JPEG encoding, which has no alpha.
                // setBitmap(null) then detaches the canvas.
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_ATOP)
                canvas.setBitmap(null)

                FileOutputStream(File(work.snapshotPath!!)).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
                }

                // Runs only for saves called with showAd=true, which are the done button and
                // onStop.
                if (showAd) {
                    binding.colorView.refillHint()
                }

                // Colors are stored as comma-joined text. changeColors entries are written as
                // "key:value" with Int.toString(16), so an opaque ARGB int such as -16777216 is
                // written as "-1000000".
                work.doneColors = adapter!!.doneColors.joinToString(",") { HexFormatter(it) }
                work.changeColors = adapter!!.changeColors.map {
                    "${it.key.toString(16)}:${it.value.toString(16)}"
                }.joinToString(",")
                work.updatedAt = System.currentTimeMillis()
                work.accessFlag = 0
                work.operateOrder = binding.colorView.getOperateOrder().joinToString(",") { HexTrimmer(it) }
                AppDatabase.getInstance(this).workDao().update(work)
                // The view reset is posted to the UI thread, but callback runs right away on this
                // worker thread, without waiting for that post.
                runOnUiThread {
                    binding.interceptLayout.intercept = false
                    binding.progress.visibility = View.GONE
                    binding.colorView.modified = false
                }

                callback?.invoke()
                saving = false
            } catch (e: Exception) {
                e.printStackTrace()
                this@ColorActivity.finish()
            }
        }
    }

    /**
     * For subscribers the count is kept only in memory, with no preference write and no UI
     * refresh. Negative values are ignored entirely. For example, 0 plus a reward of 2 stores 2
     * under "hints" and refreshes the hint button.
     */
    private fun setHints(value: Int) {
        if (subscribe) {
            hints = value
            return
        }
        if (value >= 0) {
            updateHintState(value)
            hints = value
            val editor = defaultPreferences(this).edit()
            editor.putInt("hints", value)
            editor.apply()
        }
    }

    /**
     * Reports the exit with the accumulated time in seconds. map is shared, so it is cleared first
     * to drop keys from earlier events.
     */
    override fun onDestroy() {
        AppConfig.isClick = false
        map.clear()
        // onPause has already added this session to timeCost.
        map["time_cost"] = timeCost / 1000
        MyTrackEvent.TrackEvent("progre_exit", map)
        // If loading never finished, the loader is interrupted and its temporary file removed.
        if (!binding.colorView.inited) {
            safeRun {
                thread?.interrupt()
                tempFile?.delete()
            }
        }
        // Mirrors onCreate, which registers both receivers only for users who were not subscribed
        // at creation.
        if (!subscribe) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver)
        }
        player?.reset()
        player?.release()
        timer?.cancel()
        // Drops every pending hint, ad-time and delayed UI runnable so none of them touches views
        // after destroy.
        handler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    /**
     * Handles back in this order: leave at once if not loaded, close an open palette, ignore while
     * saving, then either save or leave.
     */
    override fun onBackPressed() {
        if (!binding.colorView.inited) {
            super.onBackPressed()
            return
        }

        if (binding.palette.isSelected) {
            updatePaletteVisible(false)
            return
        }
        if (saving) return
        if (binding.colorView.modified) {
            // Adds this session's seconds to the per-work total before saving. For example, 90 s
            // since resume plus 30000 ms in lastTimeCost adds 120.
            val beforeTime = SharedPreferencesUtil.getSharePreferValue(this,
                work.name, 0L)
            SharedPreferencesUtil.setSharePreferValue(this,
                work.name, beforeTime + (System.currentTimeMillis() - resumeTime + lastTimeCost) / 1000)
            lastTimeCost = 0
            save(callback = {
                showAd = true
                showBackInterstitialVideo = false
                finish()
            })
        } else {
            // A work shown only in My Works that was never saved has no snapshot, so its row is
            // deleted on leaving.
            if (work.showInMyWorkOnly) {
                if (work.snapshotPath == null) {
                    AppDatabase.getInstance(this)
                        .workDao().delete(work)
                }
            }
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        // Before loading completes, only the back button gets through.
        if (!binding.colorView.inited && view.id != R.id.back) return
        when (view.id) {
            R.id.sound -> {
                showSoundDialog()
            }
            R.id.auto2 -> {
                binding.colorView.toggleAuto()
            }
            R.id.hatching -> {
                showTextureDialog()
            }
            R.id.fillAll -> {
                binding.colorView.fillAll(adapter!!.currentColor)
            }
            R.id.adHint -> {
                // Pulls the pending ad-time timer so the ad dialog cannot appear over the video.
                // hintAdd=2 makes the reward broadcast grant 2 hints.
                reScheduleAdTime()
                hintAdd = 2
                sdkX.trackEvent(EventEndPoint.ADJUST, "xrvt1b", null)
                showVideoInner("unlock_prop2")
                hideAdHint()
            }
            R.id.hint -> {
                // Opens the watch-or-subscribe dialog when the current number is finished or a
                // non-subscriber has no hints. Without a ready video, the tap does nothing.
                if (isCurrentSelectDone || (!subscribe && hints <= 0)) {
                    if (hasVideo()) {
                        val showAd: (() -> Boolean) = {
                            reScheduleAdTime()
                            hintAdd = 1
                            sdkX.trackEvent(EventEndPoint.ADJUST, "6eym3n", null)
                            showVideoInner("unlock_prop1")
                        }

                        val dialogView = layoutInflater.inflate(R.layout.dialog_ad_subscribe, null)
                        val dialog = AlertDialog
                            .Builder(this, R.style.RateDialog)
                            .setView(dialogView)
                            .create()
                        dialogView.findViewById<View>(R.id.close).setOnClickListener {
                            dialog.dismiss()
                        }

                        dialogView.findViewById<View>(R.id.watchAd).setOnClickListener {
                            dialog.dismiss()
                            showAd()
                        }

                        dialogView.findViewById<View>(R.id.unlockAll).setOnClickListener {
                            dialog.dismiss()
                            SubscribeActivity.show(this)
                        }
                        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                        dialog.show()
                    }
                } else {
                    // The count drops only when colorView actually showed a hint, and never for
                    // subscribers.
                    val result = binding.colorView.showNextHint()
                    if (result && !subscribe) {
                        setHints(hints - 1)
                    }
                }
            }
            R.id.fitScreen -> {
                // The button is re-enabled by onMatrixUpdate after the 600 ms arming delay, so one
                // fit animation runs at a time.
                binding.fitScreen.isEnabled = false
                binding.colorView.fitScreen()
                handler.postDelayed({
                    matrixUpdateActive = true
                }, 600)
            }
            R.id.palette -> {
                if (subscribe || paletteAvailable) {
                    updatePaletteVisible(binding.paletteContainer.visibility != View.VISIBLE)
                } else {
                    showColorDialog()
                }
            }
            // Modified work is saved first, with showAd=true, and ShareActivity opens from the
            // save callback. Otherwise it opens at once.
            R.id.animationView, R.id.done -> {
                val action = {
                    finishOnStop = true
                    ShareActivity.start(this, work.id!!, binding.colorView.modified)
                }
                if (binding.colorView.modified) {
                    save(true, action)
                } else {
                    action()
                }
            }
            else -> {
                super.onClick(view)
            }
        }
    }

    /**
     * Sets up sound, subscription state, palettes, hints and ad timers for the work id in the
     * intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityColorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val id = intent.getLongExtra(EXTRA_ID, INVALID_ID)
        // Without an id there is no work to load, so the screen closes before any field that
        // depends on work is touched.
        if (id == INVALID_ID) {
            finish()
            return
        }
        work = AppDatabase.getInstance(this).workDao().findById(id)
        soundIndex = systemPreferences(this).getInt(getString(R.string.key_sound_index), 0)
        // sound_index == 0 means mute
        playMusic = soundIndex > 0
        Log.d("LDJ","soundIndex=="+soundIndex+"           sounds[max(1, soundIndex)]=="+max(1, soundIndex))
        // max(1, soundIndex) makes sure a real track is loaded even when muted. soundIndex 0 loads
        // sound_1 but leaves playMusic false, so it does not start.
        player = MediaPlayer.create(applicationContext, sounds[max(1, soundIndex)]).apply {
            setAudioAttributes(AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
        }
        Log.d("LDJ","soundIndex0000010==")
        binding.sound.isSelected = playMusic
        subscribe = UserAgent.getInstance(this).isSubscribe()
        if (subscribe) {
            updateSubscribe()
        } else {
            // The palette is free when the build has no ads, when this work was unlocked, or when
            // the global palette preference is set.
            paletteAvailable = !isIncludeAd() || work.paletteAvailable()
                        || defaultPreferences(this).getBoolean(getString(R.string.key_palette), false)

        }

        binding.paletteContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.paletteContainer.adapter = PaletteAdapter(this)
        binding.fitScreen.isEnabled = false
        // Restores the stored count, defaulting to 3; setHints also refreshes the hint button.
        setHints(defaultPreferences(this).getInt("hints", hints))
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.interceptLayout.setCallback(this)
        initColorView()

        // On the very first run, the tutorial opens, and the tutorial flag then suppresses the
        // interstitial and the ad-time timer.
        runFirstTime(this, "tutorial") {
            tutorial = true
            startActivity(Intent(this, TutorialActivity::class.java))
        }

        if (!tutorial) {
            showInterstitialIfAvailable()
        }

        if (!subscribe) {
            val noAd = SDKAgent.getOnlineParam("no_ad_version") == "2.6.5" || UserAgent.getInstance(this).isNoAd()
            val bannerAd = SDKAgent.getOnlineParam("banner_ad")
            // This expression is true whenever noAd is false, whatever banner_ad holds.
            val adControl = !noAd || ("1" == bannerAd && !noAd)

            binding.adPlaceHolder.visibility = if (adControl) View.VISIBLE else View.GONE
            binding.adPlaceHolder.layoutParams.apply {
                height = Ads.getBannerHeight()
            }.run {
                binding.adPlaceHolder.layoutParams = this
            }

            addAdComponent(adControl, false)
            // A numeric interstitial_ad value overrides the interval; an empty or non-numeric
            // value keeps the current one.
            SDKAgent.getOnlineParam("interstitial_ad").run {
                if (!TextUtils.isEmpty(this) && !noAd) {
                    interstitialAdInterval = trim().toLongOrNull() ?: interstitialAdInterval
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("ACTION_AD_REWARD"))
            LocalBroadcastManager.getInstance(this).registerReceiver(errorReceiver, IntentFilter("ACTION_AD_ERROR"))
            // With no hints left, onResume starts polling for a ready video.
            startTimer = hints <= 0
            // This local shadows the field; the runnable sets the field through this.adTime. For
            // example, ad_time "60" gives a 60000 ms delay.
            var adTime = 0L
            SDKAgent.getOnlineParam("ad_time").run {
                if (!TextUtils.isEmpty(this) && !noAd) {
                    adTime = trim().toLongOrNull() ?: 0L
                }
            }
            if (!tutorial && adTime > 0) {
                adTimeRunnable = Runnable {
                    this.adTime = true
                }
                adTimeDelay = adTime * 1000
                handler.postDelayed(adTimeRunnable!!, adTimeDelay)
            }

            SDKAgent.getOnlineParam("video_tips").run {
                if (!TextUtils.isEmpty(this) && !noAd) {
                    adHintDelay = trim().toLongOrNull() ?: adHintDelay
                }
            }
            // Lets the first onResume schedule the ad hint.
            startPostAdHint = !noAd
        }
        ViewCompat.setBackground(binding.adHint, AdHintDrawable())
        testControlActive = false
    }

    /**
     * Adds this session's length to both time counters; onStop and onBackPressed later add
     * lastTimeCost to the per-work total.
     */
    override fun onPause() {
        super.onPause()
        AppConfig.isClick = false
        timer?.cancel()
        removeAdHintRunnable()
        timeCost += System.currentTimeMillis() - resumeTime
        lastTimeCost += System.currentTimeMillis() - resumeTime

        // Music is paused only if it was playing and keepPlaying is not set, and it is marked to
        // resume on return.
        val player = this.player ?: return
        if (!player.isPlaying || keepPlaying) {
            return
        }
        player.pause()
        playWhenResume = true
    }

    /**
     * Showing starts the strip one full height below its place and slides it up over 180 ms.
     * Hiding slides it down and sets INVISIBLE, not GONE, so the strip keeps its height for the
     * next show.
     */
    private fun updatePaletteVisible(visible: Boolean) {
        binding.palette.isSelected = visible
        if (visible) {
            binding.paletteContainer.translationY = binding.paletteContainer.height.toFloat()
            binding.paletteContainer.animate()
                .setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(180)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.paletteContainer.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val viewRect = Rect()
                        binding.paletteContainer.getHitRect(viewRect)
                    }
                })
                .start()
        } else {
            binding.paletteContainer.animate()
                .setInterpolator(FastOutLinearInInterpolator())
                .setDuration(180)
                .translationY(binding.paletteContainer.height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.paletteContainer.visibility = View.INVISIBLE
                    }
                })
                .start()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onFillRateChange(rate: Float) {
        binding.waveView.waterLevelRatio = rate
        if (rate >= 1f) {
            if (!firstTimeChange) {
                binding.doneContainer.visibility = View.INVISIBLE
                binding.animationView.visibility = View.VISIBLE
                binding.animationView.setOnClickListener { onClick(it) }
                binding.colorView.fitScreen()
                handler.postDelayed({
                    binding.cheerAnimationView.visibility = View.VISIBLE
                    binding.cheerAnimationView.playAnimation()
                }, 200)
                val sharedPreferences = defaultPreferences(this)
                // doneCount defaults to 1. The first celebrated completion sees 1 and stores 2;
                // the next one sees 2 and sets showRate, once, since "rate" is then stored as
                // true.
                val doneCount = sharedPreferences.getInt("doneCount", 1)
                if (!sharedPreferences.getBoolean("rate", false) && doneCount >= 2) {
                    showRate = true
                    sharedPreferences.edit()
                        .putBoolean("rate", true)
                        .apply()
                }

                val cancelRateDate = sharedPreferences.getLong("cancelRateDate", 0L)
                // After a declined rating, the prompt comes back once more than 172800000 ms have
                // passed; writing -1 prevents a further repeat.
                if (cancelRateDate > 0 &&
                    System.currentTimeMillis() - cancelRateDate > 172800000) {
                    showRate = true
                    sharedPreferences.edit()
                        .putLong("cancelRateDate", -1)
                        .apply()
                }

                sharedPreferences.edit().putInt("doneCount", doneCount + 1).apply()
            }

            val sharedPreferences = defaultPreferences(this)
            // Counts every full-rate report, including the first callback, and sends milestone
            // events.
            val completeCount = sharedPreferences.getInt("completeCount", 0) + 1
            trackEvent(completeCount)
            sharedPreferences.edit().putInt("completeCount", completeCount).apply()
            // Offers ad removal only to non-subscribers with ads, from the second completion on,
            // once an interstitial has been shown and the offer has not yet been recorded.
            if (!subscribe && !UserAgent.getInstance(this).isNoAd() && completeCount >= 2) {
                if (!sharedPreferences.getBoolean("showBuyNoAds", false) && sharedPreferences.getBoolean(getString(R.string.key_has_show_interstitial), false)) {
                    showBuyNoAds = true
                }
            }
            binding.percent.visibility = View.GONE
            binding.doneContainer.findViewById<View>(R.id.done).visibility = View.VISIBLE


            map.clear()
            // Total seconds combine the current session, the accumulated timeCost and the stored
            // per-work seconds.
            val totalTimeCost = (System.currentTimeMillis() - resumeTime + timeCost) / 1000 + SharedPreferencesUtil.getSharePreferValue(this, work.name, 0L)
            map["time_cost"] = totalTimeCost
            MyTrackEvent.TrackEvent("progre_completed", map)
        } else {
            // Truncates toward zero, for example 0.456 becomes "45%".
            binding.percent.text = (rate * 100).toInt().toString() + "%"
            postDelayAdHint()
            // Above 60% fill, the replaced colors are pushed to colorView.
            if (rate > 0.6f && adapter != null) {
                binding.colorView.setChangeColor(adapter!!.changeColors)
            }
        }
        firstTimeChange = false
    }

    /**
     * Sends an event only at the 1st, 5th and 10th completion.
     */
    private fun trackEvent(completeCount: Int) {
        when (completeCount) {
            1 -> sdkX.trackEvent(EventEndPoint.ADJUST, "gevqqi", null)
            5 -> sdkX.trackEvent(EventEndPoint.ADJUST, "4i7dpr", null)
            10 -> sdkX.trackEvent(EventEndPoint.ADJUST, "82ivos", null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetTextI18n")
    private fun showSoundDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_sounds, null)
        val dialog = AlertDialog
            .Builder(this, R.style.Dialog)
            .setView(dialogView)
            .create()
        dialogView.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.ok).setOnClickListener {
            dialog.dismiss()
        }
        val sub = subscribe
        dialogView.findViewById<View>(R.id.subscribe).setOnClickListener {
            if (sub) {
                dialog.dismiss()
            } else {
                SubscribeActivity.show(this)
                dialog.dismiss()
            }
        }
        val premiumIV = dialogView.findViewById<View>(R.id.premium)
        premiumIV.visibility = if(sub) View.GONE else View.VISIBLE
        val viewSwitcher = dialogView.findViewById<ViewSwitcher>(R.id.viewSwitcher)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
        var lockState = false
        var lastPosition = soundIndex
        recyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = SoundsAdapter(this, soundIndex, object: SelectCallback {

            // Set by onSubscribe and consumed by the next onSelect, which then previews without
            // updating soundIndex and switches the view to its locked child.
            var lock = false
            @SuppressLint("Recycle")
            override fun onSelect(position: Int) {
                val player = player
                playMusic = position > 0
                binding.sound.isSelected = position > 0
                // Position 0 mutes by resetting the player, so a later pick must load a source
                // again.
                if (position == 0) {
                    player?.reset()
                } else if (player != null) {
                    // Tapping the current track toggles between play and pause.
                    if (soundIndex == position) {
                        if (!player.isPlaying) {
                            startMusic()
                        } else {
                            player.pause()
                        }
                    } else {
                        player.reset()
                        // Loads the raw track through its file descriptor. prepare() runs
                        // synchronously, and the descriptor is closed once the player holds the
                        // data.
                        recyclerView.resources.openRawResourceFd(sounds[position]).run {
                            player.setDataSource(fileDescriptor, startOffset, length)
                            player.prepare()
                            close()
                        }

                        if (playMusic) {
                            startMusic()
                        }
                    }
                }

                if (!lock) soundIndex = position

                lastPosition = position
                lockState = lock
                viewSwitcher.displayedChild = if (lock) 1 else 0
                lock = false
            }

            override fun onSubscribe() {
                lock = true
            }

        }, subscribe)
        dialog.setOnDismissListener {
            // If the last pick was locked: a user now subscribed keeps it; otherwise the player
            // reloads the previously saved track, or stays silent for index 0.
            if (lockState) {
                if (UserAgent.getInstance(this).isSubscribe()) {
                    soundIndex = lastPosition
                } else {
                    if (soundIndex == 0) {
                        player?.reset()
                        binding.sound.isSelected = false
                    } else {
                        player!!.let {
                            it.reset()
                            resources.openRawResourceFd(sounds[soundIndex]).run {
                                it.setDataSource(fileDescriptor, startOffset, length)
                                it.prepare()
                                close()
                            }
                            if (playMusic) {
                                startMusic()
                            }
                        }
                    }
                }
            }
            // Any dismissal stores the final soundIndex.
            val sp = systemPreferences(this)
            sp.edit().putInt(getString(R.string.key_sound_index), soundIndex).apply()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showTextureDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_textures, null)
        val dialog = AlertDialog
            .Builder(this, R.style.Dialog)
            .setView(view)
            .create()
        val close = view.findViewById<View>(R.id.close)
        close.setOnClickListener {
            dialog.dismiss()
        }
        val sub = subscribe
        view.findViewById<View>(R.id.premium).visibility = if (sub) View.GONE else View.VISIBLE

        val texture = BitmapFactory.decodeResource(resources, resources.getIdentifier("texture_${systemPreferences(this).getInt(getString(R.string.key_texture_index), 0) + 1}", "drawable", packageName))
        val color = resources.getStringArray(R.array.tintColors)[systemPreferences(this).getInt(resources.getString(R.string.key_color_index), 0)].toColorInt()
        val drawable = SampleDrawable(this, texture, color)
        val preview = view.findViewById<ImageView>(R.id.preview)
        preview.setImageDrawable(drawable)
        val currentTexture = systemPreferences(this).getInt(getString(R.string.key_texture_index), 0)
        val currentColor = systemPreferences(this).getInt(getString(R.string.key_color_index), 0)
        var newTexture = currentTexture
        var newColor = currentColor


        // This local shadows the field and also counts the stored texture unlock as access.
        val subscribe = sub || defaultPreferences(this).getBoolean(getString(R.string.key_texture), false)
        val textureContainer = view.findViewById<RecyclerView>(R.id.textureContainer)
        textureContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        textureContainer.adapter = TextureAdapter(this, drawable, currentTexture, subscribe, object : SelectCallback {
            override fun onSubscribe() {
                SubscribeActivity.show(this@ColorActivity)
                dialog.dismiss()
            }

            override fun onSelect(position: Int) {
                newTexture = position
            }

        }, sub)

        val colorContainer = view.findViewById<RecyclerView>(R.id.colorContainer)
        colorContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        colorContainer.adapter = ColorAdapter(this, drawable, currentColor, subscribe, object : SelectCallback {
            override fun onSubscribe() {
                SubscribeActivity.show(this@ColorActivity)
                dialog.dismiss()
            }

            override fun onSelect(position: Int) {
                newColor = position
            }

        })

        view.findViewById<View>(R.id.ok).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            if (newTexture != currentTexture || newColor != currentColor) {
                // The texture is passed as null when unchanged, while the tint color is always
                // passed.
                val texture = if (newTexture != currentTexture) {
                    BitmapFactory.decodeResource(resources, resources.getIdentifier("texture_${newTexture + 1}", "drawable", packageName))
                } else {
                    null
                }


                val color = if (newColor != currentColor) {
                    resources.getStringArray(R.array.tintColors)[newColor].toColorInt()
                } else {
                    Color.parseColor(resources.getStringArray(R.array.tintColors)[newColor])
                }

                binding.colorView.updateTexture(texture, color)

                systemPreferences(this).edit()
                    .putInt(getString(R.string.key_texture_index), newTexture)
                    .putInt(getString(R.string.key_color_index), newColor)
                    .apply()
            }

        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    /**
     * Hints granted by the next reward: 1 by default, 2 from the ad-hint button, and -1 after the
     * ad dialog. The receiver adds only positive values and then resets it to 1.
     */
    private var hintAdd = 1
    private var firstTimeChange = true
    /**
     * Handles ACTION_AD_REWARD. A pending palette unlock is persisted as a flag on the work;
     * otherwise hints are added.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (unlockPalette) {
                unlockPalette = false
                paletteAvailable = true
                work.unlockFlags = work.unlockFlags or WORK_UNLOCK_PALETTE
                work.updatedAt = System.currentTimeMillis()
                AppDatabase.getInstance(applicationContext).workDao().update(work)
                sdkX.trackEvent(EventEndPoint.ADJUST, "o8tpq2", null)
            } else {
                logi("reward $hintAdd")
                if (hintAdd > 0) {
                    setHints(hints + hintAdd)
                }
                hintAdd = 1
            }
        }
    }

    /**
     * Handles ACTION_AD_ERROR by clearing the loading state, but only while a video was requested.
     */
    private val errorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (videoPlaying) {
                safeRun(HideLoadingAction(this@ColorActivity))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Starts the session clock that onPause and the completion report subtract from.
        resumeTime = System.currentTimeMillis()
        subscribe = UserAgent.getInstance(this).isSubscribe()
        if (incHints) {
            incHints = false
            setHints(hints + 3)
        }
        if (startTimer) {
            startCheckVideoTimer()
        }
        if (startPostAdHint) {
            postDelayAdHint()
        }
        // With no hints left, the hint buttons are enabled only when a video is ready.
        if (!subscribe && hints <= 0) {
            val hasVideo = hasVideo()
            binding.hintCount.isEnabled = hasVideo
            binding.hint.isEnabled = hasVideo
        }
        // Restarts the pulled ad-time timer with its full delay.
        if (rePostAdTime && !adTimeShown) {
            rePostAdTime = false
            handler.postDelayed(adTimeRunnable!!, adTimeDelay)
        }
        if (hideLoading) {
            hideLoading = false
            binding.interceptLayout.intercept = false
            binding.progress.visibility = View.GONE
        }
        // Coming back here means any requested video is over.
        videoPlaying = false

        if (playWhenResume) {
            playWhenResume = false
            player?.start()
        }
        keepPlaying = false
        if (subscribe) {
            updateSubscribe()
            Ads.hideBanner()
            binding.adPlaceHolder.visibility = View.GONE
        }
        if (startupVideo && !tutorial && !UserAgent.getInstance(this).isNoAd()) {
            startupVideo = false
            showVideo("iv:detailpage")
        }

        // Runs only on the first resume: it finishes the activity held in currentAdActivity if
        // still alive, then clears the reference.
        if (firstResume) {
            firstResume = false
            currentAdActivity?.let {
                if (!isFinishOrDestroyed(it)) {
                    it.finish()
                }
            }
            currentAdActivity = null
        }
    }

    /**
     * Blocks the screen and shows progress before requesting the video. If showVideo returns
     * false, the overlay is removed at once. If it returns true, the pending ad hint is cancelled,
     * and the overlay is removed on the next onResume or by errorReceiver.
     */
    private fun showVideoInner(page: String = SDKAgent.PAGE_PAUSE) : Boolean{
        videoPlaying = true
        hideLoading = true
        binding.interceptLayout.intercept = true
        binding.progress.visibility = View.VISIBLE
        val isShow = showVideo(page)
        if (isShow) {
            removeAdHintRunnable()
        } else {
            hideLoading = false
            binding.interceptLayout.intercept = false
            binding.progress.visibility = View.GONE
        }
        return isShow
    }

    /**
     * Makes the palette free and hides the hint counter.
     */
    private fun updateSubscribe() {
        subscribe = true
        paletteAvailable = true

        binding.hintCount.visibility = View.GONE
    }

    /**
     * Uses a non-daemon Timer thread: the first check comes after 2 s, then one every 8 s. On the
     * first ready video, it posts EnableHintRunnable to the UI and cancels itself. onPause cancels
     * it, and onResume restarts it while startTimer is set.
     */
    private fun startCheckVideoTimer() {
        timer?.cancel()
        val page = SDKAgent.PAGE_PAUSE
        timer = Timer(false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (hasVideo(page)) {
                        runOnUiThread(EnableHintRunnable(this@ColorActivity))
                        this@apply.cancel()
                        timer = null
                    }
                }
            }, 2000, 8000)
        }
    }

    /**
     * onPause has already added this session to lastTimeCost, so only that amount is moved into
     * the per-work total here.
     */
    override fun onStop() {
        super.onStop()
        if (binding.colorView.modified) {
            save(true)
            val beforeTime = SharedPreferencesUtil.getSharePreferValue(this,
                work.name, 0L)
            SharedPreferencesUtil.setSharePreferValue(this,
                work.name, beforeTime + (lastTimeCost / 1000))
            lastTimeCost = 0
        }
        if (finishOnStop) {
            finish()
        }

    }

    fun startMusic() {
        player?.isLooping = true
        player?.start()
    }

    /**
     * A non-subscriber with 0 hints or a finished number sees "AD". The button is then enabled
     * only if a video is ready; otherwise polling starts. For example, 2 hints on an unfinished
     * number shows "2", enabled.
     */
    internal fun updateHintState(hints: Int = this.hints) {
        binding.hintCount.isSelected = (hints == 0 || isCurrentSelectDone) && !subscribe
        binding.hintCount.text = if (binding.hintCount.isSelected) "AD" else "$hints"
        binding.hint.isEnabled = (subscribe || hints > 0) && !isCurrentSelectDone
        binding.hintCount.isEnabled = binding.hint.isEnabled

        val page = SDKAgent.PAGE_PAUSE
        if ((hints == 0 || isCurrentSelectDone) && !subscribe) {
            val hasVideo = hasVideo(page)
            binding.hintCount.isEnabled = hasVideo
            binding.hint.isEnabled = hasVideo
            if (!hasVideo) {
                startTimer = true
                startCheckVideoTimer()
            }
        }
    }

    /**
     * The preview video starts 200 ms after the dialog appears. watch_ad is enabled according to
     * video readiness when the dialog is built.
     */
    private fun showColorDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_colors, null)
        val videoView = dialogView.findViewById<MyVideoView>(R.id.video)
        videoView.setVideoURI(
            Uri.parse("android.resource://" + this.packageName + "/" + R.raw.color)
        )
        videoView.setAutoStart(false)
        val dialog = AlertDialog
            .Builder(this, R.style.Dialog)
            .setView(dialogView)
            .create()
        dialogView.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.subscribe).setOnClickListener {
            SubscribeActivity.show(this)
            dialog.dismiss()
        }

        dialog.setOnShowListener {
            handler.postDelayed({
                videoView.start()
            }, 200)
        }

        val watchAd = dialogView.findViewById<View>(R.id.watch_ad)
        watchAd.isEnabled = hasVideo("unlock_color")
        watchAd.setOnClickListener {
            // unlockPalette is set only if the video really started, so a failed request unlocks
            // nothing.
            if (showVideoInner("unlock_color")) {
                unlockPalette = true
            }
            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    /**
     * Only the first update after arming re-enables the fit button.
     */
    override fun onMatrixUpdate(matrix: Matrix, translateObvious: Boolean) {
        if (matrixUpdateActive) {
            matrixUpdateActive = false
            binding.fitScreen.isEnabled = true
        }
    }

    /**
     * Once ad time has elapsed and the dialog has not shown, an idle report schedules it after 300
     * ms, if no ad hint is showing, an interstitial is ready and the user is not no-ad.
     */
    override fun onBusyChange(busy: Boolean) {
        if (adTime && !adTimeShown) {
            if (!busy && !adHintShowing
                && hasInterstitial(SDKAgent.PAGE_PAUSE) && !UserAgent.getInstance(this).isNoAd()) {
                // A second idle report within the delay replaces the pending one.
                adTimeShowRunnable?.let { handler.removeCallbacks(it) }
                adTimeShowRunnable = Runnable {
                    // Clearing adTimeRunnable stops reScheduleAdTime and onResume from reposting a
                    // timer that is already spent.
                    showAdDialog()
                    adTime = false
                    adTimeRunnable = null
                    adTimeShowRunnable = null
                }
                handler.postDelayed(adTimeShowRunnable!!, 300)
            }
        }
    }

    override fun onNumberComplete(number: Int) {
        adapter?.notifyCurrentNumberComplete()
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        //do nothing
    }

    /**
     * Index 0 is a placeholder for mute and is never loaded: onCreate uses max(1, index), and the
     * other paths reset the player for 0.
     */
    private val sounds = arrayOf(
        0,
        R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_5,
        R.raw.sound_6, R.raw.sound_7, R.raw.sound_8, R.raw.sound_9, R.raw.sound_10
    )

    /**
     * Not cancelable, so only ok closes it. adTimeShown blocks any repeat, and hintAdd=-1 keeps
     * the interstitial from granting hints.
     */
    private fun showAdDialog() {
        adTimeShown = true
        adTimeShowing = true
        val dialogView = layoutInflater.inflate(R.layout.dialog_ad, null)
        val dialog = AlertDialog.Builder(this, R.style.Dialog)
            .setCancelable(false)
            .setView(dialogView)
            .create()
        dialogView.findViewById<View>(R.id.ok).setOnClickListener {
            sdkX.trackEvent(EventEndPoint.ADJUST, "aq67lh", null)
            showInterstitial(SDKAgent.PAGE_PAUSE)
            dialog.dismiss()
            adTimeShowing = false
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        hintAdd = -1
        dialog.show()
    }

    /**
     * Skipped while a hint or the ad dialog is already showing. It pulls the ad-time timer so the
     * two cannot overlap, and clears rePostAdTime so onResume does not repost it too.
     */
    private fun showAdHint() {
        if (adHintShowing || adTimeShowing) return
        val adTimeCancelled = reScheduleAdTime()
        rePostAdTime = false
        adHintShowing = true
        adHintCount ++
        binding.adHint.visibility = View.VISIBLE
        // Starts one full width off to the right and slides in over 500 ms; the drawable animation
        // starts 200 ms into the slide.
        binding.adHint.translationX = binding.adHint.width.toFloat()
        val animatorX = binding.adHint.animate()
            .translationX(0f)
            .setDuration(500)
        animatorX.setListener(object: AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                handler.postDelayed({
                    (binding.adHint.background as Animatable).start()
                }, 200)
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorX.setListener(null)
                // Stays for 20100 ms after sliding in. If it was tapped earlier, hideAdHint
                // returns early. A timer pulled by this hint is then reposted with its full delay.
                handler.postDelayed({
                    hideAdHint()
                    if (adTimeCancelled) {
                        handler.postDelayed(adTimeRunnable!!, adTimeDelay)
                    }
                }, 20100)
            }
        })
        animatorX.start()

    }

    /**
     * These statics are shared by every instance and outlive a single activity, so time totals and
     * the open throttle carry across screens.
     */
    companion object{
        private const val EXTRA_ID = "EXTRA_ID"
        private const val INVALID_ID = -1L

        private var lastShowTime = 0L
        private var lastTimeCost = 0L
        private var timeCost = 0L
        private var resumeTime = 0L

        /**
         * Shared parameter map for tracking events; callers overwrite or clear it before each
         * event.
         */
        var map = HashMap<String, Any>()
        /**
         * Needs a connection. Opens are throttled to one per 1200 ms of elapsedRealtime, so a
         * second tap 500 ms after the first is ignored.
         */
        fun show(context: Context, id: Long){
            if(!isNetworkConnected(context)){
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
                return
            }
            if (id != INVALID_ID && SystemClock.elapsedRealtime() - lastShowTime > 1200) {
                lastShowTime = SystemClock.elapsedRealtime()
                context.startActivity(Intent(context, ColorActivity::class.java).putExtra(EXTRA_ID, id))
            }
        }
        fun show(context: Context, work: Work) {
            // Only remote http configs need the network.
            if (work.configUri!!.startsWith("http") && !isNetworkConnected(context)) {
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
                // a refused open leaves the lists taking taps
                AppConfig.isClick = false
                return
            }
            if (SystemClock.elapsedRealtime() - lastShowTime > 1200) {
                lastShowTime = SystemClock.elapsedRealtime()
                // A work without an id is looked up by name, and nothing opens if it is not in the
                // database.
                val id = if (work.id == null) {
                    val workInDB = AppDatabase.getInstance(context).workDao().findByName(work.name)
                    workInDB?.id ?: INVALID_ID
                } else {
                    work.id!!
                }


                if (id != INVALID_ID) {
                    context.startActivity(Intent(context, ColorActivity::class.java).putExtra(EXTRA_ID, id))
                }

            }

        }

        /**
         * Needs work to be set first, which onCreate does before initColorView. The loader holds
         * only a WeakReference, so its thread does not keep a closed activity alive. The start
         * event reports "new" or "continue" from whether a snapshot exists.
         */
        fun colorViewInitThread(activity: ColorActivity): Thread {
            val weakReference = WeakReference(activity)
            val applicationContext = activity.applicationContext
            val work = activity.work
            if (work.snapshotPath == null) {
                map["flags"] = "new"
            } else {
                map["flags"] = "continue"
            }
            MyTrackEvent.TrackEvent("progre_start", map)
            return thread(block = ColorViewLoader(work, applicationContext, weakReference))
        }
    }

    /**
     * Position 0 holds -1 and acts as the restore-original entry with a slash. Each line of
     * colors.txt follows as a parsed color, and a line toColorInt cannot parse throws during
     * construction.
     */
    class PaletteAdapter(private val activity: ColorActivity) : RecyclerView.Adapter<PaletteAdapter.ViewHolder>() {

        val data = mutableListOf(-1)
        var lastSelectViewHolder: ViewHolder? = null
        init {
            activity.assets.open("colors.txt").use { inputStream ->
                InputStreamReader(inputStream, Charsets.UTF_8).useLines {
                    it.forEach {
                        data.add(it.toColorInt())
                    }
                }
            }
        }

        /**
         * Uses a black outline on light colors (luminance above 0.7) and white otherwise; the -1
         * entry is white, so it gets black.
         */
        fun updateIndicatorDrawable(indicator: ImageView, position: Int) {
            indicator.visibility = if (position == selectPosition) View.VISIBLE else View.GONE
            indicator.setImageResource(if (ColorUtils.calculateLuminance(data[position]) > 0.7) R.drawable.rect_stroke_black else R.drawable.rect_stroke_white)
        }

        var selectPosition = 0

        override fun getItemCount() = data.size

        /**
         * Remembers the bound selected holder so a later click can hide its indicator without
         * rebinding the whole list.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.im.setColorFilter(data[position])
            holder.slash.visibility = if (position == 0) View.VISIBLE else View.GONE
            updateIndicatorDrawable(holder.selectIndicator, position)
            if (position == selectPosition) {
                lastSelectViewHolder = holder
            }
            holder.itemView.setOnClickListener {
                if (selectPosition != position) {
                    lastSelectViewHolder?.selectIndicator?.visibility = View.GONE
                    lastSelectViewHolder = holder
                    selectPosition = position

                    updateIndicatorDrawable(holder.selectIndicator, position)


                    // Position 0 restores the current number's default color; any other position
                    // replaces it. Tapping position 0 again restores again, which does nothing
                    // when no replacement exists.
                    if (position == 0) {
                        activity.adapter?.resumeOriginColor()
                    } else {
                        activity.adapter?.changeCurrentColor(data[position])
                    }
                } else {
                    if (position == 0) {
                        activity.adapter?.resumeOriginColor()
                    }
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_palette, parent, false))
        }

        /**
         * Drops the reference so a recycled holder showing another position is not changed by
         * mistake.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            if (holder == lastSelectViewHolder) {
                lastSelectViewHolder = null
            }
            super.onViewRecycled(holder)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val im : ImageView = itemView.findViewById(R.id.im)
            val selectIndicator : ImageView = itemView.findViewById(R.id.indicator)
            val slash: View = itemView.findViewById(R.id.slash)
        }
    }

    /**
     * Numbered color strip. Positions are 0-based and labels 1-based. changeColors maps a default
     * color to its replacement, and doneColors holds the default colors that are finished; both
     * are written into the work by save().
     */
    class Adapter(val activity: ColorActivity,
                  val defaultColors: List<Int>,
                  val changeColors: MutableMap<Int, Int>,
                  val doneColors: MutableSet<Int>) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Every assignment also tells colorView the 1-based number, so position 2 selects number
         * 3.
         */
        var selectPosition = 0
            set(value) {
                field = value
                activity.binding.colorView.updateCurrentNumber(value + 1)
            }
        var lastViewHolder: ViewHolder? = null
        /**
         * Color of the selection after any replacement; it is refreshed on bind and on click, and
         * fillAll uses it.
         */
        var currentColor = 0


        override fun getItemCount() = defaultColors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle, parent, false))
        }
        private fun tooLight(position: Int) : Boolean{
            return ColorUtils.calculateLuminance(exactColor(position)) > 0.7
        }

        /**
         * Rebinding the selected position refreshes lastViewHolder and currentColor, which
         * notifyCurrentNumberComplete relies on.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bg.isSelected = position == selectPosition
            holder.bg.setColorFilter(exactColor(position))
            val done = doneColors.contains(defaultColors[position])
            holder.number.visibility = if (done) View.GONE else View.VISIBLE
            holder.animateView.visibility = View.GONE
            val tooLight = tooLight(position)
            holder.number.setTextColor(if (tooLight) Color.BLACK else Color.WHITE)
            holder.number.text = (position + 1).toString()
            if (position == selectPosition) {
                lastViewHolder = holder
                currentColor = exactColor(position)
            }
            holder.originColor.visibility = if (changeColors.containsKey(defaultColors[position])) View.VISIBLE else View.GONE
            holder.originColor.setColorFilter(defaultColors[position])
            holder.done.visibility = if (done) View.VISIBLE else View.GONE
            holder.done.isSelected = tooLight
            holder.animateView.tag = position.toString()
            logi("position:$position done:$done")
            // A click switches the selection, refreshes colorView's hint texture, and recomputes
            // whether the hint button should offer a video.
            holder.itemView.setOnClickListener {
                if (selectPosition != position) {
                    selectPosition = position
                    activity.binding.colorView.fillHintTexture()
                    lastViewHolder?.bg?.isSelected = false
                    lastViewHolder = holder
                    holder.bg.isSelected = true
                    holder.itemView.run {
                        startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                    }
                    currentColor = exactColor(position)
                    activity.isCurrentSelectDone = doneColors.contains(defaultColors[position])
                    activity.updateHintState()
                }
            }
        }

        /**
         * Returns the replacement if one exists, otherwise the default. For example, with default
         * red at index 2 and changeColors {red→blue}, index 2 gives blue.
         */
        fun exactColor(position: Int) : Int{
            return if (changeColors.containsKey(defaultColors[position])) {
                changeColors[defaultColors[position]]!!
            } else {
                defaultColors[position]
            }
        }

        /**
         * The mapping is keyed by the default color, so the replacement stays with its number
         * across rebinding and saving.
         */
        fun changeCurrentColor(color: Int) {
            changeColors[defaultColors[selectPosition]] = color
            notifyItemChanged(selectPosition)
            updateColor()
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder == lastViewHolder) {
                lastViewHolder = null
            }
            super.onViewRecycled(holder)
        }

        /**
         * Acts only when a replacement existed. It passes resume=true to colorView.
         */
        fun resumeOriginColor() {
            if (changeColors.remove(defaultColors[selectPosition]) != null) {
                notifyItemChanged(selectPosition)
                updateColor(true)
            }
        }

        fun updateColor(resume: Boolean = false) {
            val color = exactColor(selectPosition)
            activity.binding.colorView.updateColor(color, resume)
        }

        /**
         * Marks the current number done, then picks the first unfinished number after it, or
         * failing that the nearest one before it. For example, with 5 numbers, index 3 just
         * finished and {0,4} already done, it selects index 2.
         */
        fun notifyCurrentNumberComplete() {
            doneColors.add(defaultColors[selectPosition])
            var nextPosition = -1
            for (i in selectPosition + 1 until defaultColors.size) {
                if (!doneColors.contains(defaultColors[i])) {
                    nextPosition = i
                    break
                }
            }
            if (nextPosition < 0) {
                for (i in selectPosition - 1 downTo 0) {
                    if (!doneColors.contains(defaultColors[i])) {
                        nextPosition = i
                        break
                    }
                }
            }
            if (nextPosition >= 0) {
                val oldPosition = selectPosition
                selectPosition = nextPosition
                activity.binding.colorView.fillHintTexture()
                // Rebinds every row from the old position to the new one inclusive; old 3 and new
                // 2 rebind 2 rows from index 2.
                notifyItemRangeChanged(min(oldPosition, selectPosition), abs(selectPosition - oldPosition) + 1)
                activity.binding.recyclerView.scrollToPosition(selectPosition)
            } else {
                // When every number is done, only the current row is rebound, to show its done
                // mark.
                notifyItemChanged(selectPosition)
            }
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val bg : ImageView = itemView.findViewById(R.id.bg)
            val number: TextView = itemView.findViewById(R.id.text)
            val originColor: ImageView = itemView.findViewById(R.id.originColor)
            val done: View = itemView.findViewById(R.id.done)
            val animateView: ImageView = itemView.findViewById(R.id.animateView)
        }
    }
}

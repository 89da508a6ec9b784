/*
 * Shows a finished coloring work, replays its painting as an animation, and exports it as a JPEG
 * or an MP4 for sharing or saving to the gallery. Each share button goes through
 * chooseShareFormat, then prepareShare, which exports the file only if it is not cached yet, then
 * dispatchShare, which either saves to the gallery or sends an ACTION_SEND intent. Image and video
 * exports run on background threads behind non-cancelable dialogs and return to the UI thread
 * before dispatching. The exported files are kept in imageFile and videoFile, reused by later
 * shares, and deleted in onDestroy.
 */
package com.ixtafen.colorbynumber

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.changeColors
import com.ixtafen.colorbynumber.data.resetRemote
import com.ixtafen.colorbynumber.data.thumbUri
import com.ixtafen.colorbynumber.data.uri
import com.ixtafen.nopaint.AnimateResourceProvider
import com.ixtafen.nopaint.FillAreaAnimateDrawable
import com.ixtafen.nopaint.PaintResourceProvider
import com.ixtafen.nopaint.VideoEncodeCallback
import com.ixtafen.nopaint.VideoResourceProvider
import com.ixtafen.nopaint.encodeVideo
import com.ixtafen.nopaint.rebuildPaintBitmap
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.inapp.no.paint.color.by.number.coloring.R
import com.pixplicity.sharp.Sharp
import permissions.dispatcher.PermissionRequest
import social.share.core.SocialMedia
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections
import kotlin.concurrent.thread
import kotlin.math.min

/**
 * The work is read once in onCreate, and every export, provider and click handler reads it through
 * the work field, so onCreate must run before any of them.
 */
class ShareActivity : BaseActivity() {
    /**
     * Loaded synchronously from the database on the main thread in onCreate, from the id in
     * EXTRA_ID.
     */
    private lateinit var work: Work
    /**
     * Null until exportImage succeeds; a failed export resets it to null so the next share tries
     * again.
     */
    private var imageFile: File? = null
    /**
     * Set before encoding starts, so it is non-null during the encode even though the file is
     * still incomplete; it is cleared again on failure.
     */
    private var videoFile: File? = null
    /**
     * Chooses which cached file prepareShare, launchShareIntent and saveToGallery use; only the
     * format dialog in chooseShareFormat changes it.
     */
    private var isVideo = false
    /**
     * Set when leaving for ColorActivity or MoreActivity, so this screen closes once it is no
     * longer visible.
     */
    private var finishOnStop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_share)

        // With no extra the id is 0, and the lookup result is assigned to a non-null lateinit
        // field.
        val id = intent.getLongExtra("EXTRA_ID", 0)
        work = AppDatabase.getInstance(this).workDao().findById(id)

        val refresh = intent.getBooleanExtra("EXTRA_REFRESH", false)
        if (refresh) {
            // Drops the cached image for this work so the drawee loads the current file instead of
            // a stale one.
            Fresco.getImagePipeline().evictFromCache(work.uri())
        }

        val headline = findViewById<TextView>(R.id.headline)
        headline.setAnimation(AnimationUtils.loadAnimation(this, R.anim.scale2))
        val im = findViewById<SimpleDraweeView>(R.id.im)

        // With no recorded fill order the static image is shown and the loading view is hidden at
        // once; related works are then never loaded, because only the animation's completion
        // callback calls loadRelatedWorks.
        if (work.operateOrder.isNullOrBlank()) {
            im.setImageURI(work.uri())
            val loading = findViewById<LoadingView>(R.id.loading)
            loading.visibility = View.GONE
        } else {
            // Example: a phone 1080 px wide is not at most 1024, so it starts at 1440; min(1080 ×
            // 0.92 = 993.6, 1440) gives 993, which is then bumped to 994. A phone 720 px wide
            // starts at 640 and keeps 640, since 662.4 is larger.
            var size = when {
                isTablet() -> min(720, resources.displayMetrics.widthPixels / 2)
                resources.displayMetrics.widthPixels <= 1024 -> 640
                else -> 1440
            }
            size = min(resources.displayMetrics.widthPixels * 0.92, size.toDouble()).toInt()
            // keep the size even
            if (size % 2 != 0) {
                size++
            }
            // A fixed copy of the final size, which maxBitmapSize returns.
            val maxSize = size
            val drawable = FillAreaAnimateDrawable(this, object : AnimateResourceProvider {
                override fun outlineInputStream(): InputStream
                        = work.artUri!!.toUri().openStream(this@ShareActivity)

                override fun configInputStream(): InputStream
                        = work.configUri!!.toUri().openStream(this@ShareActivity).cipher()

                override fun indexInputStream(): InputStream
                        = work.indexUri!!.toUri().openStream(this@ShareActivity).cipher().webpStreamCompat()

                override fun fixMinRadius(): Boolean = work.fixMinRadius
                override fun paintTextureInputStream(): InputStream?
                        = work.colorUri?.let { it.toUri().openStream(this@ShareActivity) }

                // Each comma-separated entry is read as hex with two zero digits appended, so its
                // value is shifted left by one byte; "12" becomes "1200", which is 4608.
                override fun operateOrder(): List<Int>
                        = work.operateOrder!!.split(",").map { "${it}00".toInt(16) }

                override fun changeColors(): Map<Int, Int>
                        = work.changeColors()

                override fun maxBitmapSize(): Int = maxSize

            }) {
                // The completion callback may arrive off the main thread, so the views are touched
                // only through runOnUiThread.
                runOnUiThread {
                    val loading = findViewById<LoadingView>(R.id.loading)
                    loading.visibility = View.GONE
                    loadRelatedWorks()
                }
            }
            // The drawable is set as the view's background, which is where onDestroy looks for it
            // to dispose it.
            ViewCompat.setBackground(im, drawable)
        }

    }


    override fun onDestroy() {
        val im = findViewById<SimpleDraweeView>(R.id.im)
        // Stops the painting animation and releases it before the view goes away. The exported
        // temp files are then deleted.
        if (im.background is FillAreaAnimateDrawable) {
            (im.background as FillAreaAnimateDrawable).dispose()
        }
        imageFile?.delete()
        videoFile?.delete()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        if (finishOnStop) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on to the two-argument
        // onRequestPermissionsResult, which this class does not define.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun createTempShareFile(extension: String): File {
        // From API 23 the file is created with File.createTempFile; launchShareIntent then builds
        // a content URI from its name alone. Below 23 it uses newShareFile and falls back to a
        // temp file if that throws.
        return if (Build.VERSION.SDK_INT >= 23) {
            File.createTempFile("share", extension)
        } else {
            try {
                newShareFile(this, extension)
            } catch (e: Exception) {
                File.createTempFile("share", extension)
            }
        }
    }

    private fun launchShareIntent(socialMedia: SocialMedia) {
        val file = if (isVideo) {
            videoFile
        } else {
            imageFile
        }
        val uri =
            if (Build.VERSION.SDK_INT >= 23) {
                // Only the file name goes into the URI, so the file must sit in the directory that
                // the provider's "share" path serves.
                Uri.parse("content://" + resources.getString(R.string.authorities) + "/share/" + file!!.name)
            } else {
                Uri.fromFile(file)
            }
        val type = if (isVideo) "video/mp4" else "image/jpeg"
        var intent = Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, uri)
        // A named target pins the intent to that app's package; COMMON wraps the intent in a
        // system chooser instead.
        if (socialMedia != SocialMedia.COMMON) {
            intent.setPackage(socialMedia.pkg)
        } else {
            intent = Intent.createChooser(intent, getString(R.string.share))
        }
        // Nothing starts and no event is tracked when no activity can handle the intent; a toast
        // names the missing app instead.
        if (packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            trackShareEvent(socialMedia)
            startActivity(intent)
        } else {
            Toast.makeText(
                this, getString(R.string.format_app_miss, socialMedia.name),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun exportForShare(socialMedia: SocialMedia) {
        // Any target other than the gallery encodes directly. The gallery path on API 28 and up
        // tries a direct encode and falls back to the permission-checked encode if that call
        // throws; older versions always use the permission-checked encode.
        if (socialMedia != SocialMedia.GALLERY) {
            exportVideoForShare(socialMedia)
        } else {
            if (Build.VERSION.SDK_INT > 27) {
                try {
                    exportVideoForShare(socialMedia)
                } catch (e: Exception) {
                    encodeVideoWithPermissionCheck(socialMedia)
                }
            } else {
                encodeVideoWithPermissionCheck(socialMedia)
            }
        }
    }

    private fun exportImage() {
        // The export runs at most once per activity; later shares reuse the cached JPEG until
        // onDestroy deletes it.
        if (imageFile == null) {
            imageFile = createTempShareFile(".jpg")
            val uri = work.artUri
            val drawable = uri!!.toUri().openStream(this).use { Sharp.loadInputStream(it).drawable }
            val canvas = Canvas()
            // The output is square, size × size; without a saved preference it is 1024 × 1024.
            val size = systemPreferences(this).getInt(getString(R.string.key_export_size), 1024)
            val bmp: Bitmap
            // A work with no fill order is exported as its outline drawn on white, with no paint
            // layer.
            if (work.operateOrder == null) {
                bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                bmp.eraseColor(Color.WHITE)
                canvas.setBitmap(bmp)
                drawable!!.setBounds(0, 0, bmp.width, bmp.height)
                drawable.draw(canvas)
            } else {
                val paint: Bitmap
                // With no saved paint bitmap, the paint layer is rebuilt from the config, index
                // and fill order; otherwise the saved bitmap is decoded.
                if (work.paintPath == null) {
                    paint = rebuildPaintBitmap(this, object : PaintResourceProvider {
                        override fun configInputStream(): InputStream
                                = work.configUri!!.toUri().openStream(this@ShareActivity).cipher()

                        override fun indexInputStream(): InputStream
                                = work.indexUri!!.toUri().openStream(this@ShareActivity).cipher().webpStreamCompat()

                        override fun fixMinRadius(): Boolean = work.fixMinRadius
                        override fun paintTextureInputStream(): InputStream?
                                = work.colorUri?.let { it.toUri().openStream(this@ShareActivity) }

                        override fun operateOrder(): List<Int>
                                = work.operateOrder!!.split(",").map { "${it}00".toInt(16) }

                        override fun changeColors(): Map<Int, Int>
                                = work.changeColors()

                    }, false)
                    // white background behind the painted areas
                    val tmpCanvas = Canvas(paint)
                    // DST_ATOP with opaque white keeps painted pixels and fills the transparent
                    // ones with white, so the multiply step below leaves unpainted areas
                    // unchanged.
                    tmpCanvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_ATOP)
                    tmpCanvas.setBitmap(null)
                } else {
                    val paintStream = work.paintPath!!.toUri(true).openStream(this)
                    paint = paintStream.use { BitmapFactory.decodeStream(it) }
                }
                var tmpBitmap = paint
                // The paint layer is scaled to the export size, so the outline bounds and the
                // blend line up pixel for pixel.
                if (tmpBitmap.width != size || tmpBitmap.height != size) {
                    tmpBitmap = Bitmap.createScaledBitmap(tmpBitmap, size, size, true)
                }
                val multiplyPaint = Paint()
                // Multiply keeps the darker of the two layers at each pixel, so the outline drawn
                // first still shows through the colors drawn on top.
                multiplyPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

                bmp = Bitmap.createBitmap(tmpBitmap.width, tmpBitmap.height, tmpBitmap.config)
                bmp.eraseColor(Color.WHITE)
                drawable!!.setBounds(0, 0, bmp.width, bmp.height)
                canvas.setBitmap(bmp)
                drawable.draw(canvas)
                canvas.drawBitmap(tmpBitmap, 0f, 0f, multiplyPaint)
            }

            // watermark
            val prefs = systemPreferences(this)
            if (!prefs.getBoolean(getString(R.string.key_remove_watermark), false)) {
                val options = BitmapFactory.Options()
                options.inMutable = true
                val watermark = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.share_img_watermark, options
                )
                // Only subscribers get custom text; anyone else, or a subscriber with no saved
                // text, gets the stock watermark image.
                val customText = if (UserAgent.getInstance(this).isSubscribe()) {
                    defaultPreferences(this).getString(getString(R.string.key_custom_text), null)
                } else null

                if (customText != null) {
                    // The stock artwork is cleared, and the bitmap is reused only for its size as
                    // the canvas for the background and text.
                    watermark.eraseColor(Color.TRANSPARENT)
                    val watermarkCanvas = Canvas(watermark)
                    val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    watermarkPaint.color = Color.BLACK
                    watermarkPaint.textAlign = Paint.Align.CENTER
                    watermarkPaint.textSize = 32f

                    val watermarkBgDrawable = ContextCompat.getDrawable(this, R.drawable.bg_setting_custom_text)!!
                    watermarkBgDrawable.setBounds(0, 0, watermark.width, watermark.height)
                    watermarkBgDrawable.draw(watermarkCanvas)

                    // The text is centered horizontally, with its baseline at the watermark height
                    // divided by 1.6.
                    watermarkCanvas.drawText(customText, watermark.width / 2f, watermark.height / 1.6f, watermarkPaint)
                    watermarkCanvas.setBitmap(null)
                }

                // Places the watermark in the bottom-right corner of the export.
                val left = (bmp.width - watermark.width).toFloat()
                val top = (bmp.height - watermark.height).toFloat()
                canvas.drawBitmap(watermark, left, top, null)
            }

            // The JPEG is written at quality 90; with the watermark included, the cached file is
            // final and later shares reuse it as is.
            FileOutputStream(imageFile!!).use { out ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
    }

    private fun requestStoragePermission() {
        // From API 29 an app saves its own pictures without the storage permission.
        if (Build.VERSION.SDK_INT >= 29) saveToGallery() else save2GalleryWithPermissionCheck()
    }

    /**
     * Shown before the permission request is repeated; the OK action only dismisses the bar.
     */
    fun showPermissionRationale() {
        Snackbar.make(
            findViewById<ConstraintLayout>(R.id.root),
            R.string.permission_reason, Snackbar.LENGTH_LONG
        )
            .setAction(android.R.string.ok) { }
            .show()
    }

    /**
     * The action opens this app's system settings page, where the permission can be granted by
     * hand.
     */
    fun showPermissionDeniedSnackbar() {
        Snackbar.make(
            findViewById<ConstraintLayout>(R.id.root),
            R.string.permission_reason, Snackbar.LENGTH_LONG
        )
            .setAction(R.string.settings) {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + packageName)
                    )
                )
            }
            .show()
    }

    /**
     * Lets a pending permission request continue after the rationale is shown.
     */
    fun proceedSaveToGallery(request: PermissionRequest) {
        request.proceed()
    }

    private fun chooseShareFormat(socialMedia: SocialMedia) {
        // The picture-or-video dialog appears only for works with a fill order on API 18 and up.
        // Neither condition changes during the activity, so isVideo stays false in the else
        // branch.
        if (!work.operateOrder.isNullOrBlank() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val contentView = layoutInflater.inflate(R.layout.dialog_generate, null)
            val alertDialog = AlertDialog.Builder(this, R.style.Dialog)
                .setView(contentView)
                .create()

            contentView.findViewById<View>(R.id.close).setOnClickListener { alertDialog.dismiss() }
            contentView.findViewById<View>(R.id.video).setOnClickListener {
                alertDialog.dismiss()
                isVideo = true
                prepareShare(socialMedia)
            }
            contentView.findViewById<View>(R.id.picture).setOnClickListener {
                alertDialog.dismiss()
                isVideo = false
                prepareShare(socialMedia)
            }

            alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            alertDialog.show()
        } else {
            prepareShare(socialMedia)
        }
    }

    private fun dispatchShare(socialMedia: SocialMedia) {
        // Gallery saves go through the storage permission path; every other target opens a share
        // intent.
        if (socialMedia == SocialMedia.GALLERY) {
            requestStoragePermission()
        } else {
            launchShareIntent(socialMedia)
        }
    }

    /**
     * Only Facebook and Instagram shares are tracked; other targets send no event.
     */
    private fun trackShareEvent(socialMedia: SocialMedia) {
        when (socialMedia) {
            SocialMedia.FACEBOOK -> Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_SHARE_FACEBOOK"))
            SocialMedia.INSTAGRAM -> Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_SHARE_INSTAGRAM"))
            else -> {
            }
        }
    }

    private fun loadRelatedWorks() {
        // Without a network the related section stays as laid out, since its views are never
        // shown.
        if (!isNetworkConnected(this)) {
            return
        }
        val related = arrayOf(
            findViewById<TextView>(R.id.mayLike),
            findViewById<Button>(R.id.more)
        )
        related.forEach {
            it.visibility = View.VISIBLE
        }
        // Requires the work to have a theme or category key; a null key throws here.
        val data = AppDatabase.getInstance(this).workDao().findByKey(work.themeOrCategoryKey!!)
        val observer = object : Observer<List<Work>> {
            override fun onChanged(list: List<Work>) {
                // The observer removes itself after the first non-null list, so later database
                // changes do not reshuffle the thumbnails.
                if (list == null) return
                Collections.shuffle(list)
                // The current work is dropped after shuffling, so the picks are random and never
                // include the work being shown.
                val options = list.filter { it.id != work.id }

                val badges = arrayOf(
                    findViewById<ImageView>(R.id.badge1),
                    findViewById(R.id.badge2),
                    findViewById(R.id.badge3),
                    findViewById(R.id.badge4)
                )
                val isPurchased = UserAgent.getInstance(applicationContext).isSubscribe()
                // At most four thumbnails are filled; with two other works, only im1 and im2 are
                // set up, and the rest keep their layout visibility.
                val imageViews = arrayOf(
                    findViewById<SimpleDraweeView>(R.id.im1),
                    findViewById(R.id.im2),
                    findViewById(R.id.im3),
                    findViewById(R.id.im4)
                ).take(min(4, options.size))

                imageViews.forEachIndexed { index, view ->
                    val work = options[index]
                    // A work is open when its access flag is 0 or the user subscribes; a locked
                    // one shows its badge and leads to the subscribe screen.
                    val unlock = work.accessFlag == 0 || isPurchased
                    view.setOnClickListener {
                        if (unlock) {
                            finishOnStop = true
                            mayLikeWorkName = options[index].name
                            ColorActivity.show(this@ShareActivity, options[index])
                        } else {
                            SubscribeActivity.show(this@ShareActivity)
                        }
                    }
                    view.visibility = View.VISIBLE
                    badges[index].visibility = if (unlock) View.GONE else View.VISIBLE
                    view.setImageURI(Uri.parse(work.thumbUri()))
                }

                data.removeObserver(this)
            }
        }
        data.observe(this, observer)
    }

    fun exportVideoForShare(socialMedia: SocialMedia) {
        // The processing dialog cannot be closed by an outside touch, and the key listener
        // consumes Back so the dialog stays up during the encode.
        val contentView = layoutInflater.inflate(R.layout.dialog_processing, null)
        val alertDialog = AlertDialog.Builder(this, R.style.Dialog)
            .setView(contentView)
            .create()

        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        val progress = contentView.findViewById<ProgressBar>(R.id.progress)
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        alertDialog.show()

        // The bar's maximum is read on the UI thread before the worker starts; progress is that
        // maximum times the fraction, so with 100 and 0.37 the bar shows 37.
        val max = progress.max
        thread {
            try {
                videoFile = createTempShareFile(".mp4")
                // The providers run on the worker thread and open their streams through the
                // application context.
                val context = applicationContext
                // Videos are encoded at 640, no matter what export size is saved for images.
                encodeVideo(context, videoFile!!, 640, object : VideoResourceProvider {
                        override fun outlineInputStream(): InputStream
                                = work.artUri!!.toUri().openStream(context)

                        override fun configInputStream(): InputStream
                                = work.configUri!!.toUri().openStream(context).cipher()

                        override fun indexInputStream(): InputStream
                                = work.indexUri!!.toUri().openStream(context).cipher().webpStreamCompat()

                        override fun fixMinRadius(): Boolean = work.fixMinRadius

                        override fun paintTextureInputStream(): InputStream?
                                = work.colorUri?.let { it.toUri().openStream(context) }

                        override fun operateOrder(): List<Int> {
                            val list = ArrayList<Int>()
                            work.operateOrder!!.split(",").forEach {
                                val color = "${it}00".toInt(16)
                                list.add(color)
                            }
                            return list
                        }

                        override fun changeColors(): Map<Int, Int>
                                = work.changeColors()

                        override fun waterMark(): Bitmap? {
                            // Same rules as the image watermark, but with the small artwork and 16
                            // px text; a null result means no watermark is added.
                            val watermark = if (systemPreferences(context).getBoolean(getString(R.string.key_remove_watermark), false)) {
                                null
                            } else {
                                val options = BitmapFactory.Options()
                                options.inMutable = true
                                val bitmap = BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.share_img_watermark_small, options
                                )
                                if (bitmap != null) {
                                    val customText = if (UserAgent.getInstance(context).isSubscribe()) {
                                        defaultPreferences(context).getString(getString(R.string.key_custom_text), null)
                                    } else null
                                    if (customText != null) {
                                        bitmap.eraseColor(Color.TRANSPARENT)
                                        val watermarkCanvas = Canvas(bitmap)
                                        val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                                        watermarkPaint.color = Color.BLACK
                                        watermarkPaint.textAlign = Paint.Align.CENTER
                                        watermarkPaint.textSize = 16f

                                        val watermarkBgDrawable = ContextCompat.getDrawable(context, R.drawable.bg_setting_custom_text)!!
                                        watermarkBgDrawable.setBounds(0, 0, bitmap.width, bitmap.height)
                                        watermarkBgDrawable.draw(watermarkCanvas)

                                        watermarkCanvas.drawText(customText, bitmap.width / 2f, bitmap.height / 1.6f, watermarkPaint)
                                        watermarkCanvas.setBitmap(null)
                                    }
                                }
                                bitmap
                            }

                            return watermark
                        }

                        // As many ending frames as there are nopaint_watermark_NN drawables.
                        override fun endingFramesCount(): Int = generateSequence(0) { it + 1 }.takeWhile {
                            resources.getIdentifier(String.format("nopaint_watermark_%02d", it), "drawable", packageName) != 0
                        }.count()

                        override fun endingFrame(index: Int): Bitmap
                                = BitmapFactory.decodeResource(resources,
                            resources.getIdentifier(String.format("nopaint_watermark_%02d", index),
                                "drawable", packageName))
                    }, object : VideoEncodeCallback {
                        override fun onProcessChange(process: Float) {
                            runOnUiThread {
                                progress.progress = (max * process).toInt()
                            }
                        }

                    })
                // Sharing starts only after a successful encode, and always on the UI thread.
                runOnUiThread {
                    dispatchShare(socialMedia)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The unfinished video is dropped, so the next share exports it again.
                videoFile?.delete()
                videoFile = null
            } finally {
                // The dialog is closed whether the encode succeeded or failed.
                runOnUiThread { alertDialog.dismiss() }
            }
        }
    }

    fun saveToGallery() {
        try {
            // From API 29 the copy goes to the gallery through MediaStore, which needs no permission.
            if (Build.VERSION.SDK_INT >= 29) {
                copyToGallery(this, (if (isVideo) videoFile else imageFile)!!, isVideo)
                Toast.makeText(this, R.string.save_successfully, Toast.LENGTH_SHORT).show()
                return
            }
            // Below API 29 the file is copied to a new share destination; copyTo without overwrite
            // throws if that file already exists, which ends in the failure toast.
            val destFile = newShareFile(this, if (isVideo) ".mp4" else ".jpg")
            if (isVideo) {
                videoFile
            } else {
                imageFile
            }!!.copyTo(destFile)
            logi("save2Gallery path: ${destFile.absolutePath}")

            // The scan broadcast makes the copied file show up in gallery apps.
            val share = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            share.data = Uri.fromFile(destFile)
            sendBroadcast(share)

            Toast.makeText(
                this@ShareActivity, R.string.save_successfully, Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            Toast.makeText(this@ShareActivity, R.string.save_failed, Toast.LENGTH_SHORT).show()
        }
    }

    fun prepareShare(socialMedia: SocialMedia) {
        // A cached file is dispatched at once; otherwise the export path dispatches by itself
        // after it finishes.
        var prepared = true
        // Video export starts here and dispatches from its own worker thread when it completes.
        if (isVideo) {
            if (videoFile == null) {
                prepared = false
                exportForShare(socialMedia)
            }
        } else {
            if (imageFile == null) {
                prepared = false
                // The image dialog, like the video one, ignores outside touches and the Back key.
                val contentView = layoutInflater.inflate(R.layout.dialog_processing2, null)
                val alertDialog = AlertDialog.Builder(this, R.style.Dialog)
                    .setView(contentView)
                    .create()

                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
                alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                alertDialog.show()

                thread {
                    try {
                        exportImage()
                        runOnUiThread {
                            dispatchShare(socialMedia)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A missing file resets the work's remote state and saves it. No share is
                        // dispatched on any failure, and the unfinished image is dropped.
                        imageFile?.delete()
                        imageFile = null
                        if (e is FileNotFoundException) {
                            work.resetRemote()
                            AppDatabase.getInstance(this).workDao().update(work)
                        }
                    } finally {
                        // The dismiss is posted only while the activity is alive, so a closed
                        // window is never touched.
                        if (!isFinishOrDestroyed(this)) {
                            window.decorView.post {
                                runOnUiThread { alertDialog.dismiss() }
                            }
                        }
                    }
                }
            }
        }
        if (prepared) {
            dispatchShare(socialMedia)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Every share button goes through the format choice, which may set isVideo before
            // preparing the file.
            R.id.gallery -> {
                chooseShareFormat(SocialMedia.GALLERY)
            }
            R.id.more -> {
                // Leaving for the catalog finishes this screen once it stops.
                finishOnStop = true
                val category = work.category
                if (category.isNullOrEmpty()) {
                    MoreActivity.showMoreThemes(this)
                } else {
                    // Maps a few hyphenated category ids to display titles; any other category is
                    // passed to MoreActivity unchanged.
                    val key = mapOf(
                        "Holiday-Seasons" to "Holiday & Seasons",
                        "Flower-Plant" to "Flower & Plant",
                        "Kids-Time" to "Kids Time"
                    )[category] ?: category
                    MoreActivity.show(this, key)
                }
            }
            R.id.share -> {
                // The share hashtag is copied to the clipboard first, so it can be pasted into the
                // target app.
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("share", getString(R.string.share_hash_tag))
                clipboard.setPrimaryClip(clip)
                chooseShareFormat(SocialMedia.COMMON)
            }
            R.id.home -> {
                // Marks that the user is going back home before MainActivity is started.
                MainActivity.setBackHome(true)
                startActivity(Intent(this, MainActivity::class.java))
            }
            else -> super.onClick(view)
        }
    }

    companion object Launcher {
        /**
         * Opens the share screen for the work with this id; refresh set to true drops the work's
         * cached image in onCreate.
         */
        fun start(context: Context, id: Long, refresh: Boolean = false) {
            context.startActivity(Intent(context, ShareActivity::class.java)
                    .putExtra("EXTRA_ID", id)
                    .putExtra("EXTRA_REFRESH", refresh))
        }
    }
}

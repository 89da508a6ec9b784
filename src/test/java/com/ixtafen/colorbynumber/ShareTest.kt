/*
 * Follows a fully coloured flower_1 to the share screen and checks what can be done from there:
 * the time-lapse preview, related works, the More link, saving a picture or video to MediaStore,
 * and sending through the chooser. Writes to the gallery are caught by registering output streams
 * on Robolectric's content resolver. Shares are read from the intents that Host records in
 * host.external. Exports run in the background, so tests wait on a toast or an outgoing intent
 * with long runUntil limits.
 */
package com.ixtafen.colorbynumber

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.ixtafen.nopaint.FillAreaAnimateDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareTest {
    private val host = Host()

    /** Colours flower_1 to the end and follows the celebration to the share screen. */
    private fun share(): ShareActivity {
        val color = host.openWork("flower_1")
        host.colourAll(color)
        // Colouring the last area shows the celebration animation, and tapping it moves on to
        // ShareActivity.
        assertEquals(View.VISIBLE, color.binding.animationView.visibility)
        color.onClick(color.binding.animationView)
        assertTrue(host.runUntil { host.top is ShareActivity })
        host.draw()
        // Drawing and two seconds of passing time let the share screen's preview start before the
        // tests read it.
        host.pass(2000)
        return host.top as ShareActivity
    }

    private fun ShareActivity.choose(button: Int, format: Int) {
        onClick(findViewById(button))
        ShadowDialog.getLatestDialog().findViewById<View>(format).performClick()
        // Waits up to ten seconds for either a toast or an outgoing intent, whichever the chosen
        // action ends with; the result of the wait is not checked here.
        host.runUntil(10000) { ShadowToast.getLatestToast() != null || host.external.isNotEmpty() }
    }

    @Test
    fun theFinishedPictureLeadsToTheTimeLapseAndHome() {
        val share = share()
        val preview: Drawable = share.findViewById<SimpleDraweeView>(R.id.im).background
        assertTrue(preview is FillAreaAnimateDrawable)
        // stopped and started again, the time-lapse goes on
        val animation = preview as FillAreaAnimateDrawable
        assertTrue(animation.isRunning)
        animation.stop()
        animation.start()
        host.idle(500)
        assertTrue(animation.isRunning)
        share.onClick(share.findViewById(R.id.home))
        assertTrue(host.runUntil { host.top is MainActivity })
    }

    @Test
    fun aRelatedWorkOpensItsScreen() {
        val share = share()
        // A visible badge marks a locked related work, which leads to the plans instead of the
        // colouring screen.
        val locked = share.findViewById<View>(R.id.badge1).visibility == View.VISIBLE
        share.findViewById<View>(R.id.im1).performClick()
        assertTrue(host.runUntil { if (locked) host.top is SubscribeActivity else host.stack.any { it.get() is ColorActivity } })
    }

    @Test
    fun moreOpensTheThemesPageOfTheWorksTheme() {
        val share = share()
        share.onClick(share.findViewById(R.id.more))
        assertTrue(host.runUntil { host.top is MoreActivity })
        host.idle(500)
        // More replaces the share screen rather than opening above it.
        assertTrue(host.stack.none { it.get() is ShareActivity })
        val pager = host.top!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        assertEquals(share.getString(R.string.theme), pager.adapter!!.getPageTitle(pager.currentItem).toString())
    }

    /** What the share screen writes to the gallery's collection, through MediaStore. */
    private fun gallery(share: ShareActivity, collection: Uri) = ByteArrayOutputStream().also {
        // Captures what is written to the row with id 1 of that collection, where the share
        // screen's single insert is expected to go.
        shadowOf(share.contentResolver).registerOutputStream(Uri.parse("$collection/1"), it)
    }

    @Test
    fun saveImageWritesThePictureAtTheExportSizeToTheGallery() {
        val share = share()
        // The export size is set before saving so the picture comes out 640 wide.
        systemPreferences(share).edit().putInt(share.getString(R.string.key_export_size), 640).apply()
        val saved = gallery(share, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        share.choose(R.id.gallery, R.id.picture)
        assertEquals(share.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast())
        val values = shadowOf(share.contentResolver).insertStatements.single().contentValues
        assertEquals("Pictures/" + share.getString(R.string.app_name), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(640, picture.width)
        // Pixel (320, 100) must be dark, which holds only if the outline was scaled with the
        // picture.
        assertTrue("the outline is scaled to the picture", android.graphics.Color.red(picture.getPixel(320, 100)) < 80)
    }

    @Test
    fun exportVideoEncodesTheTimeLapseAndSavesIt() {
        val share = share()
        val saved = gallery(share, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        share.onClick(share.findViewById(R.id.gallery))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.video).performClick()
        val progress = ShadowDialog.getLatestDialog()
        // Video encoding may take long, so the wait allows two minutes.
        assertTrue(host.runUntil(120000) { ShadowToast.getLatestToast() != null })
        assertEquals(share.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast())
        assertFalse(progress.isShowing)
        // Bytes 4 to 7 of an MP4 file hold the ftyp box type.
        assertEquals("ftyp", String(saved.toByteArray(), 4, 4))
    }

    @Test
    fun anExportThatFailedIsMadeAgainForTheNextShare() {
        val share = share()
        val archive = java.io.File(com.ixtafen.colorbynumber.data.workDataDir(share), "flower_1")
        val aside = java.io.File(archive.path + ".aside")
        // With the work's archive moved aside, neither the picture nor the video share can be
        // made, so no intent leaves the app.
        assertTrue(archive.renameTo(aside))
        for (format in listOf(R.id.picture, R.id.video)) {
            share.onClick(share.findViewById(R.id.share))
            ShadowDialog.getLatestDialog().findViewById<View>(format).performClick()
            host.pass(1000)
        }
        assertTrue(host.external.isEmpty())
        assertTrue(aside.renameTo(archive))
        // Once the archive is back, each format must be exported again rather than reusing the
        // failed attempt.
        for (format in listOf(R.id.picture, R.id.video)) {
            host.external.clear()
            share.onClick(share.findViewById(R.id.share))
            ShadowDialog.getLatestDialog().findViewById<View>(format).performClick()
            assertTrue(host.runUntil(120000) { host.external.isNotEmpty() })
            val sent = host.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // The shared URI's last segment names a non-empty file in the JVM's temporary
            // directory.
            assertTrue(java.io.File(System.getProperty("java.io.tmpdir"), sent.lastPathSegment!!).length() > 0)
        }
    }

    @Test
    fun shareSendsThePictureThroughTheChooser() {
        val share = share()
        share.choose(R.id.share, R.id.picture)
        val sent = host.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", sent.type)
        // The stream is a content URI under the app's authority and its share path.
        assertTrue(sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://" + share.getString(R.string.authorities) + "/share/"))
    }
}

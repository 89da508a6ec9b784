package com.ixtafen.colorbynumber

import android.content.Context
import android.net.Uri
import androidx.core.util.AtomicFile
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixtafen.colorbynumber.data.workDataDir
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile

/** Appended to a thumbnail's URL (which already has a query) to ask for the small size. */
const val QUERY_THUMB_SIZE = "&size=thumb"

private const val THUMB_SIZE = 320

/**
 * Opens what a stored URI names: http(s) downloads, "zip:/<entry>" is an entry of the work
 * archive kept as filesDir/data/<entry less its extension and "-color">, "asset:///" and
 * "file:///android_asset/" are bundled assets, and anything else goes to the content resolver.
 */
fun Uri.openStream(context: Context): InputStream = when (scheme) {
    "http", "https" -> URL(toString()).openStream()
    "zip" -> {
        val entry = path!!.substring(1)
        val zip = ZipFile(File(workDataDir(context), entry.substring(0, entry.lastIndexOf('.')).replace("-color", "")))
        object : java.io.FilterInputStream(zip.getInputStream(zip.getEntry(entry) ?: throw java.io.FileNotFoundException(entry))) {
            override fun close() {
                super.close()
                zip.close()
            }
        }
    }
    "asset" -> context.assets.open(path!!.substring(1))
    "file" -> if (path!!.startsWith("/android_asset/")) context.assets.open(path!!.substring(15)) else File(path!!).inputStream()
    else -> context.contentResolver.openInputStream(this)!!
}

/** The work files keep their config and index gzipped. */
fun cipher(input: InputStream): InputStream = GZIPInputStream(input)

@JvmName("cipherOf")
fun InputStream.cipher() = cipher(this)

/** Every Android version this app runs on decodes the index WebP as it is. */
fun InputStream.webpStreamCompat() = this

/** A stored URI: a plain file path when file is true. */
fun String.toUri(file: Boolean = false): Uri = if (file) Uri.fromFile(File(this)) else Uri.parse(this)

fun toUri(s: String) = s.toUri()

/** Loads uri into the view, at thumbnail size unless thumb is false. */
fun SimpleDraweeView.setImageUri(uri: Uri, thumb: Boolean = true) {
    val request = ImageRequestBuilder.newBuilderWithSource(uri)
    if (thumb) request.resizeOptions = ResizeOptions(THUMB_SIZE, THUMB_SIZE)
    setImageRequest(request.build())
}

fun setImageUri(view: SimpleDraweeView, uri: Uri) = view.setImageUri(uri)

/** Writes the file through block: all of it, or on an error nothing. */
fun use(file: AtomicFile, block: (FileOutputStream) -> Unit) {
    val out = file.startWrite()
    try {
        block(out)
        file.finishWrite(out)
    } catch (e: Exception) {
        file.failWrite(out)
        throw e
    }
}

/** A switch to rewrite the catalogue even when the server's copy is not newer; off in this build. */
fun getUpdateConfigAnyWay() = false

/** A new file for the gallery, in the public Pictures folder. */
fun newShareFile(context: Context, extension: String): File {
    val dir = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name))
    dir.mkdirs()
    return File(dir, "${System.currentTimeMillis()}$extension")
}

/** Copies a finished picture or video into the gallery through MediaStore, under Pictures/app name. */
@androidx.annotation.RequiresApi(29)
fun copyToGallery(context: Context, file: File, video: Boolean) {
    val values = android.content.ContentValues().apply {
        put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.${file.extension}")
        put(android.provider.MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
        put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name))
    }
    val collection = if (video) android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI else android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val uri = context.contentResolver.insert(collection, values)!!
    context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
}

/*
 * Repoints a downloaded work at the csv, svg and webp entries named after it. It reads the first
 * line of the deciphered config to detect a color texture. It then stamps the update time and
 * saves the work to the database.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.net.Uri
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Work

internal class ZipWorkSetup(val work: Work, val name: String, val context: Context) : () -> Unit {
    override fun invoke() {
        work.configUri = "zip:/$name.csv"
        work.artUri = "zip:/$name.svg"
        work.indexUri = "zip:/$name.webp"
        Uri.parse(work.configUri!!).openStream(context).cipher().use {
            val header = it.bufferedReader().readLine().split(",")
            // The eighth header column marks works that come with a color texture
            if (header.size > 7 && header[7] == "texture") {
                work.colorUri = "zip:/$name-color.webp"
            }
        }
        work.updatedAt = System.currentTimeMillis()
        AppDatabase.getInstance(context).workDao().update(work)
    }
}

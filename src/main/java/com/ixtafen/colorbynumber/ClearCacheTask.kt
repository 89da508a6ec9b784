/*
 * Clears cached work data on a worker thread. It resets the remote state of every Work row whose
 * name matches a non-hidden entry in the work data directory, saves them in one batch and deletes
 * the directory. Whatever the outcome, it posts back through the given Handler to show a
 * completion toast and dismiss the progress dialog.
 */
package com.ixtafen.colorbynumber

import android.os.Handler
import android.os.SystemClock
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.resetRemote
import com.ixtafen.colorbynumber.data.workDataDir
import kotlin.math.max

class ClearCacheTask(private val activity: FragmentActivity, private val handler: Handler, private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        val start = SystemClock.elapsedRealtime()
        try {
            val filesDir = workDataDir(activity)
            val works = ArrayList<Work>()

            val workDao = AppDatabase.getInstance(activity).workDao()
            // The filter only walks the entries and gathers rows as a side effect; returning false
            // keeps the resulting array empty.
            filesDir.listFiles { file ->
                if (!file.name.startsWith(".")) {
                    works += workDao.findByNameNoLimit(file.name).onEach {
                        it.resetRemote()
                    }
                }
                return@listFiles false
            }
            // The directory is deleted only when at least one row matched, so a directory whose
            // names match no Work is left on disk.
            if (works.isNotEmpty()) {
                workDao.updateAll(works)
                filesDir.deleteRecursively()
                logi("clear cache batch update ${works.size}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Keep the progress dialog visible for at least 500 ms
            handler.postDelayed({
                // The delay is 500 ms minus the elapsed time, floored at zero: 120 ms of clearing
                // waits 380 ms, while 700 ms runs it at once.
                showClearComplete(activity, dialog)
            }, max(500 - (SystemClock.elapsedRealtime() - start), 0L))
        }
    }

    private fun showClearComplete(context: FragmentActivity, dialog: AlertDialog) {
        Toast.makeText(context, R.string.clear_complete, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}

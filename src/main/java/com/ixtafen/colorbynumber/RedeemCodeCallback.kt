/*
 * Applies a code entered in the redemption dialog. Codes 1 to 3 mark the user as subscribed with a
 * weekly, monthly or yearly item. Codes 4 to 9 add a fixed number of hints to the stored count.
 * Any other code only shows a not-found toast.
 */
package com.ixtafen.colorbynumber

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity

class RedeemCodeCallback(private val activity: FragmentActivity, private val dialog: AlertDialog) : (String) -> Unit {

    override fun invoke(code: String) {
        redeem(code)
    }

    private fun redeem(code: String) {
        // Only the hint branch dismisses the dialog; after a subscription code the dialog stays
        // open.
        if(code in arrayOf("1","2","3")){
            val map = mapOf("1" to "weekly","2" to "monthly","3" to "yearly")
            UserAgent.getInstance(activity).setSubscribe(true)
            val realCode = map[code] ?: error("")
            UserAgent.getInstance(activity).setSubscribeItem(realCode)
            Toast.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show()
        }else if(code in arrayOf("6","7","8","9","4","5")){
            val map = mapOf("6" to 10,"7" to 80,"8" to 200,"9" to 500,"4" to 10,"5" to 20)
            val sp = activity.defaultPreferences()
            // The count defaults to 3 when never stored, so code 7 on a fresh install stores 3 +
            // 80 = 83.
            val count = sp.getInt("hints", 3)
            sp.edit {
                putInt("hints", count + (map[code] ?: error("")))
            }
            dialog.dismiss()
            Toast.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show()
        }else{
            Toast.makeText(activity, "该商品不存在", Toast.LENGTH_SHORT).show()
        }
    }
}

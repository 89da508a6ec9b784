/*
 * Shows one online config entry as a row in the debugger list and lets the user inspect, copy or
 * override it. The row shows the entry's name, its value and a source label taken from
 * sourceLevel. A tap opens a detail dialog and copies the value to the clipboard, and a long press
 * opens an edit dialog. Edits never touch the StateValue itself: they go into
 * DebuggerDataManager.POOL under the key prefixed with "config_".
 */
package com.ixtafen.config.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixtafen.analytics.config.R
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.RecyclerItem
import com.ixtafen.pool.StateValue
import org.json.JSONObject

internal class DebuggerConfigInfo2(var value: StateValue<String, Any>) : RecyclerItem(null), View.OnClickListener {
    init {
        // Editing is allowed only while Debugger.debugConfig holds true; a null or false value
        // shows a message dialog instead.
        setOnLongClick {
            val context = it.context
            if (Debugger.debugConfig?.value == true) {
                val editText = LayoutInflater.from(context).inflate(
                    R.layout.debugger_conifg_edit_dialog,
                    null
                ) as EditText
                editText.setText(value.asString())

                // The value at the moment the dialog opens is kept, so confirming without a real
                // change writes nothing: for example, original "5" and input " 5 " trim to equal
                // strings and skip the write.
                val originalValue = value.asString()
                AlertDialog.Builder(context)
                    .setTitle("修改在线参数值-重启后生效")
                    .setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("修改") { _, _ ->
                        val newValue = editText.text.toString().trim()
                        if (newValue != originalValue) {
                            DebuggerDataManager.POOL["config_${value.key}"] = newValue
                        }
                    }
                    .show()
            } else {
                AlertDialog.Builder(context).setMessage("需先开启\"修改在线参数\"方可修改").show()
            }
        }
    }

    /**
     * Two items are equal when their keys match, and an item also equals a bare String holding its
     * key, so a list can be searched by key string.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is String -> value.key == other
            is DebuggerConfigInfo2 -> {
                value.key == other.value.key
            }
            else -> {
                false
            }
        }
    }

    override val viewType: Int
        get() = 1

    override fun onBindView(itemView: View) {
        // Left padding grows with nesting depth, using the right padding as the unit: paddingRight
        // 16 with deep 1 gives a left padding of 32.
        itemView.setPadding(itemView.paddingRight * (deep + 1), 0, itemView.paddingRight, 0)
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
        val content = itemView.findViewById<TextView>(R.id.content)
        // Falls back to the quoted raw key when descMap has no entry for it.
        content.text = "${Debugger.descMap[value.key]?.name ?: "\"${value.key}\""}:"
        // Bands are checked in order, so each level takes the first band it fits: 150 gets the
        // second label, 300 the third and 301 the last.
        val sourceName = when {
            value.sourceLevel <= 100 -> "(默认值)"
            value.sourceLevel <= 200 -> "(上次值)"
            value.sourceLevel <= 300 -> "(服务端值)"
            else -> "(限定值)"
        }
        itemView.findViewById<TextView>(R.id.value).text = "${value.asString()}${sourceName}"
    }

    override fun onClick(v: View?) {
        // Returns early unless the clicked view's tag is this item.
        if (v?.tag != this) return
        val builder = AlertDialog.Builder(v.context)
        val msg = StringBuilder()
        msg.append("key：\t").append(value.key).append('\n')
        msg.append("值：\t").append(value.asString()).append('\n')
        msg.append("值来源：\t")
        // This dialog uses its own bands: 0 or below is the in-app default, 400 falls in the
        // server-limited band, and anything above 500 gets the debug-limited label.
        when {
            value.sourceLevel <= 0 -> msg.append("应用内默认值")
            value.sourceLevel <= 200 -> msg.append("上次使用值")
            value.sourceLevel <= 300 -> msg.append("服务器返回值")
            value.sourceLevel <= 500 -> msg.append("服务器限定值")
            else -> msg.append("调试限定值")
        }
        msg.append('\n')
        Debugger.descMap[value.key]?.let {
            builder.setTitle(it.name)
            if (it.desc != null) {
                msg.append("说明：\t").append(it.desc).append('\n')
            }
        }
        builder.setMessage(msg.append("(值已复制到粘贴板)"))
        builder.show()
        val cm = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard receives value.toString() rather than asString().
        val clipData = ClipData.newPlainText(null, value.toString())
        cm.setPrimaryClip(clipData)
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_config, parent, false)
    }

    /**
     * An entry with a description becomes a nested object of name, value and desc under its key;
     * any other entry is stored as the plain value string.
     */
    override fun toJson(parent: JSONObject) {
        val desc = Debugger.descMap[value.key]
        if (desc != null) {
            val json = JSONObject()
            json.put("name", desc.name)
            json.put("value", value.asString())
            json.put("desc", desc.desc)
            parent.put(value.key, json)
        } else {
            parent.put(value.key, value.asString())
        }
    }
}

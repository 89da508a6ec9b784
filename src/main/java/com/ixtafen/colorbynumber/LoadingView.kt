package com.ixtafen.colorbynumber

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The small spinner that screens show while something loads. */
class LoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)

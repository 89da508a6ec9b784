package com.ixtafen.nopaint

/** A width and height in pixels, as floats for scaling. */
class Size(val width: Float, val height: Float)

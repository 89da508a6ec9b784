/*
 * Lets a list report the picked item and a subscription prompt.
 */
package com.ixtafen.colorbynumber

interface SelectCallback {
  fun onSelect(position: Int)
  fun onSubscribe()
}

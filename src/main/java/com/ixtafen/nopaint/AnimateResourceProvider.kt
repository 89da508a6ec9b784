/*
 * Interface an implementer fills with three required streams and some settings; two members have
 * defaults.
 */
package com.ixtafen.nopaint

import java.io.InputStream

interface AnimateResourceProvider {
  fun maxBitmapSize(): Int = 1440

  fun configInputStream(): InputStream

  fun indexInputStream(): InputStream

  fun outlineInputStream(): InputStream

  /**
   * Null by default, meaning no texture stream is supplied.
   */
  fun paintTextureInputStream(): InputStream? = null

  fun fixMinRadius(): Boolean

  fun changeColors(): Map<Int, Int>?

  fun operateOrder(): List<Int>
}

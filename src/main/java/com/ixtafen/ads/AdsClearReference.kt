/*
 * Resets the shared string holder to null when invoked, discarding any stored key.
 */
package com.ixtafen.ads

import kotlin.jvm.internal.Ref

internal class AdsClearReference(private val reference: Ref.ObjectRef<String?>) : () -> Unit {
    override fun invoke() {
        reference.element = null
    }
}

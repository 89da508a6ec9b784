package com.ixtafen.colorbynumber

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.facebook.soloader.SoLoader
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.NativeLoaderDelegate
import org.robolectric.Robolectric
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * App as the host runs it: no native libraries (Fresco falls back to its Java code),
 * the content stand-in serving, and the app's static state as a new process has it (Robolectric
 * keeps classes loaded between runs).
 */
class TestApp : App() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        // The host has no native libraries: loading one fails, and Fresco takes the app's own
        // fallback without native code.
        NativeLoader.initIfUninitialized(object : NativeLoaderDelegate {
            override fun loadLibrary(shortName: String, flags: Int): Boolean = throw UnsatisfiedLinkError("no native library $shortName in the host")
            override fun getLibraryPath(libName: String): String? = null
            override fun getSoSourcesVersion() = 0
        })
        Host.server
        // a kept run's data is in place before the app reads it, as on a phone
        if (Start.keep && Start.saved.isDirectory) Start.saved.copyRecursively(File(applicationInfo.dataDir), overwrite = true)
        restoreStatics()
        // a new process's lifecycle and start-up, with none of an earlier run's observers or counts
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        ProcessLifecycleOwner.get().let { owner ->
            for ((name, value) in listOf("registry" to LifecycleRegistry(owner), "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true))
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // as on a phone, the app's providers are created before it: androidx.startup's attaches ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }

    private companion object {
        val packages = listOf("com/ixtafen/colorbynumber", "com/ixtafen/nopaint", "com/inapp", "com/ixtafen/sdkx", "splash", "com/android/billingclient", "com/ixtafen/nativead", "androidx/localbroadcastmanager")
        var snapshot: List<Pair<Field, Any?>>? = null

        fun restoreStatics() {
            val saved = snapshot ?: take().also { snapshot = it }
            for ((field, value) in saved) {
                val current = field.get(null)
                when {
                    current is MutableCollection<*> -> (current as MutableCollection<Any?>).apply { clear(); addAll(value as Collection<Any?>) }
                    current is MutableMap<*, *> -> (current as MutableMap<Any?, Any?>).apply { clear(); putAll(value as Map<Any?, Any?>) }
                    current is java.util.concurrent.atomic.AtomicBoolean -> current.set(value as Boolean)
                    !Modifier.isFinal(field.modifiers) -> field.set(null, value)
                }
            }
        }

        private fun take(): List<Pair<Field, Any?>> {
            val root = File("target/classes")
            return packages.flatMap { p -> File(root, p).walk().filter { it.name.endsWith(".class") && !it.name.startsWith("R$") && it.name != "R.class" }.toList() }
                .mapNotNull { runCatching { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace('/', '.'), true, TestApp::class.java.classLoader) }.getOrNull() }
                .flatMap { it.declaredFields.filter { f -> Modifier.isStatic(f.modifiers) && !f.isSynthetic } }
                .mapNotNull { f ->
                    runCatching {
                        f.isAccessible = true
                        if (Modifier.isFinal(f.modifiers)) f.isAccessible = true
                        f to when (val v = f.get(null)) {
                            is Collection<*> -> ArrayList(v)
                            is Map<*, *> -> HashMap(v)
                            is java.util.concurrent.atomic.AtomicBoolean -> v.get()
                            else -> v
                        }
                    }.getOrNull()
                }
        }
    }
}

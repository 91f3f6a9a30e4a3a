/*
 * Finds every compiled view binding class in target/classes, inflates each through its static
 * inflate and collects one line per failure, so a single run reports all broken layouts at once.
 */
package com.rendalia.flashocr

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Each layout binding the build compiles finds its views in its layout, through its own inflate. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // The app theme is set before inflating so themed attributes in the layouts resolve.
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val names = File("target/classes/com/rendalia/flashocr/databinding").list()!!
            .filter { it.endsWith("Binding.class") }.sorted()
        val failed = names.mapNotNull { name ->
            val type = Class.forName("com.rendalia.flashocr.databinding." + name.removeSuffix(".class"))
            try {
                // Most bindings have inflate(LayoutInflater); a binding without it, as for a
                // merge-root layout, takes a parent, which a throwaway FrameLayout supplies.
                val binding = type.methods.find { it.name == "inflate" && it.parameterCount == 1 }?.invoke(null, inflater)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(activity))
                (binding as ViewBinding).root
                null
            } catch (e: Exception) {
                "${type.simpleName}: ${e.cause ?: e}"
            }
        }
        assertEquals(67, names.size) // all 68 but ActivityGoogleLoginBinding (README)
        assertEquals("", failed.joinToString("\n"))
    }
}

/*
 * Reified helpers that build an explicit Intent for activity T and run the caller's lambda on it.
 * The Context, Activity and Fragment versions then start it. Because the lambda runs before
 * launch, any flags or extras set there, such as NEW_TASK, reach the started activity.
 */
package com.rendalia.flashocr.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/*
对于Context, startActivity启动Activity时，需要指定NEW_TASK标志
 */
inline fun <reified T : Activity> Context.startActivity(action: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
        .apply(action)
    this.startActivity(intent)
}

inline fun <reified T : Activity> Activity.startActivity(action: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
        .apply(action)
    this.startActivity(intent)
}

inline fun <reified T : Activity> Fragment.startActivity(action: Intent.() -> Unit = {}) {
    // The Intent is built on lifecycleActivity but launched through the Fragment itself.
    val intent = Intent(lifecycleActivity, T::class.java)
        .apply(action)
    this.startActivity(intent)
}

inline fun <reified T : Activity> Context.createIntent(
    action: Intent.() -> Unit = {}
): Intent {
    // Same configured Intent, returned without starting anything.
    return Intent(this, T::class.java).apply(action)
}

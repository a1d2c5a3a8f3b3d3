// Stand-in written for this app: Anko's Context.startActivity<T>(vararg extras) helper.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/** Starts activity [T] with [params] as intent extras; a new task when this is not an activity. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // Unlike this stub, Anko's own startActivity adds no FLAG_ACTIVITY_NEW_TASK when the context
    // is not an activity; it passes the intent on unchanged.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    putExtras(intent, params)
    startActivity(intent)
}

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun putExtras(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for ((key, value) in params) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is ArrayList<*> -> when (value.firstOrNull()) {
                is String -> intent.putStringArrayListExtra(key, value as ArrayList<String>)
                else -> intent.putParcelableArrayListExtra(key, value as ArrayList<Parcelable>)
            }
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Unsupported extra $key=$value")
        }
    }
}

// Stand-in for the uni-app runtime that hosts UTS modules (no registry serves it): only the members
// that the module calls, doing their work on the JVM and on Android as Robolectric runs it.
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context
import java.io.File

annotation class JsonNotNull

open class UTSObject

// Keys stay in the order they were set, so a result reads back and prints as it was built.
open class UTSJSONObject : LinkedHashMap<String, Any?>() {
  fun set(key: String, value: Any?) {
    put(key, value)
  }
}

class UTSArray<T> : ArrayList<T>() {
  fun push(item: T) {
    add(item)
  }
}

fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject {
  val result = UTSJSONObject()
  pairs.forEach { result.set(it.first, it.second) }
  return result
}

object console {
  fun log(vararg items: Any?) {
    println(items.joinToString(" "))
  }
}

fun Number.toString(radix: Number): String = java.lang.Long.toString(toLong(), radix.toInt())

object UTSAndroid {
  fun getAppContext(): Context? = ActivityThread.currentApplication()

  // An absolute path stays; a relative one such as "_doc/uniapp_save/notes.db" goes under the
  // app's files folder.
  fun convert2AbsFullPath(path: String): String =
    if (File(path).isAbsolute) path else File(getAppContext()!!.filesDir, path).absolutePath
}

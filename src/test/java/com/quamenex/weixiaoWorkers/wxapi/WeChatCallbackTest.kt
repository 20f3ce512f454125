/*
 * Checks that each WeChat callback activity can be started as WeChat starts it. An explicit intent
 * names the app package and the full class name, and the package manager must resolve it to an
 * exported entry. The activity built from that entry must already be finishing after create.
 */
package com.quamenex.weixiaoWorkers.wxapi

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** WeChat starts each callback activity from its own app by its exact component name. */
@RunWith(RobolectricTestRunner::class)
class WeChatCallbackTest {
  private fun startAsWeChat(name: String) {
    val intent = Intent().setClassName("com.quamenex.weixiaoWorkers", "com.quamenex.weixiaoWorkers.wxapi.$name")
    // resolveActivity gives null when the manifest has no matching entry, so the !! fails the test
    // there.
    val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
    assertTrue(info.exported)
    val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).create().get()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun loginResultReachesWXEntryActivity() = startAsWeChat("WXEntryActivity")

  @Test
  fun payResultReachesWXPayEntryActivity() = startAsWeChat("WXPayEntryActivity")
}

// Stand-in for the uni-app host's WeChat sign-in and share callback activity. WeChat sign-in is not
// rebuilt: the activity takes the intent WeChat started it with and finishes.
package io.dcloud.feature.oauth.weixin

import android.app.Activity
import android.os.Bundle

open class AbsWXCallbackActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    finish()
  }
}

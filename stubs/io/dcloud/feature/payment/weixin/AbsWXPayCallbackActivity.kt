// Stand-in for the uni-app host's WeChat Pay callback activity. WeChat Pay is not rebuilt: the
// activity takes the intent WeChat started it with and finishes, and never reports a payment as made.
package io.dcloud.feature.payment.weixin

import android.app.Activity
import android.os.Bundle

open class AbsWXPayCallbackActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setResult(RESULT_CANCELED)
    finish()
  }
}

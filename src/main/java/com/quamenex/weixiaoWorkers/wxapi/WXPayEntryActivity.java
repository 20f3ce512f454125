/*
 * An empty activity; all of its behavior is inherited from AbsWXPayCallbackActivity.
 */
package com.quamenex.weixiaoWorkers.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity
{
}

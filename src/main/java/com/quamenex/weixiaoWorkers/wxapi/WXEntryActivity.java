/*
 * An empty activity; all of its behavior is inherited from AbsWXCallbackActivity.
 */
package com.quamenex.weixiaoWorkers.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity
{
}

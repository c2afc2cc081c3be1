/*
 * Adds nothing of its own; all behaviour comes from the Umeng WeChat callback activity.
 */
package com.selnolin.qswl_siji.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

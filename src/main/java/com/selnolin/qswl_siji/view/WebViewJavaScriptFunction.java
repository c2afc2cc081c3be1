/*
 * Declares a one-method callback that is handed a string tag.
 */
package com.selnolin.qswl_siji.view;

public interface WebViewJavaScriptFunction {


	public void onJsFunctionCalled(String tag);

}

/*
 * Declares a one-method listener that receives an integer current value and its maximum.
 */
package com.selnolin.qswl_siji.view.numsprogress;

public interface OnProgressBarListener {

	public void onProgressChange(int current, int max);
}

// Stand-in for android-wheel: wheel items for the whole numbers min..max.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter implements WheelViewAdapter {

    private final int mMin;
    private final int mMax;

    /** Index 0 is min; a max below min gives no items. */
    public NumericWheelAdapter(Context context, int min, int max) {
        mMin = min;
        mMax = max;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, mMax - mMin + 1);
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(mMin + index);
    }
}

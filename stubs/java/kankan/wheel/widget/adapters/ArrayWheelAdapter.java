// Stand-in for android-wheel: wheel items taken from an array, shown with toString().
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(mItems[index]);
    }
}

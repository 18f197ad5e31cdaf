// Stand-in for Android-PickerView's OptionsPickerView: one to three linked wheels over the lists it is given.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * The wheels here are plain Android NumberPickers, not the library's own WheelView, so their look,
 * size and scrolling are the platform's.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        if (wheel1 != null) {
            fill(wheel1, 0, texts(items1));
            wheel1.setValue(0);
            refill2();
        }
    }

    @Override
    void addWheels(LinearLayout row) {
        wheel1 = newWheel(row);
        wheel2 = newWheel(row);
        wheel3 = newWheel(row);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill2();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill3();
            }
        });
        fill(wheel1, 0, texts(items1));
        refill2();
    }

    private void refill2() {
        List<T> level2 = at(items2, wheel1.getValue());
        fill(wheel2, 0, texts(level2));
        wheel2.setValue(0);
        wheel2.setVisibility(level2.isEmpty() ? View.GONE : View.VISIBLE);
        refill3();
    }

    private void refill3() {
        List<T> level3 = at(at(items3, wheel1.getValue()), wheel2.getValue());
        fill(wheel3, 0, texts(level3));
        wheel3.setValue(0);
        wheel3.setVisibility(level3.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        if (lists == null || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}

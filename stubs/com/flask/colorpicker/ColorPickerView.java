// Stand-in for the colour picker library (com.flask.colorpicker), which no registry serves:
// a row of `density` colour swatches around the hue circle; a tap selects one, and the
// unselected swatches are dimmed.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    /**
     * No code here reads WHEEL_TYPE, so the flower and circle styles look the same in this stub,
     * unlike the library, which draws a different wheel for each.
     */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        selectedColor = initialColor;
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    showSelection();
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, 120, 1f));
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            swatch.setAlpha((Integer) swatch.getTag() == selectedColor ? 1f : 0.35f);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}

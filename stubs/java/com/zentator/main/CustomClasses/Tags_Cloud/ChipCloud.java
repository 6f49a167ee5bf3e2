package com.zentator.main.CustomClasses.Tags_Cloud;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ChipCloud library the project copied in, which no registry serves: written here
 * with only the members the app calls.
 *
 * A cloud of toggle chips added to a container (a FlexboxLayout, which wraps them onto rows).
 * Chips are indexed in the order they were added. A tap toggles a chip and reports it to the
 * listener with userClick true; setChecked reports with userClick false.
 */
public class ChipCloud {

    /**
     * multi: any number of chips may be checked at once.
     */
    public enum SelectMode {
        multi
    }

    public interface ChipListener {
        void chipCheckedChange(int index, boolean checked, boolean userClick);
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;
    private final List<TextView> chips = new ArrayList<>();
    private final List<Boolean> checked = new ArrayList<>();
    private ChipListener listener;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void setListener(ChipListener listener) {
        this.listener = listener;
    }

    public void addChip(String label) {
        final int index = chips.size();
        TextView chip = new TextView(context);
        chip.setText(label);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setPadding(dp(14), dp(6), dp(14), dp(6));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        chip.setLayoutParams(params);
        chip.setOnClickListener(v -> {
            boolean nowChecked = !checked.get(index);
            show(index, nowChecked);
            if (listener != null) {
                listener.chipCheckedChange(index, nowChecked, true);
            }
        });
        chips.add(chip);
        checked.add(false);
        show(index, false);
        layout.addView(chip);
    }

    /**
     * Checks the chip at index; an index with no chip throws IndexOutOfBoundsException.
     */
    public void setChecked(int index) {
        show(index, true);
        if (listener != null) {
            listener.chipCheckedChange(index, true, false);
        }
    }

    private void show(int index, boolean isChecked) {
        TextView chip = chips.get(index);
        checked.set(index, isChecked);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(isChecked ? config.checkedChipColor : config.uncheckedChipColor);
        chip.setBackground(background);
        chip.setTextColor(isChecked ? config.checkedTextColor : config.uncheckedTextColor);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}

package com.zentator.main.CustomClasses.Tags_Cloud;

import android.graphics.Color;

/**
 * Part of the ChipCloud stand-in (see ChipCloud).
 *
 * How the chips of a ChipCloud behave and look. Each setter returns the config, so calls can be
 * chained.
 */
public class ChipCloudConfig {

    /**
     * Never read here: chips always toggle alone, as in ChipCloud's multi mode.
     */
    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    int checkedChipColor = Color.parseColor("#0079da");
    int checkedTextColor = Color.WHITE;
    int uncheckedChipColor = Color.parseColor("#e0e0e0");
    int uncheckedTextColor = Color.BLACK;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        this.checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        this.checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        this.uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        this.uncheckedTextColor = color;
        return this;
    }
}

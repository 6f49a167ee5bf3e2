package com.zentator.main.CustomClasses.CustomSparkButton;

import android.widget.ImageView;

/**
 * Part of the SparkButton stand-in (see SparkButton).
 *
 * Told when the user taps a SparkButton, with the state the tap left it in.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);
}

/*
 * Debounces typing in AddinFactActivity's edit text. Each change cancels the pending
 * input_finish_checker. After each non-empty change the checker is posted again, delay ms later,
 * so it runs only once typing pauses for that long. Changes also centre the text, hide the image
 * row when both images exist, and scale the font by length.
 */
package com.zentator.qz.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

class EditTextWatcher implements TextWatcher {
    final AddinFactActivity owner;

    EditTextWatcher(AddinFactActivity activity) {
        owner = activity;
    }

    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            // Stores the time of this edit on the owner before reposting the checker.
            owner.last_text_edit = System.currentTimeMillis();
            // Empty text posts nothing, so clearing the field leaves no check pending.
            owner.handler.postDelayed(owner.input_finish_checker, (long) owner.delay);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs before afterTextChanged, so at most one checker is queued per edit.
        owner.handler.removeCallbacks(owner.input_finish_checker);
        if (charSequence.length() > 0) {
            owner.editText.setGravity(Gravity.CENTER);
        }
        // The image row is hidden only once both gridImg and mainImg are set.
        if (owner.addImagesLinear.getVisibility() == View.VISIBLE) {
            if (owner.gridImg != null && owner.mainImg != null) {
                owner.addImagesLinear.setVisibility(View.GONE);
            }
        }
        // Shrink the font as the text gets longer
        if (charSequence.length() < 10) {
            owner.editText.setTextSize(40);
        } else if (charSequence.length() < 20) {
            owner.editText.setTextSize(35);
        } else if (charSequence.length() < 30) {
            owner.editText.setTextSize(25);
        } else if (charSequence.length() < 40) {
            owner.editText.setTextSize(20);
        } else {
            // For example, 45 characters falls through every branch to 15; 15 characters gives 35.
            owner.editText.setTextSize(15);
        }
    }
}

/*
 * Supplies a dialog fragment that builds a ThemedDialog with the same BottomDialogTheme style as
 * BottomDialogFragment; dismiss only delegates to the base class.
 */
package com.zentator.qz.comments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.zentator.main.CustomClasses.ThemedDialog;
import com.zentator.main.R;

import java.util.Objects;

public class ThemedDialogFragment extends AppCompatDialogFragment {
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws NullPointerException when called while detached from a context.
        return new ThemedDialog(Objects.requireNonNull(getContext()), R.style.BottomDialogTheme);
    }
}

/*
 * Supplies a dialog fragment whose dialog is a BottomDialog styled with BottomDialogTheme; dismiss
 * and setCancelable only pass through to the AppCompat base class.
 */
package com.zentator.qz.comments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.zentator.main.CustomClasses.BottomDialog;
import com.zentator.main.R;

import java.util.Objects;

public class BottomDialogFragment extends AppCompatDialogFragment {
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not attached, because getContext then returns
        // null.
        return new BottomDialog(Objects.requireNonNull(getContext()), R.style.BottomDialogTheme);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

}

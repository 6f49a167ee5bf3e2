/*
 * Each call inflates the toast layout, puts the message in its text view and shows a new
 * custom-view Toast.
 */
package com.zentator.main.CustomClasses;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentator.main.R;

/**
 * Shows a short message in the app's own toast layout, 250 px above the bottom edge.
 */
public class ToastHelper {

    public void showtoast(Context context, String msg) {
        // A null context shows nothing rather than failing.
        if (context == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because a toast's view is attached only when the toast is
        // shown.
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}

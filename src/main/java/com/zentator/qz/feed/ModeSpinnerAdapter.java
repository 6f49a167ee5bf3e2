/*
 * Builds the period spinner's views from a list of strings and centres each label. The closed
 * spinner shows white 17sp text, and the open drop-down shows black text. Colours are read through
 * the TrendFragment's resources, so the fragment must be attached whenever views are created.
 */
package com.zentator.qz.feed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentator.main.R;

import java.util.List;

class ModeSpinnerAdapter extends ArrayAdapter<String> {
    final TrendFragment fragment;

    ModeSpinnerAdapter(TrendFragment fragment, Context context, int resourceId, List<String> objects)
    {
        super(context, resourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The TextView cast relies on resourceId being a layout whose root is a TextView.
        // ArrayAdapter's constructor without a text view id already requires this when it binds
        // the string.
        View v = super.getDropDownView(position, convertView, parent);
        ((TextView) v).setGravity(Gravity.CENTER);
        ((TextView) v).setTextColor(fragment.getResources()
                .getColorStateList(R.color.black));
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ((TextView) v).setGravity(Gravity.CENTER);
        ((TextView) v).setTextSize(17);
        ((TextView) v).setTextColor(fragment.getResources()
                .getColorStateList(R.color.white));
        return v;
    }

}

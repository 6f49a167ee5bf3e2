package com.zentator.qz.adapter;

import android.view.ViewTreeObserver;

// Cuts the heading down to three lines, ending it with "..."
class EllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs once after layout. The listener removes itself on its first call so that its own
     * setText cannot trigger it again.
     */
    final TimelineAdapter.ViewHolder holder;
    final TimelineAdapter this$0;

    EllipsizeListener(TimelineAdapter timelineadapter, TimelineAdapter.ViewHolder viewholder) {
        this$0 = timelineadapter;
        holder = viewholder;
    }

    @Override
    public void onGlobalLayout() {
        holder.headingTxt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Line indexes start at zero, so getLineEnd(2) is the end of the third line, and the text
        // is cut three characters before that to make room for "...".
        if(holder.headingTxt.getLineCount() > 2)
        {
            int i = holder.headingTxt.getLayout().getLineEnd(2);
            String s = holder.headingTxt.getText().subSequence(0, i-3) + "...";
            holder.headingTxt.setText(s);
        }
    }
}

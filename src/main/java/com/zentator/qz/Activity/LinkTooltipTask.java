/*
 * Shows the "Add link" tooltip on linkImg once typing has paused and the link field is still
 * empty, without stacking a second tooltip over one already showing.
 */
package com.zentator.qz.Activity;

class LinkTooltipTask implements Runnable {

    private final AddinFactActivity activity;

    LinkTooltipTask(AddinFactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With a delay of 1000, an edit at time t lets the tooltip appear from t + 500 onward.
        if (System.currentTimeMillis() > (activity.last_text_edit + activity.delay - 500))
            if (activity.shareContentUrlTxt.getText().toString().equalsIgnoreCase("")) {
                if (activity.simpleTooltip!=null)
                {
                    if (!activity.simpleTooltip.isShowing())
                    {
                        activity.showToolTip(activity.linkImg, "Add link");
                    }
                }
                else
                {
                    activity.showToolTip(activity.linkImg, "Add link");
                }
            }
    }
}

package com.zentator.qz.comments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentator.main.R;
import com.zentator.qz.feed.ReportBottomSheet;

public class OptionsBottomSheet extends BottomDialogFragment {
    View content;
    /**
     * Static, so shared by all instances; newInstance sets them and the click handlers read them.
     */
    private static String type_ = null,from,factID,footertitle;
    /**
     * Holds the report sheet shown last; it stays null until the report row is tapped with a
     * recognized from value.
     */
    public BottomDialogFragment factreportBottomsheet = null;
    public ThemedDialogFragment timelineBottomsheet = null;
    private LinearLayout reportLinear, claimcopyrightLinear, timelineLinear;
    private static boolean canredesign;
    private static Activity activity;
    /**
     * Must run after content is inflated, because the handlers set in onCreateView use these three
     * rows.
     */
    private void initViews() {
        timelineLinear    = (LinearLayout) content.findViewById(R.id.timelineLinear);
        reportLinear      = (LinearLayout) content.findViewById(R.id.reportLinear);
        claimcopyrightLinear   = (LinearLayout) content.findViewById(R.id.claimcopyrightLinear);
    }
    public static OptionsBottomSheet newInstance( Activity act, String type, String Factid,String frm, String footerTitle, boolean canRedesign) {
        OptionsBottomSheet details = new OptionsBottomSheet();
        type_ = type;
        factID = Factid;
        activity = act;
        from = frm;
        footertitle = footerTitle;
        canredesign = canRedesign;
        return details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content =   inflater.inflate(R.layout.options_layout,container);
        initViews();
        // The timeline row is made visible only for type "news" in any case; for other types it
        // keeps the visibility set in the layout.
        if (type_!= null && type_.equalsIgnoreCase("news")){
          timelineLinear.setVisibility(View.VISIBLE);
        }
        timelineLinear.setOnClickListener(v -> {
            // The timeline sheet is shown before this sheet is dismissed, so the fragment manager
            // is still reachable.
            timelineBottomsheet = TimelineSheet.newInstance(factID, activity);
            timelineBottomsheet.show(getFragmentManager(), timelineBottomsheet.getTag());
            dismiss();
        });

        claimcopyrightLinear.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setType("text/plain");
            // The mail body opens with the fact ID so the claim can be matched to the fact.
            String str = "ID:"+factID+"\nHerby attaching related legal documents to support my claim.\n\nRegards,";
            i.putExtra(Intent.EXTRA_SUBJECT, "Claim Copyright");
            i.putExtra(Intent.EXTRA_TEXT, str);
            i.setData(Uri.parse("mailto:copyright@company.example"));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            dismiss();
        });

        reportLinear.setOnClickListener(v -> {
            // Maps the caller's tag to the one ReportBottomSheet expects: READ_PAGE becomes
            // ReadFrag and TREND_FRAG becomes TrendFrag, while NotificationListFragment passes
            // through unchanged. An unrecognized tag opens no report sheet, but the sheet is still
            // dismissed.
            if(from.equalsIgnoreCase("READ_PAGE")){
                optionsBottomsheet("ReadFrag",factID,footertitle,canredesign);
            } else if (from.equalsIgnoreCase("GRIDCLICK_FRAG")){
                optionsBottomsheet("GridFrag",factID,footertitle,canredesign);
            } else if (from.equalsIgnoreCase("TOPIC_DETAILS")){
                optionsBottomsheet("TopicdetailsFrag",factID,footertitle,canredesign);
            } else if (from.equalsIgnoreCase("TREND_FRAG")){
                optionsBottomsheet("TrendFrag",factID,footertitle,canredesign);
            }else if (from.equalsIgnoreCase("NotificationListFragment")){
                factreportBottomsheet = ReportBottomSheet.newInstance("NotificationListFragment",factID,footertitle,canredesign);
                factreportBottomsheet.show(getFragmentManager(), factreportBottomsheet.getTag());
            }
            dismiss();
        });
        return content;
    }

    /**
     * Creates and shows the report sheet, keeping it in factreportBottomsheet so it stays
     * reachable from this sheet.
     */
    private void optionsBottomsheet(String frm, String fctid, String footerTitle,boolean canReDesign) {
        factreportBottomsheet = ReportBottomSheet.newInstance(frm,fctid,footerTitle,canReDesign);
        factreportBottomsheet.show(getFragmentManager(), factreportBottomsheet.getTag());
    }

}

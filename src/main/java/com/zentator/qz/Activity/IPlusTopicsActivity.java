/*
 * Lets the user pick topics and saves or discards the choice on exit. At start it snapshots the
 * stored topic list into oldList and shows the stored list in TopicAdapter2. Cancel and back both
 * write the snapshot back to preferences; cancel also sets the switch "OFF". Save sets the switch
 * "ON" and compares old and current selection flags. If they differ, or the caller asked for a
 * refresh, it clears the facts table and returns RESULT_OK with "val" = "reload".
 */
package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.R;
import com.zentator.main.Holder.TopicSelection;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.qz.adapter.TopicAdapter2;
import com.zentator.qz.data.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IPlusTopicsActivity extends Activity {

    private RecyclerView topicsRecycler;
    private LinearLayout cancelLinear, saveLinear, topicsPopupLinear, dontshowLinear;
    private AppPreferences sharedPreference;
    /**
     * Snapshot of the stored topics taken in onCreate; written back by cancel and back, and used
     * by save as the "before" state.
     */
    private List<TopicSelection> oldList = new ArrayList<>();
    FeedDatabase db = null;
    /**
     * Set from the "refresh" extra; when true, save reloads even if the selection did not change.
     */
    private boolean refresh = false;


    private void initViews() {
        topicsRecycler = findViewById(R.id.iplus_topics_Recycler);
        cancelLinear = findViewById(R.id.cancelLinear);
        saveLinear = findViewById(R.id.saveLinear);
        topicsPopupLinear = findViewById(R.id.topicsPopupLinear);
        dontshowLinear = findViewById(R.id.dontshowLinear);
    }


    /**
     * The snapshot is written after super, so leaving with back discards any selection made on
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sharedPreference != null && oldList != null)
            sharedPreference.set_I_Plustopics(oldList);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.i_plus_topics_layout);

        initViews();
        topicsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sharedPreference = new AppPreferences(this);
        db = new FeedDatabase(this);
        Intent intent = getIntent();
        // The snapshot is read before the adapter gets its own list from preferences.
        oldList = sharedPreference.get_I_Plustopics();
        topicsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sharedPreference = new AppPreferences(this);
        TopicAdapter2 topicsAdapter = new TopicAdapter2(this, sharedPreference.get_I_Plustopics());
        topicsRecycler.setAdapter(topicsAdapter);
        cancelLinear.setOnClickListener(v -> {
            sharedPreference.set_IPlusSwitch("OFF");
            sharedPreference.set_I_Plustopics(oldList);
            finish();
        });
        topicsPopupLinear.setVisibility(View.VISIBLE);
        // The "don't show" row appears only when the stored flag is "true" (any case) and the
        // "from" extra is "longpress"; otherwise it keeps its layout visibility.
        if (sharedPreference.getIplusFlag() != null && sharedPreference.getIplusFlag().equalsIgnoreCase("true") && intent.getStringExtra("from") != null && intent.getStringExtra("from").equalsIgnoreCase("longpress"))
            dontshowLinear.setVisibility(View.VISIBLE);

        if (intent.getStringExtra("refresh") != null && intent.getStringExtra("refresh").equalsIgnoreCase("true"))
            refresh = true;

        dontshowLinear.setOnClickListener(v -> {
            // Storing "false" makes the flag check above fail on later launches, so this row stays
            // at its layout visibility.
            sharedPreference.showIplusFlag("false");
            finish();
        });

        saveLinear.setOnClickListener(v -> {
            sharedPreference.set_IPlusSwitch("ON");
            List<String> oldTopics = new ArrayList<>();
            List<String> newTopics = new ArrayList<>();
            // Both lists are built by index over oldList, so the current stored list must have at
            // least oldList.size() entries, or get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < oldList.size(); i++) {
                oldTopics.add(String.valueOf((oldList.get(i)).getIsSelected()));
                newTopics.add(String.valueOf(((TopicSelection) sharedPreference.get_I_Plustopics().get(i)).getIsSelected()));
            }
            // Each flag list is sorted with its own comparator before the equals check, so the
            // result depends on those comparators' ordering.
            Collections.sort(oldTopics, new IPlusTopicsCaseInsensitiveComparator(this));
            Collections.sort(newTopics, new IPlusTopicsReverseCaseInsensitiveComparator(this));
            // Equal flags reload only if refresh is set; unequal flags always reload.
            if (oldTopics.equals(newTopics)) {
                if (refresh) {
                    // A failed delete is only printed; the reload result is still returned.
                    try {
                        db.deleteAllDbinFacts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The extra is put on the launching intent, which is then passed back as the
                    // result data.
                    getIntent().putExtra("val", "reload");
                    setResult(RESULT_OK, getIntent());
                    finish();

                } else finish();
            } else {
                try {
                    db.deleteAllDbinFacts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getIntent().putExtra("val", "reload");
                setResult(RESULT_OK, getIntent());
                finish();
            }

        });

    }

    /**
     * Calls FontUtils.setDefaultFont for four family names on every resume, not just on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");

    }
}

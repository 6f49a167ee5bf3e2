/*
 * A settings page that chooses whether the feed shows news, facts or both, which languages each
 * uses, which country codes apply to news, and which topics are selected as chips. Each tap writes
 * its choice to AppPreferences at once. The fragment keeps a baseline of flags and lists, the
 * fields with OLD or old in their names, and checkEdited compares the stored values against it to
 * turn the save bar blue or grey. Saving clears the fact table in FeedDatabase and restarts
 * MainActivity. Hiding the page unsaved restores the baseline languages and flags. onCreateView
 * must run first, and onCreateHitFlag makes setUserVisibleHint wait for it.
 */
package com.zentator.qz.feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.Tags_Cloud.FlexboxLayout;
import com.zentator.main.CustomClasses.Tags_Cloud.ChipCloud;
import com.zentator.main.CustomClasses.Tags_Cloud.ChipCloudConfig;
import com.zentator.main.Holder.TopicSelection;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.LearnLanguageAdapter;
import com.zentator.qz.adapter.NewsLanguageAdapter;
import com.zentator.qz.listeners.PlusTopicsListener;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.qz.notifiers.TopicChangeNotifier;
import com.zentator.qz.data.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Passed as this to both language adapters. Gets topic lists through onIPlusTopicsChanged, which
 * onCreateView also registers with TopicChangeNotifier.
 */
public class CustomizeFragment extends Fragment implements  PlusTopicsListener {


    /**
     * Root of the inflated layout. Every findViewById in initViews goes through it, so it must be
     * set first.
     */
    private View content;
    /* Tags*/
    FlexboxLayout flexboxDrawable;

    private RecyclerView recyclerView,newslanguage_Recycler;
    private AppPreferences sharedPreference;

    ChipCloud drawableChipCloud;
    ChipCloudConfig drawableConfig;

    private Button newsButton,factButton,indiannewsBtn,internetionalnewsBtn;
    private TextView andSymbolTxt,continueTxt;
    private LinearLayout continue_Linear,cancel_Linear;


    /**
     * Each OLD flag holds the state when the page was built and its partner holds the current
     * state. The india and international flags start false and are set only by setItems or the
     * country buttons.
     */
    private boolean newsselectionOLDFlag = false,newsSelectedFlag = false,factSelectionOLDFlag = false,factSelectedFlag = false,
            indiaSelectedOLDFlag = false,internationalselectedOLDFlag = false,indiaSelectedFlag,internationalselectedFlag;


    /**
     * onCreateHitFlag is set at the end of onCreateView. continueEnableFlag is set by checkEdited
     * and gates the save bar. saveClick is set on a save tap and stops the rollback when the page
     * is hidden.
     */
    private boolean onCreateHitFlag = false,continueEnableFlag = false,saveClick = false;

    /**
     * Debounce window for the news and fact buttons, in milliseconds.
     */
    private static final long CLICK_TIME_INTERVAL = 1000;
    /**
     * Starts at construction time, so a news or fact tap within the first second after the object
     * is created is dropped too.
     */
    private long mLastClickTime = System.currentTimeMillis();

    FeedDatabase db=null;

    /**
     * topicsList backs the chip cloud, and its indices must match chip indices. topicsOldList is
     * the topic baseline that compareLists checks.
     */
    private List<TopicSelection> topicsList =new ArrayList<>();
    private List<TopicSelection> topicsOldList =new ArrayList<>();
    /**
     * selectedList holds the names of checked chips. selectedOLDtopicsList holds the same names as
     * they were when the chips were last built.
     */
    private List<String> selectedList =new ArrayList<>(),selectedOLDtopicsList = new ArrayList<>();

    /**
     * Country codes toggled by the two country buttons. It holds whatever list preferences return,
     * is changed in place and written back with set_CountriesList.
     */
    List<String> selectedCountry_list = new ArrayList<>();
    /**
     * Baseline language lists. setUserVisibleHint writes them back into preferences when the page
     * is left unsaved.
     */
    List<String> learn_oldList = new ArrayList<>();
    List<String> news_oldList = new ArrayList<>();


    /**
     * Same test as checkEdited, but it returns the result instead of colouring the save bar, and
     * it does not restyle the fact button. setUserVisibleHint uses it to decide whether to roll
     * back.
     */
    private boolean edited() {
        boolean edit = false;

        // The news flag follows whether any news language is stored. It may drop to false only
        // while facts are on, so at least one of the two stays enabled.
        if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
            newsSelectedFlag = true;
            newsButton.setBackgroundResource(R.drawable.curved_blue_button);
            newsButton.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            if (factSelectedFlag) {
                newsSelectedFlag = false;
                newsButton.setBackgroundResource(R.drawable.curved_white_blue_border);
                newsButton.setTextColor(Color.parseColor("#C8C8C8"));
            }
        }
        // Mirror of the news rule: facts turn off only while news is on.
        if(sharedPreference.get_SelectedLearninFact_languagesList().size()>0){
            factSelectedFlag = true;
        }else{
            if (newsSelectedFlag) {
                factSelectedFlag = false;
            }
        }

        List<String> fact_lang=sharedPreference.get_SelectedLearninFact_languagesList();
        List<String> news_lang=sharedPreference.get_SelectedNewsinFact_languagesList();


        // List.equals depends on order, so all four lists are sorted case-insensitively first. For
        // example, ["hi","en"] and ["en","hi"] both become ["en","hi"] and compare equal.
        Collections.sort(learn_oldList, String::compareToIgnoreCase);
        Collections.sort(news_oldList, String::compareToIgnoreCase);
        Collections.sort(fact_lang, String::compareToIgnoreCase);
        Collections.sort(news_lang, String::compareToIgnoreCase);


        // Any single difference counts as an edit: a news, fact or country flag, the selection
        // state of a topic, either language list, or the set of checked chip names.
        if (newsselectionOLDFlag != newsSelectedFlag || factSelectionOLDFlag != factSelectedFlag ||
                indiaSelectedOLDFlag !=indiaSelectedFlag || internationalselectedOLDFlag !=internationalselectedFlag ||
                compareLists(topicsOldList,sharedPreference.get_I_Plustopics()) || !learn_oldList.equals(fact_lang) || !news_oldList.equals(news_lang) || !selectedOLDtopicsList.equals(selectedList)) {

            edit = true;
        }


        return edit;
    }



    /**
     * Binds every widget from content. It must run after inflation and before any method that
     * touches these views.
     */
    private void initViews() {

        flexboxDrawable = content.findViewById(R.id.flexbox_drawable);
        newsButton =  content.findViewById(R.id.newsButton);
        factButton =  content.findViewById(R.id.factButton);
        andSymbolTxt=content.findViewById(R.id.andSymbolTxt);
        continue_Linear=content.findViewById(R.id.continue_Linear);
        indiannewsBtn=content.findViewById(R.id.indiannewsBtn);
        internetionalnewsBtn=content.findViewById(R.id.internetionalnewsBtn);
        continueTxt=content.findViewById(R.id.continueTxt);
        recyclerView=content.findViewById(R.id.language_Recycler);
        newslanguage_Recycler=content.findViewById(R.id.newslanguage_Recycler);
        cancel_Linear=content.findViewById(R.id.cancel_Linear);

    }

    /**
     * Repaints the news and fact buttons from the current flags. While news is on, it also marks
     * the country buttons for the codes "1" and "2" that are stored. Those branches set the
     * country baseline flags too, so this method defines what counts as unchanged for countries.
     */
    private void setItems() {


        if(sharedPreference!=null){

            // This only shows the "and" text. Hiding it is left to zoomoutAnimation through
            // checkEdited.
            if (factSelectedFlag && newsSelectedFlag) {
                andSymbolTxt.setVisibility(View.VISIBLE);
            }

            if (newsSelectedFlag) {

                if(sharedPreference.get_SelectedCountrysList()!=null){
                    if(sharedPreference.get_SelectedCountrysList().contains("1")){
                        indiaSelectedOLDFlag = true;
                        indiaSelectedFlag = true;
                        indiannewsBtn.setBackgroundResource(R.drawable.curved_blue_button);
                        indiannewsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        indiannewsBtn.setSelected(true);

                      // setCompoundDrawableTintList exists only from API 23, so older devices keep
                      // the default tint.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        indiannewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(Objects.requireNonNull(getActivity()), R.color.white));
                      }

                    }

                    if(sharedPreference.get_SelectedCountrysList().contains("2")){

                        internationalselectedOLDFlag = true;
                        internationalselectedFlag = true;
                        internetionalnewsBtn.setBackgroundResource(R.drawable.curved_blue_button);
                        internetionalnewsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        internetionalnewsBtn.setSelected(true);
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        internetionalnewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(Objects.requireNonNull(getActivity()), R.color.white));
                      }

                    }
                }
            }




            // A null stored list becomes an empty one, so the country buttons can add to it.
            if (sharedPreference.get_SelectedCountrysList() != null) {
                selectedCountry_list = sharedPreference.get_SelectedCountrysList();
            }else{
                selectedCountry_list = new ArrayList<>();
            }



        }


        if (newsSelectedFlag) {
            newsButton.setBackgroundResource(R.drawable.curved_blue_button);
            newsButton.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            newsButton.setBackgroundResource(R.drawable.curved_white_blue_border);
            newsButton.setTextColor(Color.parseColor("#C8C8C8"));
        }


        if (factSelectedFlag) {
            factButton.setBackgroundResource(R.drawable.curved_blue_button);
            factButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            factButton.setBackgroundResource(R.drawable.curved_white_blue_border);
            factButton.setTextColor(Color.parseColor("#C8C8C8"));
        }


    }

    /**
     * A country chosen while news is off turns news on as the news button does, starting with
     * "en".
     */
    private void countryTurnsNewsOn() {
        if (!newsSelectedFlag) {
            newsSelectedFlag = true;
            List<String> l_news=new ArrayList<>();
            l_news.add("en");
            sharedPreference.set_SelectedNewsinFact_languagesList(l_news);
            // Rebuilds the adapters so the news language row shows the new ["en"] list.
            setLanguages();
        }
    }

    /**
     * Builds a new horizontal adapter for each language row from the lists in preferences, and
     * skips a row whose list is null. It is called after every change to the selected languages so
     * the rows show the stored state.
     */
    private void setLanguages() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        if (sharedPreference.getlearninFact_languagesList() != null) {
            Log.e("LIstt","getlearninFact_languagesList"+sharedPreference.getlearninFact_languagesList());
            recyclerView.setLayoutManager(layoutManager);
            LearnLanguageAdapter myAdapter = new LearnLanguageAdapter(getActivity(),this,sharedPreference.getlearninFact_languagesList());
            recyclerView.setAdapter(myAdapter);
        }


        if (sharedPreference.get_newsinFact_languagesList() != null) {
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager2);

            newslanguage_Recycler.setLayoutManager(layoutManager);
            NewsLanguageAdapter myAdapter2 = new NewsLanguageAdapter(getActivity(),this,  sharedPreference.get_newsinFact_languagesList());
            newslanguage_Recycler.setAdapter(myAdapter2);
        }

    }

    /**
     * Takes the baseline from preferences. When no learn selection is stored, both selections
     * default to ["en"] and are written back. The baselines are then separate copies, so later
     * edits to the stored lists leave them unchanged.
     */
    private void setOLDLists() {

        topicsList=sharedPreference.get_I_Plustopics();
        topicsOldList=sharedPreference.get_I_Plustopics();

        if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {
            learn_oldList=sharedPreference.get_SelectedLearninFact_languagesList();
            news_oldList=sharedPreference.get_SelectedNewsinFact_languagesList();

        }else{
            List<String> lear_l=new ArrayList<>();
            List<String> news_l=new ArrayList<>();
            lear_l.add("en");
            news_l.add("en");

            sharedPreference.set_SelectedLearninFact_languagesList(lear_l);
            sharedPreference.set_SelectedNewsinFact_languagesList(news_l);
            learn_oldList=new ArrayList<>(lear_l);
            news_oldList=new ArrayList<>(news_l);


        }

        Log.e("selected", "fact 2..." + sharedPreference.get_SelectedLearninFact_languagesList().toString());
        Log.e("selected", "news 2..." + sharedPreference.get_SelectedNewsinFact_languagesList().toString());


        // Sets only the news baseline here. The fact baseline flag is set in onCreateView.
        if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
            if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                newsSelectedFlag = true;
                newsselectionOLDFlag = true;
            } else {
                newsselectionOLDFlag = false;
                newsSelectedFlag = false;
            }
        }

        if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {
            if (sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {
                factSelectedFlag = true;
            } else {
                factSelectedFlag = false;
            }
        }

    }


    /**
     * Over one second, slides the news button 10 px left and the fact button 10 px right, then
     * plays the zoomin animation on the given text and shows it.
     */
    private void zoominAnimation(TextView And) {
        newsButton.animate().translationX(-10f).setDuration(1000);
        factButton.animate().translationX(10f).setDuration(1000);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomin);
        animation.reset();
        And.clearAnimation();
        And.startAnimation(animation);
        And.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses zoominAnimation: slides both buttons back to offset 0, plays zoomout and leaves the
     * text invisible, which keeps its space in the layout.
     */
    private void zoomoutAnimation(TextView And) {
        newsButton.animate().translationX(0f).setDuration(1000);
        factButton.animate().translationX(0f).setDuration(1000);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomout);
        animation.reset();
        And.clearAnimation();
        And.startAnimation(animation);
        And.setVisibility(View.INVISIBLE);
    }



    /**
     * Only the value "adapter", in any case, resyncs the news and fact flags and button colours
     * from the stored language lists. Any other value, such as the "" the buttons pass, keeps the
     * flags as the caller set them. The rest always runs: the "and" text animates on a change, and
     * the save bar state is recomputed.
     */
    public  void  checkEdited(String data) {


        if(data.equalsIgnoreCase("adapter")){

            if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                newsSelectedFlag = true;
                newsButton.setBackgroundResource(R.drawable.curved_blue_button);
                newsButton.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                if (factSelectedFlag) {
                    newsSelectedFlag = false;
                    newsButton.setBackgroundResource(R.drawable.curved_white_blue_border);
                    newsButton.setTextColor(Color.parseColor("#C8C8C8"));
                }
            }

            if(sharedPreference.get_SelectedLearninFact_languagesList().size()>0){
                factSelectedFlag = true;
                factButton.setBackgroundResource(R.drawable.curved_blue_button);
                factButton.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                if (newsSelectedFlag) {
                    factSelectedFlag = false;
                    factButton.setBackgroundResource(R.drawable.curved_white_blue_border);
                    factButton.setTextColor(Color.parseColor("#C8C8C8"));
                }
            }

        }


        if (factSelectedFlag && newsSelectedFlag)  {

            // Animating only when visibility actually changes keeps repeated calls from restarting
            // the animation.
            if (andSymbolTxt.getVisibility() == View.INVISIBLE) {
                zoominAnimation(andSymbolTxt);
            }

        } else {

            if (andSymbolTxt.getVisibility() == View.VISIBLE) {
                zoomoutAnimation(andSymbolTxt);
            }

        }

        List<String> fact_inputlang=sharedPreference.get_SelectedLearninFact_languagesList();
        List<String> news_inputlang=sharedPreference.get_SelectedNewsinFact_languagesList();



        Collections.sort(learn_oldList, String::compareToIgnoreCase);
        Collections.sort(news_oldList, String::compareToIgnoreCase);
        Collections.sort(fact_inputlang, String::compareToIgnoreCase);
        Collections.sort(news_inputlang, String::compareToIgnoreCase);


        if (newsselectionOLDFlag != newsSelectedFlag || factSelectionOLDFlag != factSelectedFlag ||
                indiaSelectedOLDFlag !=indiaSelectedFlag || internationalselectedOLDFlag !=internationalselectedFlag ||
                compareLists(topicsOldList,sharedPreference.get_I_Plustopics()) || !learn_oldList.equals(fact_inputlang) || !news_oldList.equals(news_inputlang)  || !selectedOLDtopicsList.equals(selectedList)) {

            // Blue marks the save bar as usable. continue_Linear acts only while this flag is
            // true.
            continueEnableFlag = true;
            continue_Linear.setBackgroundColor(Color.parseColor("#0079da"));

        } else {
            continueEnableFlag = false;
            continue_Linear.setBackgroundColor(Color.parseColor("#C8C8C8"));
        }

    }

    /**
     * Returns true when both lists are non-null and differ in size, or when a topic in both lists
     * under the same name has a different selected state. Null on either side returns false. For
     * example, old [A selected, B unselected] and new [A selected, B selected] return true at B.
     */
    public boolean compareLists(List<TopicSelection> templist, List<TopicSelection> list)
    {
        boolean listchanged=false;
        
        if(templist!=null && list!=null){
            
            if(templist.size()!=list.size()){
                return  true;
            }
            
            for (TopicSelection p1 : list)
            {
                for (TopicSelection p2 : templist){
                    if (p2.getName().equals(p1.getName())){
                        
                        if(p2.getIsSelected() != p1.getIsSelected()){
                            return true;
                        }
                        
                    }
                }
            }
        }




        return listchanged;
    }


    /**
     * Order matters. setOLDLists needs sharedPreference and writes the default languages. setItems
     * reads the flags that setOLDLists sets. The listeners below read the widgets that initViews
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        content = inflater.inflate(R.layout.customize_page_layout, container, false);
        initViews();
        sharedPreference = new AppPreferences(getActivity());
        db=new FeedDatabase(getActivity());
        setOLDLists();
        setItems();
        // After this, topic lists pushed through the notifier rebuild this fragment's chips.
        TopicChangeNotifier.getInstance().setOnItemAddedHandler(this::onIPlusTopicsChanged);
        topicsList=sharedPreference.get_I_Plustopics();
        setup_IPlus_Tags(topicsList);
        continueTxt.setText("SAVE");

        // Sets both the current and the baseline flag, so a freshly opened page counts as
        // unedited.
        if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
            newsselectionOLDFlag = true;
            newsSelectedFlag = true;
        }

        if (sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {
            factSelectionOLDFlag = true;
            factSelectedFlag = true;
        }

        onCreateHitFlag = true;
        // Alias for this, used inside the listener lambdas.
        CustomizeFragment md = this;


        // Toggles news. Turning it off is allowed only while facts are on. It clears the stored
        // news languages and restyles both country buttons as unselected. Turning it on starts the
        // news languages at ["en"].
        newsButton.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;

            // For example, with the last accepted tap at 5000 ms, a tap at 5600 ms is ignored and
            // the timestamp stays the same, while a tap at 6100 ms goes through.
            if (elapsedTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;



            if (md.newsSelectedFlag) {

                    if (md.factSelectedFlag) {
		                md.newsSelectedFlag = false;
                        md.newsButton.setBackgroundResource(R.drawable.curved_white_blue_border);
                        md.newsButton.setTextColor(Color.parseColor("#C8C8C8"));
                        md.sharedPreference.set_SelectedNewsinFact_languagesList(new ArrayList<>());

                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        md.indiannewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(md.getActivity(), R.color.grey_light));
                      }
                        md.indiannewsBtn.setBackgroundResource(R.drawable.curved_white_blue_border);
                        md.indiannewsBtn.setTextColor(Color.parseColor("#0079da"));
                        md.indiannewsBtn.setSelected(false);

                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        md.internetionalnewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(md.getActivity(), R.color.grey_light));
                      }
                        md.internetionalnewsBtn.setBackgroundResource(R.drawable.curved_white_blue_border);
                        md.internetionalnewsBtn.setTextColor(Color.parseColor("#0079da"));
                        md.internetionalnewsBtn.setSelected(false);
                        md.setLanguages();
                        checkEdited("");

                    } else {
                       // Shown when news is the only enabled option, so it cannot be turned off.
                       new  ToastHelper().showtoast(md.getActivity(),"Atleast one");
                    }

            } else {
                    md.newsSelectedFlag = true;
                    md.newsButton.setBackgroundResource(R.drawable.curved_blue_button);
                    md.newsButton.setTextColor(Color.parseColor("#FFFFFF"));
                    List<String> l_news=new ArrayList<>();
                    l_news.add("en");
                    md.sharedPreference.set_SelectedNewsinFact_languagesList(l_news);
                    md.setLanguages();
                    checkEdited("");

            }


        });

        // Toggles facts with the same rules as the news button: off only while news is on, and on
        // with learn languages set to ["en"].
        factButton.setOnClickListener(v -> {

            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;

            if (elapsedTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;

                if (md.factSelectedFlag) {

                    if (md.newsSelectedFlag) {
                        md.factSelectedFlag = false;
                        md.factButton.setBackgroundResource(R.drawable.curved_white_blue_border);
                        md.factButton.setTextColor(Color.parseColor("#C8C8C8"));
                        md.sharedPreference.set_SelectedLearninFact_languagesList(new ArrayList<>());
                        md.setLanguages();
                        checkEdited("");

                    } else {
                        new  ToastHelper().showtoast(md.getActivity(),"Atleast one");

                    }

                } else {
                    md.factSelectedFlag = true;
                    md.factButton.setBackgroundResource(R.drawable.curved_blue_button);
                    md.factButton.setTextColor(Color.parseColor("#FFFFFF"));
                    List<String> learn_l=new ArrayList<>();
                    learn_l.add("en");
                    md.sharedPreference.set_SelectedLearninFact_languagesList(learn_l);
                    md.setLanguages();
                    checkEdited("");
                }

        });

        if(sharedPreference.get_SelectedCountrysList()!=null){
            selectedCountry_list = sharedPreference.get_SelectedCountrysList();
        }else{
            selectedCountry_list = new ArrayList<>();
        }

        // Toggles the code "1" in selectedCountry_list and stores the list at once. Selecting it
        // also turns news on if it was off.
        indiannewsBtn.setOnClickListener(v -> {

                if (md.indiaSelectedFlag) {
                    md.indiaSelectedFlag = false;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        md.indiannewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(md.getActivity(), R.color.grey_light));
                    }
                    md.indiannewsBtn.setBackgroundResource(R.drawable.curved_white_blue_border);
                    md.indiannewsBtn.setTextColor(Color.parseColor("#0079da"));
                    md.indiannewsBtn.setSelected(false);

                    // The loop moves forward over the list while removing items. After a removal,
                    // i steps back so the element shifted into index i is examined too.
                    for (int i=0;i<md.selectedCountry_list.size();i++){
                        if(md.selectedCountry_list.get(i).equalsIgnoreCase("1")){
                            md.selectedCountry_list.remove(i);
                            i--;
                        }
                    }

                    md.sharedPreference.set_CountriesList(md.selectedCountry_list);

                } else {
                    md.indiaSelectedFlag = true;
                    md.indiannewsBtn.setBackgroundResource(R.drawable.curved_blue_button);
                    md.indiannewsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    md.indiannewsBtn.setSelected(true);

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    md.indiannewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(md.getActivity(), R.color.white));
                  }

                    // This runs only while indiaSelectedFlag is false. The removal loop above
                    // deletes every "1", so a repeated entry is cleared in one deselect.
                    md.selectedCountry_list.add("1");

                    md.sharedPreference.set_CountriesList(md.selectedCountry_list);

                        md.newsButton.setBackgroundResource(R.drawable.curved_blue_button);
                        md.newsButton.setTextColor(Color.parseColor("#FFFFFF"));
                        md.countryTurnsNewsOn();


                }

            // Passing "" keeps the flags this click just set, so a country flag that differs from
            // its baseline enables save.
            checkEdited("");
        });


        // Toggles the code "2" in the same way as the button above.
        internetionalnewsBtn.setOnClickListener(v -> {

                if (md.internationalselectedFlag) {
                    md.internationalselectedFlag = false;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        md.internetionalnewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(md.getActivity(), R.color.grey_light));
                    }
                    md.internetionalnewsBtn.setBackgroundResource(R.drawable.curved_white_blue_border);
                    md.internetionalnewsBtn.setTextColor(Color.parseColor("#0079da"));
                    md.internetionalnewsBtn.setSelected(false);


                    for (int i=0;i<md.selectedCountry_list.size();i++){
                        if(md.selectedCountry_list.get(i).equalsIgnoreCase("2")){
                            md.selectedCountry_list.remove(i);
                        }
                    }

                    md.sharedPreference.set_CountriesList(md.selectedCountry_list);
                    // Deselecting "2" while "1" is also unselected resets the stored news
                    // languages to ["en"].
                    if(!md.indiaSelectedFlag){
                        List<String> l_news=new ArrayList<>();
                        l_news.add("en");
                        md.sharedPreference.set_SelectedNewsinFact_languagesList(l_news);
                    }

                } else {
                    md.internationalselectedFlag = true;
                    md.internetionalnewsBtn.setBackgroundResource(R.drawable.curved_blue_button);
                    md.internetionalnewsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    md.internetionalnewsBtn.setSelected(true);

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    md.internetionalnewsBtn.setCompoundDrawableTintList(ContextCompat.getColorStateList(md.getActivity(), R.color.white));
                  }


                    md.selectedCountry_list.add("2");
                    md.sharedPreference.set_CountriesList(md.selectedCountry_list);


                        md.newsButton.setBackgroundResource(R.drawable.curved_blue_button);
                        md.newsButton.setTextColor(Color.parseColor("#FFFFFF"));
                        md.countryTurnsNewsOn();


                }

            checkEdited("");
        });

        // Fills both language rows once the selections above are settled.
        setLanguages();


        continue_Linear.setOnClickListener(v -> {


            // This is set before the enabled check, so any tap on the bar stops the rollback in
            // setUserVisibleHint.
            md.saveClick=true;

            if (md.continueEnableFlag) {
                // Both flags off cannot normally happen, because each toggle refuses to clear the
                // last option. This toast covers that case.
                if (!md.factSelectedFlag && !md.newsSelectedFlag) {
                    new ToastHelper().showtoast(md.getActivity(), "Select atleast one");
                } else {
                    Log.e("continue_Linear", "continue_Linear1");
                    if(md.factSelectedFlag && !md.newsSelectedFlag){
                        Log.e("continue_Linear", "continue_Linear2");
                        // Stored fact rows are deleted before the restart, so MainActivity starts
                        // without the old fact rows.
                        if(md.db!=null){
                            if(md.db.getAllInfact()!=null){
                                md.db.deleteAllDbinFacts();
                            }
                        }

                        // The no-argument Handler posts to the current thread's looper. After 300
                        // ms the fragment may have detached, so a null activity stops the restart.
                        // Otherwise the activity finishes and MainActivity starts with no
                        // transition animation.
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (md.getActivity() == null) return;
                            md.getActivity().finish();
                            Intent intent = new Intent(md.getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            md.getActivity().startActivity(intent);
                        }, 300);

                    }else{
                        if(md.db!=null){
                            if(md.db.getAllInfact()!=null){
                                md.db.deleteAllDbinFacts();
                            }
                        }

                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (md.getActivity() == null) return;
                            md.getActivity().finish();
                            Intent intent = new Intent(md.getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            md.getActivity().startActivity(intent);
                        }, 300);
                    }

                }
            }


        });

        // Cancel only changes the pager page. Any rollback happens when setUserVisibleHint then
        // reports the page hidden.
        cancel_Linear.setOnClickListener(v ->
                MainActivity.setViewpagercurrentitem()
        );

        return content;

    }

    /**
     * The chips are rebuilt with the list from the notifier. That list becomes topicsList and is
     * changed in place.
     */
    @Override
    public void onIPlusTopicsChanged(List<TopicSelection> topicList) {
        setup_IPlus_Tags(topicList);
    }


    /**
     * The pager calls this with visibility changes. It does nothing until onCreateView has set
     * onCreateHitFlag, because the views and preferences do not exist before then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (onCreateHitFlag) {


                // Stores the string "true" in preferences each time the page becomes visible.
                sharedPreference.set_LanguageSelected("true");

                setLanguages();
                setItems();
                checkEdited("");

            }

        } else {

            if (onCreateHitFlag) {
                // Leaving without a save tap after an edit writes the baseline language lists back
                // to preferences.
                if(!saveClick && edited()) {


                    sharedPreference.set_SelectedLearninFact_languagesList(learn_oldList);
                    sharedPreference.set_SelectedNewsinFact_languagesList(news_oldList);



                    setLanguages();
                    // The flags are reset before setItems so the buttons repaint in their baseline
                    // state.
                    newsSelectedFlag = newsselectionOLDFlag;
                    factSelectedFlag = factSelectionOLDFlag;
                    setItems();

                }

            }

        }

    }

    /**
     * Rebuilds the chip cloud from the given topics and resets both checked-name lists from their
     * selected flags. This makes the current selection the new baseline for checkEdited.
     */
    public void setup_IPlus_Tags(List<TopicSelection> iplus_list) {

        topicsList=new ArrayList<>();
        // topicsList becomes the caller's own list object. Later removals and setIsSelected calls
        // change that list too.
        topicsList=iplus_list;
        selectedList=new ArrayList<>();
        selectedOLDtopicsList=new ArrayList<>();

        // Multi-select, with blue and white for checked chips and grey and black for unchecked
        // ones.
        ChipCloudConfig config = new ChipCloudConfig();
        config.selectMode(ChipCloud.SelectMode.multi);
        config.checkedChipColor(Color.parseColor("#0079da"));
        config.checkedTextColor(Color.parseColor("#FFFFFF"));
        config.uncheckedChipColor(Color.parseColor("#e0e0e0"));
        config.uncheckedTextColor(Color.parseColor("#000000"));
        drawableConfig = config;


        // Old chips are removed first, so a rebuild does not stack a second set in the same
        // layout.
        flexboxDrawable.removeAllViews();
        drawableChipCloud = new ChipCloud(getActivity(), flexboxDrawable, drawableConfig);

        Boolean check=false;
        // check is true only when the stored country list contains "1", in any case.
        if(sharedPreference.get_SelectedCountrysList()!=null && !sharedPreference.get_SelectedCountrysList().isEmpty()){

            for(int i=0;i<sharedPreference.get_SelectedCountrysList().size();i++){

                if(sharedPreference.get_SelectedCountrysList().get(i).equalsIgnoreCase("1")){

                    check=true;
                    break;
                }
            }

        }
        if (topicsList != null) {

            for (int i = 0; i < topicsList.size(); i++) {

                // A topic with short name "4" gets a chip, labelled with " (Recommended)", only
                // when check is true. Every other topic always gets a chip.
                if(topicsList.get(i).getShortName().equalsIgnoreCase("4")){
                    if(check){
                        drawableChipCloud.addChip(topicsList.get(i).getName()+ " (Recommended)");
                    }

                }else{
                    drawableChipCloud.addChip(topicsList.get(i).getName());
                }

            }

            // Without check, short name "4" topics are removed from topicsList so list indices
            // line up with chip indices. For example, [A, X(4), B] gives chips A and B, the list
            // becomes [A, B], and chip index 1 maps to B.
            if(!check){

                for (int i = 0; i < topicsList.size(); i++) {

                    if(topicsList.get(i).getShortName().equalsIgnoreCase("4")){

                        topicsList.remove(topicsList.get(i));
                        i--;

                    }

                }

            }


            // setChecked(i) relies on the alignment above, so chip i is topicsList entry i.
            for(int i=0;i<topicsList.size();i++){
                if (topicsList.get(i).getIsSelected()) {
                    drawableChipCloud.setChecked(i);
                    selectedList.add(topicsList.get(i).getName());
                    // The baseline is cleared and refilled on every rebuild.
                    selectedOLDtopicsList.add(topicsList.get(i).getName());
                }
            }

            CustomizeFragment md = this;
            // Only taps react, so the setChecked calls made while building the cloud do not fire
            // edits. Selecting marks the topic, stores the whole list and records the name.
            // Deselecting keeps at least one chip checked.
            drawableChipCloud.setListener((index, selected, fromUser) -> {

                if (fromUser) {

                    if(selected){
                       // An index outside topicsList is ignored, and the list is still stored
                       // unchanged.
                       try{
                           md.topicsList.get(index).setIsSelected(true);
                       }catch(IndexOutOfBoundsException e){

                       }

                        md.sharedPreference.set_I_Plustopics(md.topicsList);


                       try{
                           md.selectedList.add(md.topicsList.get(index).getName());
                       }catch(IndexOutOfBoundsException e){

                       }



                    }else{
                        
                        // The count comes from selectedList. For example, with selectedList =
                        // ["A"], unchecking A gives size 1, which is less than 2, so the chip is
                        // checked again and a toast is shown.
                        if(selectedList.size()<2){
                            try{
                                md.drawableChipCloud.setChecked(index);
                            }catch(IndexOutOfBoundsException e){

                            }

                            new ToastHelper().showtoast(md.getActivity(),"Select atleast one");
                        }else{

                            // Clears the tapped topic's selection only when the stored topics
                            // contain an entry with the same short name. Stored entries that do
                            // not match leave it selected.
                            for (int l=0;l<sharedPreference.get_I_Plustopics().size();l++) {
                               try{
                                   if(sharedPreference.get_I_Plustopics().get(l).getShortName().equalsIgnoreCase(md.topicsList.get(index).getShortName())){
                                       md.topicsList.get(index).setIsSelected(false);
                                   }
                               }catch(IndexOutOfBoundsException e){

                               }
                            }

                            sharedPreference.set_I_Plustopics(md.topicsList);
                            
                            try{
                                // List.remove(Object) removes only the first entry with this name.
                                selectedList.remove(md.topicsList.get(index).getName());
                            }catch(IndexOutOfBoundsException e){

                            }
                            

                        }
                    }

                }

                // Recomputes the save bar after every chip event, comparing selectedList with the
                // names taken at the last rebuild.
                checkEdited("");
            });
        }
    }
}

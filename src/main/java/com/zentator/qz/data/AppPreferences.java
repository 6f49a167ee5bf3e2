/*
 * Persists settings and user state on the device through Android SharedPreferences, with a getter
 * and setter for each key. Scalar values go into one private file opened by the constructor and
 * are written through a single shared Editor that each setter commits right away. All of them are
 * Strings, so flags and counts are stored as text and each getter supplies its own default. Lists
 * are serialized to JSON with Gson, each in its own preferences file named after its key, opened
 * through FacebookSdk.getApplicationContext() instead of the stored context and written with
 * apply. Several history keys grow by appending comma-separated entries and are emptied by their
 * clear methods, while deleteall_data and removeData wipe only the scalar file.
 */
package com.zentator.qz.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.google.gson.reflect.TypeToken;
import com.zentator.main.Holder.CountryDateInfo;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.LanguageOption;
import com.zentator.main.Holder.Topic;
import com.zentator.main.Holder.TopicSelection;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Caches no values: each getter reads straight from SharedPreferences, and the platform returns
 * the same SharedPreferences object for the same file name within a process, so a value committed
 * through one instance is seen at once through any other.
 */
public class AppPreferences {
    /**
     * Each constant's string is the key stored on disk. Changing a string orphans the data already
     * saved under the old one, because the getter then finds nothing and returns its default, for
     * example "0" for this unread count.
     */
    private static final String UNREAD_COUNT = "unread_count";

    //-------------Countries List
    private static final String INFACT_COUNTRY_LIST = "infact_country_list";

    //-----------Learn_infact
    private static final String LEARN_INFACT_LANGUAGES = "linfact_language";
    private static final String LEARN_INFACT_Sel_LANGU = "l_infact_selected_lan";
    private static final String NEWS_INFACT_LANGUAGES = "ninfact_language";
    private static final String NEWS_INFACT_Sel_LANGU = "n_infact_selected_lan";

    //----iplus Topic list
    private static final String INFACT_IPLUSTOPICS = "infact_iplus_topics";

    //------Country Info
    private static final String DEVICE_IP = "device_ip";
    private static final String DEVICE_LAT = "infact_device_lat";
    private static final String DEVICE_LONGI = "infact_device_longi";
    private static final String DEVICE_STATE = "infact_device_state";
    private static final String DEVICE_CITY = "infact_device_city";
    private static final String DEVICE_POSTAL = "infact_device_postal";
    private static final String COUNTRY_NAME = "country_name";
    private static final String COUNTRY_SET = "country_set";
    private static final String COUNTRY_CODE = "country_code";

    //-----Error Info
    private static final String INFACT_ERROR_DATA = "infact_data";
    private static final String INFACT_ERROR_PROBLEM = "infact_problem";
    private static final String INFACT_ERROR_THROWABLE = "infact_throwable";
    private static final String INFACT_ERROR_API = "infact_api";

    private static final String INFACT_LANGUAGE_SELECT_FIRST = "infact_lang_selected";
    private static final String INFACT_LANGUAGE = "infact_language";
    private static final String INFACT_PRIVACY_POLICY = "infact_privacy_policy";
    /**
     * Holds a growing comma-separated history built by setReadByUser. USER_READMORE, USER_LIKES,
     * USER_BOOKMARKS and READ_BY_PAGE below follow the same scheme.
     */
    private static final String READ_BY_USER = "read_by_user_new_";
    private static final String SWIPE_TO_CUSTOMISE = "swipecustomise";
    private static final String USER_LIKES = "user_like";
    private static final String LIKES_NUM = "infact_likesnum";
    private static final String BOOKMARKS_NUM = "infact_bookmarksnum";
    private static final String ASKCHILD_FRIENDLY = "ask_child_friendly";
    private static final String CHILD_FRIENDLY = "child_friendly";
    private static final String USER_BOOKMARKS = "user_bookmark";
    private static final String TRANSLATION_KEY = "translationkey";
    private static final String PHONE_ID = "phoneId";
    private static final String EMAIL_ID = "infact_email";
    private static final String NEWCHAT = "newchat";
    private static final String STATUS = "status";
    private static final String NAME = "infactname";
    private static final String INFACT_VIDEO_TUT = "infact_videotut";
    private static final String YOU_TUT = "infact_youtut";
    private static final String INFACT_TOPIC_TUT = "infact_topics_tut";
    private static final String INFACT_SORT_TUT = "infact_sorttut_____";
    private static final String INFACT_SORT_TUT_TIME = "infact_sorttuttime";
    private static final String INFACT_SORT = "infact_sort";
    private static final String REFERRER_ID = "infact_referrer_id";
    private static final String INSTALL_REFERRER = "infact_install_referrer";
    private static final String INVITE_POPUPCOUNT = "infact_invitepopupcount";
    private static final String INFACT_CALENDER_TUTFLAG = "infact_calendertut_flag";
    private static final String INFACT_POLLFISH_NUMBER = "infact_poll_fish_number";
    private static final String INFACT_POLLFISH_DATE = "infact_poll_fish_date";
    private static final String TRENDTUTORIAL = "trendtutorial";
    // All Shared Preferences Keys
    private static final String NOTIFICATION = "notification_enabled";
    private static final String NOTIFICATION_SUB = "notification_sub";
    private static final String PRESENT_DATE = "present_date";
    private static final String TODAYS_NOTIFICATION_NUM = "todays_notification_num";
    private static final String SAVED_NOTIFICATION = "saved_notification";
    private static final String SOUND = "sound";
    private static final String READ_BY_PAGE = "read_by_page";
    /**
     * Name of the file behind pref and editor. Only the scalar methods touch it, so clearing it
     * leaves the list files alone.
     */
    private static final String PREF_NAME = "InFact";
    private static final String FACTID = "factid_notification_new";
    private static final String PROFILE_PIC_URL = "infact_profile_picnew";
    private static final String USER_RATED = "infact_user_rated";
    private static final String USER_READMORE = "user_read_more_";
    private static final String SHARECLICKED_COUNT = "infact_shareclickedcount";
    private static final String LOGED_IN = "infact_login_new";
    private static final String FIRST_TUT = "firsttutorial";
    private static final String SECOND_TUT = "secondtutorial";
    private static final String THIRD_TUT = "thirdtutorial";
    private static final String APP_VERSION = "infact_app_versioncode";
    private static final String ENABLE_AUTOSTART_PERMISSION = "infact_autostart_permission";
    private static final String ACCES_FROM = "access_from";
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "inFactPERMISSION_WRITE_EXTERNAL_STORAGE";
    private static final String ACCES_TOKEN = "infact_access_token";
    private static final String USER_NAME = "infact_username";
    private static final String INFACT_IPLUS_TOOLTIP = "infact_iplustooltip";
    private static final String INFACT_IPLUS_SWITCH = "infact_iplusswitch";
    private static final String TAB_TUT = "infact_tab_tut";
    private static final String INFACT_SHOW_IPLUS = "infact_show_iplus";
    private static final String SHOW_IPLUS = "showiplus";
    private static final String LANGUAGE_SELECTION = "infact_language_sel";
    private static final String INFACT_DOUBLETAP_2 = "infact_doubletap2";
    private static final String SECURE_USER_ID = "infact_user_id_";
    private static final String APP_OPEND_COUNT = "infactapp_open_count";
    /**
     * CUSTOME_LIST and FIRST_LOAD_LIST, like the other list keys, name their own files.
     * getCustomLoaderList and getFirst_Load_List read them back as CountryDateInfo and FeedItem
     * lists.
     */
    private static final String CUSTOME_LIST = "infact_customloader_list";
    private static final String FIRST_LOAD_LIST = "infact_first_load_list";
    private static final String TAP_TARGET_FLAG = "TAP_TARGET_FLAG";
    // Shared Preferences
    private SharedPreferences pref;
    /**
     * One Editor serves every scalar setter for the whole life of the instance. Each setter puts
     * one value and commits right away, so no change stays pending between calls. A put without a
     * commit would be written along with whatever the next setter commits.
     */
    private SharedPreferences.Editor editor;
    // Context
    private Context _context;
    // Shared pref mode
    private int PRIVATE_MODE = 0;

    public AppPreferences(Context context) {
        this._context = context;
        // Mode 0 equals Context.MODE_PRIVATE, so only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.apply();
    }

    public List<LanguageOption> get_newsinFact_languagesList() {
        // Opens a file named after the key through the Facebook SDK's application context rather
        // than _context. This depends on that SDK already holding a context, and it also works on
        // an instance built with the no-arg constructor.
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(NEWS_INFACT_LANGUAGES, 0);
        // Before anything is saved, the default "" is parsed, and Gson returns null for empty
        // input. Callers therefore receive null rather than an empty list.
        String serializedObject = settings.getString(NEWS_INFACT_LANGUAGES, "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime. With a plain
        // List.class, Gson would build maps instead of LanguageOption objects.
        Type type = new TypeToken<List<LanguageOption>>() {
        }.getType();
        List<LanguageOption> list = (List<LanguageOption>) gson.fromJson(serializedObject, type);
        return list;
    }

    public void set_newsinFact_languagesList(List<LanguageOption> list) {
        Gson gson = new Gson();
        // Gson writes a null list as the text "null", which the getter later parses back to null.
        // An empty list is written as "[]" and comes back empty.
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(NEWS_INFACT_LANGUAGES, 0).edit();
        editor.putString(NEWS_INFACT_LANGUAGES, json);
        // apply writes to disk in the background and returns at once, unlike the commit used by
        // the scalar setters. The in-memory value changes immediately, so a following get in the
        // same process already sees it.
        editor.apply();
    }


    /**
     * Same JSON round trip as the news list, but into Topic objects from its own file. The result
     * is null until setlearninFact_languagesList has stored something.
     */
    public List<Topic> getlearninFact_languagesList() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(LEARN_INFACT_LANGUAGES, 0);
        String serializedObject = settings.getString(LEARN_INFACT_LANGUAGES, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Topic>>() {
        }.getType();
        List<Topic> list = (List<Topic>) gson.fromJson(serializedObject, type);
        return list;
    }

    /**
     * Replaces the whole stored list; nothing is merged with what was saved before.
     */
    public void setlearninFact_languagesList(List<Topic> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(LEARN_INFACT_LANGUAGES, 0).edit();
        editor.putString(LEARN_INFACT_LANGUAGES, json);
        editor.apply();
    }

    /**
     * Reads a String list from its own file and returns null when nothing has been saved.
     */
    public List<String> get_SelectedLearninFact_languagesList() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(LEARN_INFACT_Sel_LANGU, 0);
        String serializedObject = settings.getString(LEARN_INFACT_Sel_LANGU, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = (List<String>) gson.fromJson(serializedObject, type);
        return list;
    }

    public void set_SelectedLearninFact_languagesList(List<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(LEARN_INFACT_Sel_LANGU, 0).edit();
        editor.putString(LEARN_INFACT_Sel_LANGU, json);
        editor.apply();
    }

    /**
     * Same scheme as the learn selection, but kept in a separate file under NEWS_INFACT_Sel_LANGU,
     * so the two selections never overwrite each other.
     */
    public List<String> get_SelectedNewsinFact_languagesList() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(NEWS_INFACT_Sel_LANGU, 0);
        String serializedObject = settings.getString(NEWS_INFACT_Sel_LANGU, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = (List<String>) gson.fromJson(serializedObject, type);
        return list;
    }

    public void set_SelectedNewsinFact_languagesList(List<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(NEWS_INFACT_Sel_LANGU, 0).edit();
        editor.putString(NEWS_INFACT_Sel_LANGU, json);
        editor.apply();
    }

    /**
     * Returns the stored TopicSelection list, or null before set_I_Plustopics has run.
     */
    public List<TopicSelection> get_I_Plustopics() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(INFACT_IPLUSTOPICS, 0);
        String serializedObject = settings.getString(INFACT_IPLUSTOPICS, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<TopicSelection>>() {
        }.getType();
        List<TopicSelection> list = (List<TopicSelection>) gson.fromJson(serializedObject, type);
        return list;
    }

    public void set_I_Plustopics(List<TopicSelection> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(INFACT_IPLUSTOPICS, 0).edit();
        editor.putString(INFACT_IPLUSTOPICS, json);
        editor.apply();
    }

    /**
     * Reads the same file and key that set_CountriesList writes, so the two methods form one pair
     * even though their names differ.
     */
    public List<String> get_SelectedCountrysList() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(INFACT_COUNTRY_LIST, 0);
        String serializedObject = settings.getString(INFACT_COUNTRY_LIST, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = (List<String>) gson.fromJson(serializedObject, type);
        return list;
    }

    public void set_CountriesList(List<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(INFACT_COUNTRY_LIST, 0).edit();
        editor.putString(INFACT_COUNTRY_LIST, json);
        editor.apply();
    }

    public List<CountryDateInfo> getCustomLoaderList() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(CUSTOME_LIST, 0);
        String serializedObject = settings.getString(CUSTOME_LIST, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<CountryDateInfo>>() {
        }.getType();
        List<CountryDateInfo> list = new ArrayList<>();
        // The parse result replaces the empty ArrayList made above, so an unset key still yields
        // null here, not an empty list.
        list = (List<CountryDateInfo>) gson.fromJson(serializedObject, type);
        return list;
    }

    public void setCustomLoaderList(List<CountryDateInfo> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(CUSTOME_LIST, 0).edit();
        editor.putString(CUSTOME_LIST, json);
        editor.apply();
    }

    /**
     * Builds its Gson inline and otherwise behaves like the other list getters, returning null
     * until set_First_Load_List has run.
     */
    public List<FeedItem> getFirst_Load_List() {
        SharedPreferences settings = FacebookSdk.getApplicationContext().getSharedPreferences(FIRST_LOAD_LIST, 0);
        String serializedObject = settings.getString(FIRST_LOAD_LIST, "");
        Type type = new TypeToken<List<FeedItem>>() {
        }.getType();
        List<FeedItem> list = (List<FeedItem>) new Gson().fromJson(serializedObject, type);
        return list;
    }

    public void set_First_Load_List(List<FeedItem> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences(FIRST_LOAD_LIST, 0).edit();
        editor.putString(FIRST_LOAD_LIST, json);
        editor.apply();
    }

    /**
     * Stores whatever String it receives; getAutoStartPermission returns "false" until this has
     * run.
     */
    public void setAutoStartPermission(String accessToken) {
        editor.putString(ENABLE_AUTOSTART_PERMISSION, accessToken);
        // commit writes to disk before returning, on the calling thread. Every scalar setter in
        // this class does the same.
        editor.commit();
    }

    public String getAutoStartPermission() {
        // Returns the text "false" when unset, so a comparison with "true" reads an unset key as
        // off.
        return pref.getString(ENABLE_AUTOSTART_PERMISSION, "false");
    }

    public void save_AccessFrom(String accessFrom) {
        editor.putString(ACCES_FROM, accessFrom);
        editor.commit();
    }

    public String get_AccessFrom() {
        return pref.getString(ACCES_FROM, "");
    }

    public void setStoragePermission(String storage) {
        editor.putString(PERMISSION_WRITE_EXTERNAL_STORAGE, storage);
        editor.commit();
    }

    public String getStoragePermission() {
        return pref.getString(PERMISSION_WRITE_EXTERNAL_STORAGE, "0");
    }

    public String get_PollfishNumber() {
        // Counter kept as a String; the "0" default parses as zero before the first save.
        return pref.getString(INFACT_POLLFISH_NUMBER, "0");
    }

    public void save_PollfishNumber(String s) {
        editor.putString(INFACT_POLLFISH_NUMBER, s);
        editor.commit();
    }

    public String getDate_pollfish() {
        // Returns the text exactly as saveDate_pollfish received it; no date format is checked
        // here.
        return pref.getString(INFACT_POLLFISH_DATE, "");
    }

    public void saveDate_pollfish(String s) {
        editor.putString(INFACT_POLLFISH_DATE, s);
        editor.commit();
    }

    public String get_Appversion() {
        // The version is kept as text. Comparing two versions as strings puts "10" before "9", so
        // both must be parsed before a numeric comparison.
        return pref.getString(APP_VERSION, "0");
    }

    public void save_Appversion(String s) {
        editor.putString(APP_VERSION, s);
        editor.commit();
    }

    public String loginedin() {
        // Returns "" when nothing is saved; logined_using stores any String under the same key.
        return pref.getString(LOGED_IN, "");
    }

    public void logined_using(String s) {
        editor.putString(LOGED_IN, s);
        editor.commit();
    }

    public void deleteall_data() {
        // clear() empties every key in the InFact file, including the login, token and tutorial
        // flags, and commit writes that at once. The list files opened through FacebookSdk are
        // separate and keep their data.
        editor.clear().commit();
    }

    public String getSwipeToCustomiseFlag() {
        // Tutorial flags like this one default to "0" until their setter stores a value.
        return pref.getString(SWIPE_TO_CUSTOMISE, "0");
    }

    public void setSwipeToCustomiseFlag(String flag) {
        editor.putString(SWIPE_TO_CUSTOMISE, flag);
        editor.commit();
    }

    public String get_TopicTut() {
        return pref.getString(INFACT_TOPIC_TUT, "0");
    }

    public void set_TopicTut(String flag) {
        editor.putString(INFACT_TOPIC_TUT, flag);
        editor.commit();
    }

    public String get_SortTutFLag() {
        return pref.getString(INFACT_SORT_TUT, "0");
    }

    public void set_SortTut(String flag) {
        editor.putString(INFACT_SORT_TUT, flag);
        editor.commit();
    }

    public String get_AddFactTutorial() {
        // Defaults to "false", unlike the "0" default of most other tutorial flags, so the two
        // groups need different checks for the unset state.
        return pref.getString(YOU_TUT, "false");
    }

    public void save_AddFactTutorial(String flag) {
        editor.putString(YOU_TUT, flag);
        editor.commit();
    }

    public String get_VideoTut() {
        return pref.getString(INFACT_VIDEO_TUT, "false");
    }

    public void setVideoTut(String flag) {
        editor.putString(INFACT_VIDEO_TUT, flag);
        editor.commit();
    }

    public String get_name() {
        return pref.getString(NAME, "");
    }

    public void save_name(String s) {
        editor.putString(NAME, s);
        editor.commit();
    }

    public String get_status() {
        return pref.getString(STATUS, "");
    }

    public void save_status(String s) {
        editor.putString(STATUS, s);
        editor.commit();
    }

    public String get_newchat() {
        // Defaults to "false" when is_newchat has never run.
        return pref.getString(NEWCHAT, "false");
    }

    public void is_newchat(String s) {
        editor.putString(NEWCHAT, s);
        editor.commit();
    }

    public String get_phoneID() {
        return pref.getString(PHONE_ID, "");
    }

    public void save_phoneid(String s) {
        editor.putString(PHONE_ID, s);
        editor.commit();
    }

    public String getEmailId() {
        return pref.getString(EMAIL_ID, "");
    }

    public void saveEmailId(String s) {
        editor.putString(EMAIL_ID, s);
        editor.commit();
    }

    public String get_profilepic() {
        return pref.getString(PROFILE_PIC_URL, "");
    }

    public void save_profilepic(String path) {
        editor.putString(PROFILE_PIC_URL, path);
        editor.commit();
    }

    public String get_Factid() {
        return pref.getString(FACTID, "");
    }

    public void save_FactId(String s) {
        editor.putString(FACTID, s);
        editor.commit();
    }

    public String get_Sorting() {
        // Returns "FNP" when no sort order has been saved.
        return pref.getString(INFACT_SORT, "FNP");
    }

    public void set_Sorting(String s) {
        editor.putString(INFACT_SORT, s);
        editor.commit();
    }

    public void save_AccessToken(String accessToken) {
        // Stored as text in the app's private preferences file; getAccessToken returns "" until
        // this has run.
        editor.putString(ACCES_TOKEN, accessToken);
        editor.commit();
    }

    public String getAccessToken() {
        return pref.getString(ACCES_TOKEN, "");
    }

    public String getUsername() {
        return pref.getString(USER_NAME, "");
    }

    public void saveUsername(String s) {
        editor.putString(USER_NAME, s);
        editor.commit();
    }

    public String get_Country_code() {
        return pref.getString(COUNTRY_CODE, "");
    }

    public void saveCountryCode(String s) {
        editor.putString(COUNTRY_CODE, s);
        editor.commit();
    }

    public String get_CountrySet() {
        // Defaults to "0", while the other country fields default to "".
        return pref.getString(COUNTRY_SET, "0");
    }

    public void saveCountrySet(String s) {
        editor.putString(COUNTRY_SET, s);
        editor.commit();
    }

    public String get_CountryName() {
        return pref.getString(COUNTRY_NAME, "");
    }

    public void saveCountryName(String s) {
        editor.putString(COUNTRY_NAME, s);
        editor.commit();
    }

    public String get_DeviceIP() {
        // Each device location field (IP, state, city, postal code, latitude, longitude) is saved
        // by its own call and kept as text. A latitude such as "12.34" stays a String and must be
        // parsed before any arithmetic.
        return pref.getString(DEVICE_IP, "");
    }

    public void saveDeviceIP(String s) {
        editor.putString(DEVICE_IP, s);
        editor.commit();
    }

    public String get_DeviceState() {
        return pref.getString(DEVICE_STATE, "");
    }

    public void saveDeviceState(String s) {
        editor.putString(DEVICE_STATE, s);
        editor.commit();
    }

    public String get_DeviceCity() {
        return pref.getString(DEVICE_CITY, "");
    }

    public void saveDeviceCity(String s) {
        editor.putString(DEVICE_CITY, s);
        editor.commit();
    }

    public String get_DevicePostal() {
        return pref.getString(DEVICE_POSTAL, "");
    }

    public void saveDevicePostal(String s) {
        editor.putString(DEVICE_POSTAL, s);
        editor.commit();
    }

    public String get_DeviceLat() {
        return pref.getString(DEVICE_LAT, "");
    }

    public void saveDeviceLat(String s) {
        editor.putString(DEVICE_LAT, s);
        editor.commit();
    }

    public String get_DeviceLong() {
        return pref.getString(DEVICE_LONGI, "");
    }

    public void saveDeviceLong(String s) {
        editor.putString(DEVICE_LONGI, s);
        editor.commit();
    }

    public String get_ErrorData() {
        // Returns "" when no error data has been saved.
        return pref.getString(INFACT_ERROR_DATA, "");
    }

    public void saveErrorData(String s) {
        editor.putString(INFACT_ERROR_DATA, s);
        editor.commit();
    }

    public String get_ErrorProblem() {
        return pref.getString(INFACT_ERROR_PROBLEM, "");
    }

    public void saveErrorProblem(String s) {
        editor.putString(INFACT_ERROR_PROBLEM, s);
        editor.commit();
    }

    public String get_ErrorThrowable() {
        return pref.getString(INFACT_ERROR_THROWABLE, "");
    }

    public void saveErrorThrowable(String s) {
        editor.putString(INFACT_ERROR_THROWABLE, s);
        editor.commit();
    }

    public String get_ErrorApi() {
        return pref.getString(INFACT_ERROR_API, "");
    }

    public void saveErrorApi(String s) {
        editor.putString(INFACT_ERROR_API, s);
        editor.commit();
    }

    public String getLanguageSelection() {
        return pref.getString(LANGUAGE_SELECTION, "0");
    }

    public void setLanguageSelection(String flag) {
        editor.putString(LANGUAGE_SELECTION, flag);
        editor.commit();
    }


    public String getSortTutTimes() {
        return pref.getString(INFACT_SORT_TUT_TIME, "0");
    }

    public void setSortTutTimes(String flag) {
        editor.putString(INFACT_SORT_TUT_TIME, flag);
        editor.commit();
    }

    public String getThirdTtutorialFlag() {
        return pref.getString(THIRD_TUT, "0");
    }

    public void setThirdtutorialFlag(String flag) {
        editor.putString(THIRD_TUT, flag);
        editor.commit();
    }

    public String get_UnreadCount() {
        // The count is stored as text. To add one, a caller parses "4" to 4 and saves "5" back
        // with save_UnreadCount.
        return pref.getString(UNREAD_COUNT, "0");
    }

    public void save_UnreadCount(String s) {
        editor.putString(UNREAD_COUNT, s);
        editor.commit();
    }

    public String getTapTargetFlag() {
        return pref.getString(TAP_TARGET_FLAG, "0");
    }

    public void setTapTargetFlag(String flag) {
        editor.putString(TAP_TARGET_FLAG, flag);
        editor.commit();
    }

    public String getSecondTtutorialSwipeRightFlag() {
        return pref.getString(SECOND_TUT, "0");
    }

    public void setSecondtutorialSwipeRightFlag(String flag) {
        editor.putString(SECOND_TUT, flag);
        editor.commit();
    }

    public String getFirstTtutorialFlag() {
        return pref.getString(FIRST_TUT, "0");
    }

    public void setFirstTtutorialFlag(String flag) {
        editor.putString(FIRST_TUT, flag);
        editor.commit();
    }

    public String get_LanguageSelected() {
        // Uses a different key from get_Language, though both default to "".
        return pref.getString(INFACT_LANGUAGE_SELECT_FIRST, "");
    }

    public void set_LanguageSelected(String flag) {
        editor.putString(INFACT_LANGUAGE_SELECT_FIRST, flag);
        editor.commit();
    }

    public String get_Language() {
        return pref.getString(INFACT_LANGUAGE, "");
    }

    public void set_Language(String s) {
        editor.putString(INFACT_LANGUAGE, s);
        editor.commit();
    }

    public String getPrivacyPolicy() {
        // Defaults to "false" until setPrivacyPolicy stores a value.
        return pref.getString(INFACT_PRIVACY_POLICY, "false");
    }

    public void setPrivacyPolicy(String flag) {
        editor.putString(INFACT_PRIVACY_POLICY, flag);
        editor.commit();
    }

    /**
     * Appends to the stored history instead of replacing it. With "101" saved, a call with "205"
     * stores "101, 205"; with nothing saved, it stores "205" alone. A null argument leaves the key
     * untouched, and no check stops the same entry from being added twice.
     */
    public void User_clickReadmore(String local) {
        if (local != null) {
            String readMore = getreadmoreByUser();
            // equalsIgnoreCase("") is true only for the empty string, so this tests whether any
            // history exists yet.
            if (!readMore.equalsIgnoreCase("")) {
                local = readMore + ", " + local;
            }
            editor.putString(USER_READMORE, local);
            editor.commit();
        }
    }

    /**
     * Returns the whole history as one string, with entries separated by ", ".
     */
    public String getreadmoreByUser() {
        return pref.getString(USER_READMORE, "");
    }

    public String getReadByUser() {
        return pref.getString(READ_BY_USER, "");
    }

    /**
     * Uses the same append scheme as User_clickReadmore: "a" then "b" gives "a, b". Null is
     * ignored, and the string grows with every call until clearReadByUser removes it.
     */
    public void setReadByUser(String day) {
        if (day != null) {
            String readByUser = getReadByUser();
            if (!readByUser.equalsIgnoreCase("")) {
                day = readByUser + ", " + day;
            }
            editor.putString(READ_BY_USER, day);
            editor.commit();
        }
    }

    public void clearReadByUser() {
        // Passing null to putStringSet removes the key, so the next getReadByUser finds nothing
        // and returns "". The other clear methods below work the same way on their keys.
        editor.putStringSet(READ_BY_USER, null);
        editor.commit();
    }

    /**
     * Appends a like entry to USER_LIKES in the same ", " format. LIKES_NUM is a separate counter
     * that this method does not change.
     */
    public void User_likes(String local) {
        if (local != null) {
            String likes = getLikesByUser();
            if (!likes.equalsIgnoreCase("")) {
                local = likes + ", " + local;
            }
            editor.putString(USER_LIKES, local);
            editor.commit();
        }
    }


    public void clearlikesByUser() {
        editor.putStringSet(USER_LIKES, null);
        editor.commit();
    }

    public String getLikesByUser() {
        return pref.getString(USER_LIKES, "");
    }

    /**
     * Appends to USER_BOOKMARKS like the other history methods; BOOKMARKS_NUM is not updated here.
     */
    public void User_Bookmarks(String local) {
        if (local != null) {
            String bookmarkUser = getBoomkmarksByUser();
            if (!bookmarkUser.equalsIgnoreCase("")) {
                local = bookmarkUser + ", " + local;
            }
            editor.putString(USER_BOOKMARKS, local);
            editor.commit();
        }
    }

    public void clearBookByUser() {
        editor.putStringSet(USER_BOOKMARKS, null);
        editor.commit();
    }

    public String getBoomkmarksByUser() {
        return pref.getString(USER_BOOKMARKS, "");
    }

    public void clearpageyUser() {
        // Removes READ_BY_PAGE entirely, whereas setReadByPage(null) stores "" in its place.
        editor.putStringSet(READ_BY_PAGE, null);
        editor.commit();
    }

    public void clearreadMoreByUser() {
        editor.putStringSet(USER_READMORE, null);
        editor.commit();
    }


    public void shareClickedCount(String count) {
        // Stores the count exactly as given; nothing here increments it.
        editor.putString(SHARECLICKED_COUNT, count);
        editor.commit();
    }

    public String getShareclickedCount() {
        return pref.getString(SHARECLICKED_COUNT, "0");
    }

    public void saveNumLikes(String count) {
        editor.putString(LIKES_NUM, count);
        editor.commit();
    }

    public String getLikesNum() {
        return pref.getString(LIKES_NUM, "0");
    }

    public void saveNumBookmarks(String count) {
        editor.putString(BOOKMARKS_NUM, count);
        editor.commit();
    }

    public String getBookmarksNum() {
        return pref.getString(BOOKMARKS_NUM, "0");
    }

    public String ischildFrendly() {
        // Returns "0" until childFriendly saves a status.
        return pref.getString(CHILD_FRIENDLY, "0");
    }

    public void childFriendly(String status) {
        editor.putString(CHILD_FRIENDLY, status);
        editor.commit();
    }

    public String getAskchildFriendly() {
        // Uses a separate key from CHILD_FRIENDLY and also defaults to "0".
        return pref.getString(ASKCHILD_FRIENDLY, "0");
    }

    public void ask_child_friendly(String count) {
        editor.putString(ASKCHILD_FRIENDLY, count);
        editor.commit();
    }

    /**
     * Unlike the other append methods, this one resets the key to "" on a null argument instead of
     * ignoring it. With "home" saved, "detail" stores "home, detail", and a later null stores "".
     */
    public void setReadByPage(String page) {
        // Read before the null check because only the append path needs the existing value; on the
        // null path it is dropped.
        String pageView = getReadByPage();
        if (page != null) {
            if (!pageView.equalsIgnoreCase("")) {
                page = pageView + ", " + page;
            }
        } else page = "";

        editor.putString(READ_BY_PAGE, page);
        editor.commit();
    }

    public String getReadByPage() {
        return pref.getString(READ_BY_PAGE, "");
    }

    public void showIplusonSwipe(String flag) {
        editor.putString(SHOW_IPLUS, flag);
        editor.commit();
    }

    public String isIplusShowedOnSwipe() {
        // Defaults to "true", so an unset key reads as shown.
        return pref.getString(SHOW_IPLUS, "true");
    }

    public void showIplusFlag(String flag) {
        editor.putString(INFACT_SHOW_IPLUS, flag);
        editor.commit();
    }

    public String getIplusFlag() {
        // Uses a separate key from SHOW_IPLUS and also defaults to "true".
        return pref.getString(INFACT_SHOW_IPLUS, "true");
    }

    public void settabTut(String flagString) {
        editor.putString(TAB_TUT, flagString);
        editor.commit();
    }

    public String getTabTut() {
        // Defaults to "false" until settabTut stores a value.
        return pref.getString(TAB_TUT, "false");
    }

    public void setIplusToolTip(String flag) {
        editor.putString(INFACT_IPLUS_TOOLTIP, flag);
        editor.commit();
    }

    public String getIplusTooltip() {
        return pref.getString(INFACT_IPLUS_TOOLTIP, "0");
    }

    public void set_IPlusSwitch(String s) {
        editor.putString(INFACT_IPLUS_SWITCH, s);
        editor.commit();
    }

    public String get_IPlusSwitch() {
        // Defaults to "ON" rather than to "true" or "false".
        return pref.getString(INFACT_IPLUS_SWITCH, "ON");
    }

    //===================================== All Functions=======================================

    public void setplaySound(String isEnabled) {
        // Stores the sound flag as text; playSound returns "true" when unset, so sound reads as on
        // by default.
        editor.putString(SOUND, isEnabled);
        editor.commit();
    }

    public String playSound() {
        return pref.getString(SOUND, "true");
    }

    public void notificationEnable(String isEnabled) {
        editor.putString(NOTIFICATION, isEnabled);
        editor.commit();
    }

    public String isNotificationEnabled() {
        return pref.getString(NOTIFICATION, "true");
    }


    public void userRated(String flag) {
        editor.putString(USER_RATED, flag);
        editor.commit();
    }

    public String isUserRated() {
        return pref.getString(USER_RATED, "false");
    }

    public String getNotification_Sub() {
        // Defaults to "everytime" until notification_sub stores another value.
        return pref.getString(NOTIFICATION_SUB, "everytime");
    }

    public void notification_sub(String isEnabled) {
        editor.putString(NOTIFICATION_SUB, isEnabled);
        editor.commit();
    }


    public void removeData() {
        // Same effect as deleteall_data: clears every key in the InFact file and commits, leaving
        // the separate list files in place.
        editor.clear().commit();
    }

    public void saveTranslationKey(String appKey) {
        editor.putString(TRANSLATION_KEY, appKey);
        editor.commit();
    }

    public String getTranslationKey() {
        // Returns the literal "YOUR_TRANSLATION_API_KEY" when no key has been saved.
        return pref.getString(TRANSLATION_KEY, "YOUR_TRANSLATION_API_KEY");
    }

    public void setDoubleTap2times(String str) {
        editor.putString(INFACT_DOUBLETAP_2, str);
        editor.commit();
    }

    public String getDoubleTap2times() {
        return pref.getString(INFACT_DOUBLETAP_2, "0");
    }

    public void setCalenderTut(String flag) {
        editor.putString(INFACT_CALENDER_TUTFLAG, flag);
        editor.commit();
    }

    public String get_CalenderTut() {
        return pref.getString(INFACT_CALENDER_TUTFLAG, "0");
    }

    public String get_SecureUserId() {

        // Returns "" until save_SecureUserId has run; deleteall_data and removeData clear it along
        // with the rest of the InFact file.
        return pref.getString(SECURE_USER_ID, "");
    }

    public void save_SecureUserId(String id) {
        editor.putString(SECURE_USER_ID, id);
        editor.commit();
    }

    public String get_TrendTutorial() {
        return pref.getString(TRENDTUTORIAL, "0");
    }

    public void save_TrendTutorial(String flag) {
        editor.putString(TRENDTUTORIAL, flag);
        editor.commit();
    }

    public String get_AppOpendCount() {
        // Count kept as text, defaulting to "0".
        return pref.getString(APP_OPEND_COUNT, "0");
    }

    public void save_AppOpenedCount(String flag) {
        editor.putString(APP_OPEND_COUNT, flag);
        editor.commit();
    }


    public String get_InviteCount() {
        return pref.getString(INVITE_POPUPCOUNT, "0");
    }

    public void saveInviteCount(String count) {
        editor.putString(INVITE_POPUPCOUNT, count);
        editor.commit();
    }

    public String get_ReferrerID() {
        return pref.getString(REFERRER_ID, "");
    }

    public void save_Referrer(String referrerId) {
        editor.putString(REFERRER_ID, referrerId);
        editor.commit();
    }

    /**
     * The referrer an install brought (InstallReferrerReceiver); REFERRER_ID holds the user's own
     * invite id instead.
     */
    public String get_InstallReferrer() {
        return pref.getString(INSTALL_REFERRER, "");
    }

    public void save_InstallReferrer(String referrer) {
        editor.putString(INSTALL_REFERRER, referrer);
        editor.commit();
    }

    public String getPresentDate() {
        // Defaults to "0" before save_PresentDate has run.
        return pref.getString(PRESENT_DATE, "0");
    }

    public void save_PresentDate(String day) {
        editor.putString(PRESENT_DATE, day);
        editor.commit();
    }

    public void save_todaysNotifiactionNum(String num) {
        // Overwrites the stored number on each call.
        editor.putString(TODAYS_NOTIFICATION_NUM, num);
        editor.commit();
    }

    public String get_SavedNotification() {
        // Holds only the most recent text passed to saveNotification; each save replaces the
        // previous one.
        return pref.getString(SAVED_NOTIFICATION, "");
    }

    public void saveNotification(String notification) {
        editor.putString(SAVED_NOTIFICATION, notification);
        editor.commit();
    }

    /**
     * This constructor sets neither pref nor editor. Any method that reads those fields throws
     * NullPointerException on such an instance. Only the list getters and setters, which open
     * their own files through FacebookSdk.getApplicationContext(), work here.
     */
    public AppPreferences() {
    }
}

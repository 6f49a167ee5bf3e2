/*
 * Maps two JSON arrays into a Topic list and a LanguageOption list through Gson, with plain
 * accessors.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class InfactSections {

    /**
     * The JSON keys contain a space, "learn infact" and "news infact", and must match exactly;
     * either list is null if its key is missing.
     */
    @Expose
    @SerializedName("learn infact")
    private List<Topic> learnInfact = null;

    @Expose
    @SerializedName("news infact")
    private List<LanguageOption> newsInfact = null;

    public List<Topic> getLearnInfact() {
        return learnInfact;
    }

    public List<LanguageOption> getNewsInfact() {
        return newsInfact;
    }

    public void setLearnInfact(List<Topic> learnInfact) {
        this.learnInfact = learnInfact;
    }

    public void setNewsInfact(List<LanguageOption> newsInfact) {
        this.newsInfact = newsInfact;
    }

}

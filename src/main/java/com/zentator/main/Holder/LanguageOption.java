/*
 * Maps one language entry from JSON by its id, name, short_name and is_beta keys; Gson fills the
 * fields and the accessors pass them through unchanged.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageOption {

    /**
     * Boxed Integer, so an absent id key leaves it null rather than 0, and unboxing it into an int
     * would then throw.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    @Expose
    @SerializedName("is_beta")
    private boolean is_beta;

    public boolean isIs_beta() {
        return is_beta;
    }

    public void setIs_beta(boolean is_beta) {
        this.is_beta = is_beta;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}

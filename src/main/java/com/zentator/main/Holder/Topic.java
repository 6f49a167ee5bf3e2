/*
 * Maps one topic record through Gson into an id, name, short name and beta flag, with accessors
 * that only get or set.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {

    /**
     * Integer rather than int, so a missing or null "id" stays null, and unboxing it into an int
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Primitive, so an absent "is_beta" reads as false.
     */
    @Expose
    @SerializedName("is_beta")
    private boolean is_beta;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isIs_beta() {
        return is_beta;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_beta(boolean is_beta) {
        this.is_beta = is_beta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}

/*
 * Maps one selectable topic entry through Gson into a name, short name and selection flag.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicSelection {

    /**
     * Boxed Boolean with three states: true, false, or null when "is_selected" is missing, so
     * testing getIsSelected() directly in an if throws NullPointerException on null.
     */
    @Expose
    @SerializedName("is_selected")
    private Boolean isSelected;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    public Boolean getIsSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}

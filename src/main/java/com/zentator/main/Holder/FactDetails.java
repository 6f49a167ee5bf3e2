/*
 * Binds one fact record's JSON keys to String fields through Gson annotations, with getters and
 * setters that pass values in and out unchanged. Every field is a String, so a missing key leaves
 * null, and numbers or URLs arrive as text for the caller to interpret.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FactDetails {

    @Expose
    @SerializedName("fact")
    private String fact;

    /**
     * Camel-case field under snake-case key "fact_url"; the annotation string, not the field name,
     * is what must match the JSON.
     */
    @Expose
    @SerializedName("fact_url")
    private String factUrl;

    @Expose
    @SerializedName("grid")
    private String grid;

    @Expose
    @SerializedName("info")
    private String info;

    /**
     * Same mapping pattern: key "info_header" fills infoHeader.
     */
    @Expose
    @SerializedName("info_header")
    private String infoHeader;

    @Expose
    @SerializedName("main")
    private String main;

    /**
     * Held as raw text; nothing here limits it to particular values, so callers decide how each
     * status string is handled.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("upload_id")
    private String upload_id;

    public String getFact() {
        return fact;
    }

    public String getFactUrl() {
        return factUrl;
    }

    public String getGrid() {
        return grid;
    }

    public String getInfo() {
        return info;
    }

    public String getInfoHeader() {
        return infoHeader;
    }

    public String getMain() {
        return main;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public void setFactUrl(String factUrl) {
        this.factUrl = factUrl;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoHeader(String infoHeader) {
        this.infoHeader = infoHeader;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

}

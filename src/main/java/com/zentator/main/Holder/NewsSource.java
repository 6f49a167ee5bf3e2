/*
 * Pairs a url with a web_icon string; Gson fills both from the keys named in the annotations, and
 * plain getters and setters expose them.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsSource {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("web_icon")
    private String webIcon;

    public String getUrl() {
        return url;
    }

    public String getWebIcon() {
        return webIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebIcon(String webIcon) {
        this.webIcon = webIcon;
    }
}

/*
 * Wraps a list of NewsSource entries with the status and msg strings of the same response; Gson
 * fills all three and nothing here checks them.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsSourceResponse {

    /**
     * Left null, not empty, when news_source is missing from the JSON.
     */
    @Expose
    @SerializedName("news_source")
    private List<NewsSource> newsSource = null;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public List<NewsSource> getNewsSource() {
        return newsSource;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewsSource(List<NewsSource> newsSource) {
        this.newsSource = newsSource;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

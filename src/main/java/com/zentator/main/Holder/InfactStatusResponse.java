/*
 * Holds one Gson-mapped response: a list of FactDetails under infact_status, plus status, msg and
 * a read_more flag, each read and written through plain accessors with no checks.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfactStatusResponse {

    /**
     * Stays null when the infact_status key is absent, so callers must null-check before
     * iterating.
     */
    @Expose
    @SerializedName("infact_status")
    private List<FactDetails> infactStatus = null;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Primitive, so an absent read_more key leaves it false.
     */
    @Expose
    @SerializedName("read_more")
    private boolean read_more;

    public List<FactDetails> getInfactStatus() {
        return infactStatus;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public boolean isRead_more() {
        return read_more;
    }

    public void setInfactStatus(List<FactDetails> infactStatus) {
        this.infactStatus = infactStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRead_more(boolean read_more) {
        this.read_more = read_more;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.zentator.main;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

final class DeviceNotifIdCallback implements d_2<y> {
    private final String data, sign;

    DeviceNotifIdCallback(String data, String sign) {
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        if (response.b()) {
            // JSON string values keep their quotes in toString, so the comparison includes the
            // quote characters.
            if (!response.a().a("status").toString().equalsIgnoreCase("\"Success\"") && !response.a().a("msg").toString().equalsIgnoreCase("\"User not found\"")) {
                MainActivity.serverProblem(response.a().a("msg").toString(), "update_device_notif_id", data + "sign" + sign, "");
            }
        } else {
            MainActivity.serverProblem("Server maintenance !", "update_device_notif_id", data + "sign" + sign, "");
        }
    }

    /**
     * Network failures are dropped without reporting.
     */
    @Override
    public void onFailure(b_2<y> call, Throwable t) {
    }
}

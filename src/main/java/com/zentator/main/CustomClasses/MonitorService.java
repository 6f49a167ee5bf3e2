package com.zentator.main.CustomClasses;

import android.app.IntentService;
import android.content.Intent;

import com.zentator.qz.data.AppPreferences;

import java.util.Calendar;

public class MonitorService extends IntentService{

    private AppPreferences sharedPreference;

    private static Thread monitorThread;

    public MonitorService() {
        super("MonitorService");
    }


    public MonitorService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The loop runs on its own thread, forever, after onHandleIntent returns. It checks every
        // 10 seconds and cannot be stopped from here. A start while it runs starts no second loop.
        synchronized (MonitorService.class) {
        if (monitorThread != null && monitorThread.isAlive()) {
            return;
        }
        monitorThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Calendar calendar=Calendar.getInstance();
                    sharedPreference=new AppPreferences(getApplicationContext());
                    // The stored date must parse as an integer, or parseInt throws and ends the
                    // loop thread.
                    int presentday_sharedPrefernces=Integer.parseInt(sharedPreference.getPresentDate());
                    // DAY_OF_WEEK (1 to 7) is compared, not the full date, so any change of
                    // weekday resets the daily notification count to "0".
                    int presentday=calendar.get(Calendar.DAY_OF_WEEK);
                    if (presentday_sharedPrefernces!=presentday){
                        //refresh the notification today value
                        sharedPreference.save_todaysNotifiactionNum("0");
                        sharedPreference.save_PresentDate(String.valueOf(presentday));
                    }
                }
            }
        });
        monitorThread.start();
        }

    }
}

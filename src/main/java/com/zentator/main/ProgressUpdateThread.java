/*
 * While MainActivity.activity is set, the loop adds 2 to the shared MainActivity.p every 500 ms.
 * Both the counter and the bar are changed on the UI thread, not on this thread.
 */
package com.zentator.main;

// Advances the loading progress bar every half second until interrupted.
final class ProgressUpdateThread extends Thread {
    @Override
    public void run() {
        // An interrupt during sleep throws InterruptedException, which the empty catch turns into
        // the end of run().
        try {
            while (!isInterrupted()) {
                Thread.sleep(500);
                if (MainActivity.activity != null) {
                    MainActivity.activity.runOnUiThread(() -> {
                        MainActivity.p = MainActivity.p + 2;
                        // p keeps growing by 2, but the bar only moves while p is below 90. For
                        // example, from 86 it shows 88 and then stays there.
                        if (MainActivity.p < 90)
                            MainActivity.progressBar.setProgress(MainActivity.p);
                    });

                }
            }
        } catch (final InterruptedException e) {
        }
    }
}

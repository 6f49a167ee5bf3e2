package com.zentator.qz.notifiers;

import com.zentator.main.Holder.QuizQuestion;
import com.zentator.qz.listeners.PollChangedListener;

/**
 * Hands a poll answered on the poll screen back to the feed, which updates its card.
 */
public class PollChangeNotifier {
    private static PollChangeNotifier instance;
    private PollChangedListener listener;

    private PollChangeNotifier() {
    }

    public static PollChangeNotifier getInstance() {
        if (instance == null) {
            instance = new PollChangeNotifier();
        }
        return instance;
    }

    public void setOnItemAddedHandler(PollChangedListener listener) {
        // This replaces any earlier listener. Passing null stops delivery.
        this.listener = listener;
    }

    public void updateUserPollitem(QuizQuestion question) {
        if (listener != null) {
            // With no listener set, the answered poll is lost and the feed card stays as it was.
            listener.onPollChanged(question);
        }
    }
}

/*
 * Callback interface receiving the QuizQuestion whose poll has changed.
 */
package com.zentator.qz.listeners;

import com.zentator.main.Holder.QuizQuestion;

public interface PollChangedListener {
    void onPollChanged(QuizQuestion data);
}

package com.zentator.main.CustomClasses.Youtube;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * A base activity that shows the recovery dialog when player initialization fails and
 * retries the initialization through {@link #getYouTubePlayerProvider()} once the dialog closes.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	/**
	 * Request code of the recovery dialog, returned in onActivityResult() when the
	 * {@link com.google.android.youtube.player.YouTubeInitializationResult#getErrorDialog} is closed.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;


	/**
	 * Subclasses return the player view or fragment that is initialized again after recovery.
	 */
	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		// Non-recoverable errors only show a toast and are never retried.
		if (errorReason.isUserRecoverableError()) {
			/**
			 * The error is recoverable: show the error dialog with its resolution actions.
			 * The request code is delivered back to {@code onActivityResult}.
			 */

			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {   /// error want to show Toast message for non recoverable state.
			String errorMessage = "close_red";
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The retry happens for any result code, including a dialog that was cancelled.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			/**
			 * Retry initialization after the recovery dialog closes.
			 */
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}
}

/*
 * When the add-fact tutorial target is tapped, this reports that tutorial as read to the tutorial
 * API, opens the profile's add icons and stores a flag marking it done.
 */
package com.zentator.main;

import com.zentator.main.CustomClasses.TutorialApi;
import com.zentator.main.CustomClasses.tutorial.TutorialHelper;
import com.zentator.qz.feed.ProfileFragment;

final class AddFactTutorialListener extends TutorialHelper.Listener {
     @Override
     public void onTargetClick(TutorialHelper target) {
          super.onTargetClick(target);

          new TutorialApi().ReadUserTutorialApi(MainActivity.sharedPreference, "add_fact");
          ProfileFragment.openAddIcons();
          MainActivity.sharedPreference.save_AddFactTutorial("true");
     }
}

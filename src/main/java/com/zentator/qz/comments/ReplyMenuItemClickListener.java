/*
 * Sends each choice from a comment's popup menu to the matching action on CommentRepliesDialog,
 * chosen by the item's title text. The actions are delete, report, edit and translate, and all of
 * them act on the dialog's main comment.
 */
package com.zentator.qz.comments;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.zentator.main.CustomClasses.translation.TranslationHelper;

class ReplyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

           final CommentRepliesDialog dialog;
           ReplyMenuItemClickListener(CommentRepliesDialog dialog) {this.dialog = dialog;}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Titles are compared case-insensitively. A title that matches none of the branches
			// falls through and is still reported as handled.
			if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
				// A delete goes through the shared edit-or-delete call, with the action "delete"
				// and empty new text.
				dialog.comment_edit_or_DeleteAPI(dialog.comment_Main.getId(), "delete", "");
			} else if (item.getTitle().toString().equalsIgnoreCase("Report")) {
				dialog.commentReportAPI(dialog.comment_Main.getId());
			} else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
				// threedotsLinear is passed as the view to anchor the edit UI to.
				dialog.editcommentAPI(dialog.comment_Main.getComment(), dialog.threedotsLinear);
			} else if(item.getTitle().toString().equalsIgnoreCase("Translate")){
				TranslationHelper translationHelper=new TranslationHelper();
				// Translation works on the text currently shown in comment_txt, which may already
				// differ from the stored comment.
				translationHelper.translateLanguage(dialog.sharedPreference,dialog.comment_txt.getText().toString(),dialog.comment_txt);
			}
			return true;
		}
	}

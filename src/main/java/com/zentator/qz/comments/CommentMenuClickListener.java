/*
 * Sends a popup-menu choice on the shown comment to the reply fragment, matching the item's
 * visible title case-insensitively. Delete, Report and Edit call the fragment's request methods
 * with the static comment_Main. Translate passes the displayed comment text to a translation
 * helper, which writes into the translated-text view.
 */
package com.zentator.qz.comments;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.zentator.main.CustomClasses.translation.TranslationHelper;

class CommentMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final ReplyFragment fragment;

    CommentMenuClickListener(ReplyFragment f) {
        fragment = f;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // The match is on the title text, so an item whose title fits none of the four branches
        // does nothing.
        if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
            this.fragment.comment_edit_or_DeleteAPI(ReplyFragment.comment_Main.getId(), "delete", "");
        } else if (item.getTitle().toString().equalsIgnoreCase("Report")) {
            this.fragment.commentReportAPI(ReplyFragment.comment_Main.getId());
        } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
            this.fragment.editcommentAPI(ReplyFragment.comment_Main.getComment(), fragment.threedotsLinear);
        } else if (item.getTitle().toString().equalsIgnoreCase("Translate")) {
            TranslationHelper translationHelper = new TranslationHelper();
            translationHelper.translateLanguage(fragment.sharedPreference, fragment.comment_txt.getText().toString(), fragment.commentTranslated_Txt);
        }
        // Returning true reports every click as handled, including one that matched no branch.
        return true;
    }
}

/*
 * Runs the action picked from a reply's popup menu. It matches the item title, ignoring case,
 * against Delete, Report, Edit and Translate, then calls the matching ReplyAdapter method for the
 * reply at the stored position.
 */
package com.zentator.qz.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.zentator.main.CustomClasses.translation.TranslationHelper;

/**
 * Menu actions on reply
 */

class ReplyMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private final ReplyAdapter replyAdapter;
    private final int position;
    private final ReplyAdapter.ViewHolder holder;

    ReplyMenuClickListener(ReplyAdapter replyAdapter, int position, ReplyAdapter.ViewHolder holder) {
        this.replyAdapter = replyAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The reply is looked up by position at click time, so the position must still index into
        // replaysList.
        if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
            replyAdapter.reply_edit_or_DeleteAPI(position, replyAdapter.replaysList.get(position).getId(), "delete", "");

        } else if (item.getTitle().toString().equalsIgnoreCase("Report")) {
            replyAdapter.replayreportapi(replyAdapter.replaysList.get(position).getId());

        } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
            replyAdapter.editreplYAPI(position, replyAdapter.replaysList.get(position).getReply(), holder.threedotsLinear);

        } else if (item.getTitle().toString().equalsIgnoreCase("Translate")) {

            TranslationHelper translationHelper=new TranslationHelper();

            // Translates the text currently shown in the reply view and passes that same view as
            // the target.
            translationHelper.translateLanguage(replyAdapter.sharedPreference, holder.replayTxt.getText().toString(), holder.replayTxt);

    }
        // Returns true for every item, matched or not, so the click counts as handled.
        return true;
    }
}

/*
 * Hides the sheet's loading view, writes the bitmap as a JPEG file named "inFact" plus factName at
 * the external storage root, then passes the same bitmap and name to the sheet's saveImage.
 */
package com.zentator.qz.comments;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageRunnable implements Runnable {
    final Bitmap finalBmImg;
    final String factName;
    final ShareBottomSheet.DownloadImageTask task;

    SaveImageRunnable(ShareBottomSheet.DownloadImageTask task, String factName, Bitmap finalBmImg) {
        this.task = task;
        this.factName = factName;
        this.finalBmImg = finalBmImg;
    }

    @Override
    public void run() {
        task.sheet.loadingRel.setVisibility(View.GONE);
        File shareme = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/inFact" + factName);
        try {
            // A failed create is only logged; FileOutputStream below also creates the file if it
            // is missing.
            shareme.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality; the whole image is encoded in memory before it
        // is written.
        finalBmImg.compress(Bitmap.CompressFormat.JPEG, 100, bytes2);
        byte[] bitmapdata1 = bytes2.toByteArray();
        try {
            FileOutputStream fos2 = new FileOutputStream(shareme);
            fos2.write(bitmapdata1);
            fos2.flush();
            fos2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        task.sheet.saveImage(finalBmImg, factName);
    }
}

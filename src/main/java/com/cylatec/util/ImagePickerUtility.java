/*
 * Lets an Activity set a tag's image from the camera or from the gallery. Each click handler
 * checks its permission, asks for it and returns early if it is missing, then dismisses the dialog
 * and starts an activity for result with request code 1 (camera) or 2 (gallery). The host activity
 * must forward its onActivityResult to this object together with the tag. There the image is
 * scaled into a square of tag_details_image_size, written with
 * StaticUtilities.writeScaledBitmapToFile under the tag id, and set as the tag image. The camera's
 * temporary file is the only state kept between calls, and it is saved and restored through the
 * instance-state Bundle.
 */
package com.cylatec.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImagePickerUtility
{
    private static final String TAG                       = "ImagePickerUtility";
    /**
     * Camera output file, set before the capture starts and cleared after its result; it is null
     * when no capture is pending.
     */
    private              File   mTempImageFile;
    private static final int    REQUEST_IMAGE_CAPTURE     = 1;
    private static final int    REQUEST_IMAGE_FROM_GALLERY = 2;
    /**
     * Bundle key for the temporary file path, so that a pending capture survives the activity
     * being recreated.
     */
    private static final String EXTRA_TEMP_FILE_PATH      = "SingleTagActivity.EXTRA_TEMP_FILE_PATH";

    public void onTakePictureClicked(Activity activity, DialogFragment dialogFragment)
    {
        if (!PermissionsHelper.haveCameraPermission(activity))
        {
            // Only the permission request is made here; the method returns without dismissing the
            // dialog or starting the camera.
            PermissionsHelper.askForCameraPermissionForTagImage(activity);
            return;
        }

        dialogFragment.dismiss();

        // Take a camera picture
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, which leads to
        // the toast below.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null)
        {
            final File tempImageStorageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try
            {
                // createTempFile inserts a generated part between the prefix and suffix, giving
                // unique names such as capture…jpg in the app's external pictures directory.
                mTempImageFile = File.createTempFile("capture", ".jpg", tempImageStorageDir);
            }
            catch (IOException e)
            {
                Toast.makeText(activity, "Input file could not be created!", Toast.LENGTH_SHORT).show();
            }

            if (mTempImageFile != null)
            {
                // The authority string must match the FileProvider the app declares, otherwise
                // getUriForFile throws.
                final Uri photoURI = FileProvider.getUriForFile(activity,
                                                                "com.cylatec.cylatec_app.fileprovider",
                                                                mTempImageFile);
                // With EXTRA_OUTPUT the camera writes the full image to this URI, and the image is
                // later read back from mTempImageFile.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
        else
        {
            Toast.makeText(activity, "Camera application not found!", Toast.LENGTH_SHORT).show();
        }
    }

    public void onPickPictureFromSdCardClicked(Activity activity, DialogFragment dialogFragment)
    {
        if (!PermissionsHelper.haveReadExternalStoragePermission(activity))
        {
            PermissionsHelper.askForReadExternalStoragePermission(activity);
            return;
        }

        dialogFragment.dismiss();

        // Pick pre saved image
        final Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
        if (pickPhotoIntent.resolveActivity(activity.getPackageManager()) != null)
        {
            pickPhotoIntent.setType("image/*");
            activity.startActivityForResult(pickPhotoIntent, REQUEST_IMAGE_FROM_GALLERY);
        }
        else
        {
            Toast.makeText(activity, "Gallery application not found!", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent, Tag tag)
    {
        // A cancelled result or a null tag sets no image, but a pending camera file is still
        // deleted so it is not left behind; the gallery path has nothing to clean up.
        if (resultCode != Activity.RESULT_OK || tag == null)
        {
            if (requestCode == REQUEST_IMAGE_CAPTURE && mTempImageFile != null)
            {
                mTempImageFile.delete();
                mTempImageFile = null;
            }
            return;
        }

        // Width and height are equal, so the image fits a square. For example, a 200 px dimension
        // and a 4000x3000 photo give 200x150.
        int width = activity.getResources().getDimensionPixelSize(R.dimen.tag_details_image_size);
        int height = width;

        YZLog.d(TAG, "Image width and height: " + width + "x" + height);

        if (requestCode == REQUEST_IMAGE_CAPTURE)
        {
            try
            {
                // Throws FileNotFoundException if the temporary file no longer exists, for example
                // after it was deleted.
                Bitmap cameraBitmap = ImageUtils.getScaledImageFromFilePath(mTempImageFile.getAbsolutePath(),
                                                                            width,
                                                                            height);
                if (cameraBitmap != null)
                {
                    StaticUtilities.writeScaledBitmapToFile(activity, cameraBitmap,  tag.getId());
                    tag.setTagImage(new BitmapDrawable(activity.getResources(), cameraBitmap));
                }
            }
            catch (FileNotFoundException e)
            {
                Toast.makeText(activity, "Image file not found!", Toast.LENGTH_SHORT).show();
            }

            // Clean up temp camera file
            if (mTempImageFile != null)
            {
                mTempImageFile.delete();
                mTempImageFile = null;
            }
        }
        else if (requestCode == REQUEST_IMAGE_FROM_GALLERY)
        {
            // The picked image comes back as a content Uri in the result intent, and
            // getScaledImageFromFileUri reads it through the ContentResolver.
            Uri uri = intent.getData();
            try
            {
                Bitmap aquiredBitmap = ImageUtils.getScaledImageFromFileUri(activity, uri, width, height);
                if (aquiredBitmap != null)
                {
                    StaticUtilities.writeScaledBitmapToFile(activity, aquiredBitmap,  tag.getId());
                    tag.setTagImage(new BitmapDrawable(activity.getResources(), aquiredBitmap));
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                Toast.makeText(activity, "Image file not found!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the path only while a capture is pending; with no pending capture the Bundle is left
     * untouched.
     */
    public void saveInstanceState(Bundle saveInstance)
    {
        if (mTempImageFile != null && saveInstance != null)
        {
            saveInstance.putString(EXTRA_TEMP_FILE_PATH, mTempImageFile.getAbsolutePath());
        }
    }

    /**
     * Must run before a pending camera result is delivered to onActivityResult, so that the result
     * can find the file. Only the File object is rebuilt; whether the file exists is not checked
     * here.
     */
    public void restoreInstanceState(Bundle savedInstanceState)
    {

        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_TEMP_FILE_PATH))
        {
            final String tempImageFilePath = savedInstanceState.getString(EXTRA_TEMP_FILE_PATH);
            if (tempImageFilePath != null)
            {
                mTempImageFile = new File(tempImageFilePath);
            }
        }
    }
}

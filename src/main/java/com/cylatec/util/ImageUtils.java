/*
 * Loads images from a file path or a content Uri, shrinks them while decoding, turns them upright
 * and scales them to fit a box; it also renders drawable resources into bitmaps. Each load goes
 * through the same steps: a bounds-only decode to read the pixel size, calculateInSampleSize to
 * pick a power-of-two factor, a full decode with that factor, rotation by the EXIF tag (file) or
 * the MediaStore orientation column (Uri), and then scaleBitmap. Passing -1 as the bounds keeps
 * the sample size at 1 and skips the final scaling. A null decode result passes through each step
 * as null.
 */
package com.cylatec.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils
{
    /**
     * Fails with FileNotFoundException for a missing path; otherwise it decodes at full size
     * because the -1 bounds disable both downsampling and scaling.
     */
    public static Bitmap getImageFromFilePath(String resourceFilePath)
    throws FileNotFoundException
    {
        File file = new File(resourceFilePath);
        if (!file.exists())
        {
            throw new FileNotFoundException();
        }
        else
        {
            return getScaledImageFromFilePath(resourceFilePath, -1, -1);
        }

    }

    public static Bitmap getImageFromFileUri(Context context, Uri resourceFileUri)
    throws FileNotFoundException
    {
        return getScaledImageFromFileUri(context, resourceFileUri, -1, -1);
    }

    /**
     * The sample size is taken from the header before the full decode, and rotation comes before
     * scaling, so that scaleBitmap's landscape or portrait test sees the upright dimensions.
     */
    public static Bitmap getScaledImageFromFilePath(String resourceFilePath, int maxWidth, int maxHeight)
    throws FileNotFoundException
    {
        Bitmap bitmap = decodeImageFromFilePath(resourceFilePath, calculateInSampleSize(resourceFilePath, maxWidth,
                                                                                        maxHeight));
        Bitmap orientationFixedBitmap = getOrientationCorrectedImage(bitmap,
                                                                     getOrientationFromImage(resourceFilePath));
        return scaleBitmap(orientationFixedBitmap, maxWidth, maxHeight);
    }

    public static Bitmap getScaledImageFromFileUri(Context context, Uri resourceFileUri, int maxWidth, int maxHeight)
    throws FileNotFoundException
    {
        // openFileDescriptor throws FileNotFoundException when the Uri cannot be opened. The
        // descriptor is closed in the finally block even if decoding throws, and the orientation
        // is then read through a separate query.
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(resourceFileUri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap bitmap;
        try
        {
            bitmap = decodeImageFromFileDescriptor(fileDescriptor, calculateInSampleSize(fileDescriptor, maxWidth,
                                                                                         maxHeight));
        }
        finally
        {
            try
            {
                parcelFileDescriptor.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        Bitmap orientationFixedBitmap = getOrientationCorrectedImage(bitmap,
                                                                     getOrientationFromImage(context, resourceFileUri));
        return scaleBitmap(orientationFixedBitmap, maxWidth, maxHeight);
    }

    public static Bitmap decodeImageFromFilePath(String resourceFilePath, int inSampleSize)
    throws FileNotFoundException
    {
        File file = new File(resourceFilePath);
        if (!file.exists())
        {
            throw new FileNotFoundException();
        }

        // A sample size below 1 makes this return null instead of decoding.
        if (resourceFilePath != null && inSampleSize >= 1)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decode resource into correctly scaled bitmap
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;

            // inSampleSize divides each dimension, so a 4000x3000 file decoded with 4 comes out as
            // 1000x750.
            return BitmapFactory.decodeFile(resourceFilePath, options);
        }

        return null;
    }

    /**
     * Returns null for a null or invalid descriptor or a sample size below 1.
     */
    public static Bitmap decodeImageFromFileDescriptor(FileDescriptor fileDescriptor, int inSampleSize)
    {
        if (fileDescriptor != null && fileDescriptor.valid() && inSampleSize >= 1)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decode resource into correctly scaled bitmap
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;

            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        }

        return null;
    }

    /**
     * Fits the longer side to its bound and keeps the aspect ratio; a square image takes both
     * bounds. For example, 1000x750 with 200x200 gives 200 and 750 / (1000 / 200) = 150. A
     * negative bound returns the bitmap unchanged. A zero bound gives a zero size, which
     * createScaledBitmap rejects, so the result is null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight)
    {
        if (bitmap == null)
        {
            return null;
        }

        if (maxWidth < 0 || maxHeight < 0)
        {
            return bitmap;
        }

        // Scale bitmap to reduce memory
        float scaledWidth;
        float scaledHeight;
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // Landscape
        if (bitmapWidth > bitmapHeight)
        {
            scaledWidth = maxWidth;
            scaledHeight = ((float) bitmapHeight) / ((float) bitmapWidth / scaledWidth);
            // Portrait
        }
        else if (bitmapHeight > bitmapWidth)
        {
            scaledHeight = maxHeight;
            scaledWidth = ((float) bitmapWidth) / ((float) bitmapHeight / scaledHeight);
            // Equal size
        }
        else
        {
            scaledWidth = maxWidth;
            scaledHeight = maxHeight;
        }

        // Round float value
        scaledWidth = (int) (scaledWidth + 0.5f);
        scaledHeight = (int) (scaledHeight + 0.5f);

        try
        {
            return Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stretches the drawable over a new ARGB_8888 bitmap of exactly maxWidth x maxHeight, whatever
     * its own aspect ratio. Below API 21 it first wraps the drawable with DrawableCompat and calls
     * mutate.
     */
    public static Bitmap getBitmapFromResource(Context ctx, int drawableResId, int maxWidth, int maxHeight)
    {
        Drawable drawable = ContextCompat.getDrawable(ctx, drawableResId);

        Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT < 21)
        {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Uses the drawable's intrinsic size, which must be positive, because createBitmap rejects
     * zero or negative sizes.
     */
    public static Bitmap getBitmapFromResource(Context ctx, int drawableResId)
    {
        Drawable drawable = ContextCompat.getDrawable(ctx, drawableResId);

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT < 21)
        {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Only the three rotation tags change the image; every other value, including flips, returns
     * the same bitmap. A 90 or 270 turn swaps the sides, so 1000x750 becomes 750x1000.
     */
    private static Bitmap getOrientationCorrectedImage(Bitmap bitmap, int orientation)
    {
        if (bitmap == null)
        {
            return null;
        }

        Matrix matrix = new Matrix();
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                YZLog.d("ImageUtils", "Correcting image orientation 90 degrees");
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                YZLog.d("ImageUtils", "Correcting image orientation 180 degrees");
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                YZLog.d("ImageUtils", "Correcting image orientation 270 degrees");
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                YZLog.d("ImageUtils", "Image orientation is correct. No need to fix it.");
                return bitmap;
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int calculateInSampleSize(String filePath, int maxWidth, int maxHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decode image size
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        return calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
    }

    private static int calculateInSampleSize(FileDescriptor fileDescriptor, int maxWidth, int maxHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decode image size
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Calculate inSampleSize
        return calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
    }

    /**
     * Example: a 4000x3000 image with 200x200 bounds gives halves of 2000x1500. The factor doubles
     * while both halves divided by it stay above the bounds: 1, 2, 4, 8, and it stops at 1500 / 8
     * = 187. The result is 8, so the decode is 500x375 and scaleBitmap finishes the fit.
     */
    private static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight)
    {
        int inSampleSize = 1;

        // The do-while(false) loop acts as a block that can be left with break; non-positive
        // bounds leave it with a factor of 1.
        do
        {
            if (maxWidth <= 0 || maxHeight <= 0)
            {
                break;
            }
            if (height > maxHeight || width > maxWidth)
            {
                // Half of the original height and width
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) > maxHeight && (halfWidth / inSampleSize) > maxWidth)
                {
                    inSampleSize *= 2;
                }
            }
        }
        while (false);

        return inSampleSize;
    }

    /**
     * Returns 0 (ORIENTATION_UNDEFINED) when EXIF cannot be read, and ORIENTATION_NORMAL when the
     * orientation tag is missing; both mean no rotation.
     */
    private static int getOrientationFromImage(final String filePath)
    {
        ExifInterface exifInterface = null;
        try
        {
            exifInterface = new ExifInterface(filePath);
        }
        catch (Exception e)
        {
            YZLog.d("ImageUtils", "Could not find EXIF data from image");
            return 0;
        }
        return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * Converts the MediaStore orientation in degrees into the matching EXIF constant, so both
     * sources feed getOrientationCorrectedImage the same way. A null cursor or a row count other
     * than 1 gives 0, and any angle other than 90, 180 or 270 gives ORIENTATION_NORMAL.
     */
    private static int getOrientationFromImage(final Context context, final Uri resourceFileUri)
    {
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(resourceFileUri, orientationColumn, null, null, null);
        if (cursor == null)
        {
            return 0;
        }
        else if (cursor.getCount() != 1)
        {
            cursor.close();
            YZLog.d("ImageUtils", "Could not image orientation");
            return 0;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        // The cursor is closed before the mapping, after the single value has been read.
        cursor.close();
        if (orientation == 90)
        {
            YZLog.d("ImageUtils", "Image orientation is 90 degrees");
            return ExifInterface.ORIENTATION_ROTATE_90;
        }
        else if (orientation == 180)
        {
            YZLog.d("ImageUtils", "Image orientation is 180 degrees");
            return ExifInterface.ORIENTATION_ROTATE_180;
        }
        else if (orientation == 270)
        {
            YZLog.d("ImageUtils", "Image orientation is 270 degrees");
            return ExifInterface.ORIENTATION_ROTATE_270;
        }
        YZLog.d("ImageUtils", "Image orientation is 0 degrees.");
        return ExifInterface.ORIENTATION_NORMAL;
    }
}

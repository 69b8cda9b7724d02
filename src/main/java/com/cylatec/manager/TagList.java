/*
 * Holds the app's single shared, observable list of Tag objects. It is filled first from
 * TagDatabase and later from backend fetches, both merged through updateList, which adds new tags,
 * merges known ones by id and drops any that are missing. Registered Listener objects are told
 * when a load completes, fails or revokes access. init must supply a Context before image loading
 * and push-triggered refreshes, because both read mContext or the receiver it registers.
 */
package com.cylatec.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;

import androidx.databinding.ObservableArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.database.TagDatabase;
import com.cylatec.domain.Tag;
import com.cylatec.task.GetTagTask;
import com.cylatec.task.GetTagsTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.util.DemoUtils;
import com.cylatec.util.ImageUtils;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class TagList extends ObservableArrayList<Tag>
{
    /**
     * Created lazily by getInstance without synchronization, so the first call decides when the
     * database load starts.
     */
    private static TagList sInstance;

    private List<Listener> mListeners;

    /**
     * Set by whichever of the database or backend load finishes first, and never cleared.
     */
    private boolean mIsInitialLoadCompleted;

    /**
     * Null until init runs, and loadTagBitmap and loadTagImage dereference it without a check.
     */
    private Context mContext;

    private static final String TAG = TagList.class.getSimpleName();

    /**
     * The database query starts here, so merely calling getInstance the first time begins loading
     * tags.
     */
    private TagList()
    {
        mListeners = new ArrayList<>();

        // Get tags from database
        loadFromDatabase();
    }

    public static TagList getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new TagList();
        }

        return sInstance;
    }

    /**
     * Registers mMessageReceiver with the local broadcast manager for the sync action; no matching
     * unregister call appears, so calling init twice registers the receiver twice.
     */
    public void init(Context context)
    {
        mContext = context;

        // Register broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cylatec.service.PushNotificationService.SYNC");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, filter);
    }

    public void addListener(Listener listener)
    {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener)
    {
        mListeners.remove(listener);
    }

    /**
     * Tags loaded from the database are flagged as updating from server and are merged without
     * being written back (saveToDatabase is false), so cached rows are not reinserted.
     */
    public void loadFromDatabase()
    {
        TagDatabase.getInstance().query(new TagDatabase.GetTagsQuery()
        {
            @Override
            public void onFinish()
            {
                YZLog.d(TAG, "Got " + tags.size() + " from database");

                for (Tag t : tags)
                {
                    t.setIsUpdatingFromServer(true);
                }

                // Mark initial load complete before updateList
                // so that if updateList() is empty UI gets the update compeleted callback
                // and will exit splash screen
                mIsInitialLoadCompleted = true;

                updateList(tags, false);

                notifyUpdateComplete();
            }
        });
    }

    /**
     * Fetches the full tag list and merges it with saveToDatabase true, so new tags are inserted,
     * and missing ones trigger onTagAccessRevoked and are deleted from the database.
     */
    public void updateFromBackend(final WorkContext workContext)
    {
        GetTagsTask task = new GetTagsTask(workContext, new CylatecBaseListTask.CylatecBaseListCallback<Tag>()
        {
            protected void onFinish(List<Tag> result)
            {
                YZLog.d(TAG, "Got " + result.size() + " from backend");

                // Mark initial load complete before updateList
                // so that if updateList() is empty UI gets the update compeleted callback
                // and will exit splash screen
                mIsInitialLoadCompleted = true;

                updateList(result, true);

                notifyUpdateComplete();
            }

            protected void onError(int errorCode)
            {
                handleError(errorCode);
            }
        });

        // 90 * 1000 = 90000, passed in whatever unit GetTagsTask.setTimeout expects.
        task.setTimeout(90 * 1000);
        task.start();
    }

    /**
     * Linear scan that returns the first tag with a matching id, or null when none match.
     */
    public Tag findById(long id)
    {
        for (Tag tag : this)
        {
            if (tag.getId() == id)
            {
                return tag;
            }
        }

        return null;
    }

    public Tag findByNfcId(String nfcId)
    {
        if (nfcId == null)
        {
            return null;
        }

        for (Tag tag : this)
        {
            if (nfcId.equals(tag.getNfcId()))
            {
                return tag;
            }
        }

        return null;
    }

    /**
     * Logs each comparison before testing it, so a list of n tags writes up to n debug lines per
     * lookup.
     */
    public Tag findByPairCode(String pairCode)
    {
        if (pairCode == null)
        {
            return null;
        }

        for (Tag tag : this)
        {
            YZLog.d(TAG, pairCode + " vs " + tag.getPairCode());

            if (pairCode.equals(tag.getPairCode()))
            {
                return tag;
            }
        }

        return null;
    }

    /**
     * Returns the position of the first tag with this id, or -1 when none match, as List.indexOf
     * does.
     */
    public int indexOfTagById(long id)
    {
        for (int i = 0; i < size(); ++i)
        {
            if (get(i).getId() == id)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns true for an empty list, because the loop has nothing to reject.
     */
    public boolean onlyContainsDemoDevices()
    {
        for (Tag t : this)
        {
            if (!t.isDemoTag())
            {
                return false;
            }
        }

        return true;
    }

    public boolean isInitialLoadCompleted()
    {
        return mIsInitialLoadCompleted;
    }

    /**
     * Refreshes a single tag; a result whose id is not already in the list is only logged, never
     * added.
     */
    public void updateTagFromBackend(final WorkContext workContext, final long tagId)
    {
        GetTagTask task = new GetTagTask(workContext, tagId, new CylatecBaseObjectTask.CylatecBaseObjectCallback<Tag>()
        {
            protected void onFinish(Tag result)
            {
                YZLog.d(TAG, "Got updated tag info for " + result.getId() + " (" + result.getImei() + ") from backend");

                int index = indexOfTagById(result.getId());
                Tag tag = findById(result.getId());

                // The tag is merged in place and then set at the same index so that the
                // ObservableArrayList reports a change to observers.
                if (index >= 0 && tag != null)
                {
                    tag.mergeTagInfo(result);
                    set(index, tag);
                }
                else
                {
                    YZLog.w(TAG, "Unable to merge update tag info for " + result);
                }
            }

            protected void onError(int errorCode)
            {
                YZLog.w(TAG, "Unable to get tag info for " + tagId + " status " + errorCode);
            }
        });

        task.start();
    }

    /*
     * Private methods
     */

    private void notifyUpdateComplete()
    {
        // Iterates mListeners directly, so a listener that adds or removes listeners inside its
        // callback would modify the list during iteration.
        for (Listener listener : mListeners)
        {
            listener.onTagListUpdateCompleted();
        }
    }

    private void notifyAccessRevoked(List<Tag> tags)
    {
        for (Listener listener : mListeners)
        {
            listener.onTagAccessRevoked(tags);
        }
    }

    /**
     * Clears the updating flag that loadFromDatabase set on each tag before telling listeners the
     * update failed.
     */
    private void handleError(int errorCode)
    {
        YZLog.w(TAG, "handleError " + errorCode);

        for (Tag tag : this)
        {
            tag.setIsUpdatingFromServer(false);
        }

        // TODO: A proper error message or something?

        for (Listener listener : mListeners)
        {
            listener.onTagListUpdateError();
        }
    }

    /**
     * Starts by treating every current tag as removed and strikes out each one that reappears; for
     * example, if the list holds ids 1, 2, 3 and the new list holds 1, 3, 4, tag 4 is added, tags
     * 1 and 3 are merged, and tag 2 remains to be removed, provided Tag.equals matches the merged
     * tags.
     */
    private void updateList(List<Tag> newTagList, boolean saveToDatabase)
    {
        // Update list with new tags from backend while removing removed devices
        List<Tag> removedTags = new ArrayList<>(this);

        for (Tag newTag : newTagList)
        {
            Tag tag = findById(newTag.getId());
            if (tag == null)
            {
                YZLog.d(TAG, "Added tag: " + newTag.toString());
                add(newTag);

                if (saveToDatabase)
                {
                    saveTagToDatabase(newTag);
                }
            }
            else
            {
                tag.mergeTagInfo(newTag);
                set(indexOfTagById(tag.getId()), tag);

                // Removal from removedTags uses Tag.equals against the incoming object, not an id
                // comparison.
                if (removedTags.indexOf(newTag) >= 0)
                {
                    removedTags.remove(newTag);
                }
            }
        }

        // Revocation is reported and database rows deleted only for backend results; for a
        // database load, missing tags are just dropped from the list.
        if (!removedTags.isEmpty())
        {
            // Notify user if their access to tag has been revoked
            if (saveToDatabase)
            {
                notifyAccessRevoked(removedTags);

                // First: remove from database
                removeFromDatabase(removedTags);
            }

            // Second: remove from the list
            for (Tag removedTag : removedTags)
            {
                YZLog.d(TAG, "Removed tag: " + removedTag.toString());
                // Goes through the overridden remove, so emptying the list here already fires
                // onTagListUpdateCompleted before the caller's own notification.
                remove(removedTag);
            }
        }

        // If the tag database was updated, write all tags to the database again
        if (TagDatabase.wasDatabaseUpdated())
        {
            YZLog.d(TAG, "Tag database version updated: updating all tags");

            // Rewrites every tag when TagDatabase reports an updated database, then resets that
            // flag so the rewrite happens once.
            for (Tag tag : this)
            {
                updateTagInDatabase(tag);
            }

            // Reset DB updated flag
            TagDatabase.resetDatabaseUpdated();
        }

        tryToLoadTagImages();

        YZLog.d(TAG, "Now have " + size() + " tags");
    }

    /**
     * For an id already in the list, only the database row is updated from the given tag; the
     * in-memory list entry is left as it is.
     */
    public void addAndSaveToDatabase(Tag tag)
    {
        // Check if already exists
        if (findById(tag.getId()) != null)
        {
            updateTagInDatabase(tag);
        }
        else
        {
            add(tag);
            saveTagToDatabase(tag);
        }
    }

    public void updateTagInDatabase(final Tag tag)
    {
        TagDatabase database = TagDatabase.getInstance();

        database.write(new TagDatabase.UpdateTagWrite(tag)
        {
            @Override
            protected void onFinish()
            {
                super.onFinish();

                YZLog.d(TAG, "Updated tag in db: " + tag);
            }
        });
    }

    private void saveTagToDatabase(final Tag tag)
    {
        TagDatabase database = TagDatabase.getInstance();

        database.write(new TagDatabase.InsertTagWrite(tag)
        {
            @Override
            public void onFinish()
            {
                super.onFinish();

                YZLog.d(TAG, "Saved tag to db: " + tag);
            }
        });
    }

    /**
     * Only tags without an image are loaded, so an image, once set, is not reloaded here.
     */
    public void tryToLoadTagImages()
    {
        for (Tag tag : this)
        {
            if (tag.getTagImage() == null)
            {
                loadTagImage(tag);
            }
        }
    }

    /**
     * Reads the cached scaled image for the tag's id and returns null when the file is absent,
     * empty or not found.
     */
    public Bitmap loadTagBitmap(Tag tag)
    {
        Bitmap tagImage = null;

        Resources resources = mContext.getResources();
        int size = resources.getDimensionPixelSize(R.dimen.tag_details_image_size);

        File imageFile = StaticUtilities.getScaledImagePath(mContext, tag.getId());
        if (imageFile != null && imageFile.length() > 0)
        {
            try
            {
                Bitmap bitmap = ImageUtils.getScaledImageFromFilePath(imageFile.getPath(), size, size);
                // Center-crops to a square of the dimension size and recycles the intermediate
                // bitmap.
                tagImage = ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        return tagImage;
    }

    /**
     * Demo tags get their image from DemoUtils and never touch the file cache.
     */
    private void loadTagImage(Tag tag)
    {
        if (tag.isDemoTag())
        {
            tag.setTagImage(DemoUtils.getDemoTagImage(mContext, tag));
            return;
        }

        Bitmap tagBitmap = loadTagBitmap(tag);
        if (tagBitmap != null)
        {
            tag.setTagImage(new BitmapDrawable(mContext.getResources(), tagBitmap));
        }
    }

    /**
     * Both remove overrides notify listeners when the list becomes empty, so removing the last tag
     * reports an update completion.
     */
    @Override
    public boolean remove(Object o)
    {
        boolean ret = super.remove(o);

        if (size() == 0)
        {
            notifyUpdateComplete();
        }

        return ret;
    }

    @Override
    public Tag remove(int index)
    {
        Tag tag = super.remove(index);

        if (size() == 0)
        {
            notifyUpdateComplete();
        }

        return tag;
    }

    private void removeFromDatabase(List<Tag> tags)
    {
        TagDatabase database = TagDatabase.getInstance();

        for (Tag tag : tags)
        {
            database.write(new TagDatabase.DeleteTagWrite(tag.getId())
            {
                @Override
                protected void onFinish()
                {
                }
            });
        }
    }

    /**
     * Callbacks run from the load and removal paths above; onTagAccessRevoked receives only the
     * tags missing from a backend result.
     */
    public interface Listener
    {
        void onTagListUpdateCompleted();

        void onTagListUpdateError();

        void onTagAccessRevoked(List<Tag> removedTags);
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // called when a new message is received
            if (intent != null)
            {
                String action = intent.getAction();
                if (action != null)
                {
                    // Matches the action string that init registers.
                    if (action.equals("com.cylatec.service.PushNotificationService.SYNC"))
                    {
                        Context appContext = context.getApplicationContext();

                        // A missing extra yields -1, and any id of 0 or less is ignored. Only the
                        // Cylatec application supplies the WorkContext needed for the fetch.
                        long tagId = intent.getLongExtra("com.cylatec.EXTRA_TAG_ID", -1);
                        if (appContext instanceof Cylatec && tagId > 0)
                        {
                            YZLog.d(TAG, "Got PUSH_SYNC: fetching tag " + tagId + " from backend");

                            Cylatec app = (Cylatec) appContext;
                            WorkContext workContext = app.getWorkContext();

                            // FIXME: Check if there's a pending callback and reschedule or cancel it
                            updateTagFromBackend(workContext, tagId);
                        }
                    }
                }
            }
        }
    };
}

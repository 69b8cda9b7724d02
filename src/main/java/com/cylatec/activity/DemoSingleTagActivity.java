/*
 * Demo version of the single tag screen. It swaps in demo map, history and settings pages, keeps
 * the user off the history page with a rate-limited toast, and opens shop and campaign links only
 * after confirmation dialogs. Buy and settings tutorials are added as overlay fragments, at most
 * one tutorial at a time, and the map page's campaign bubble is hidden while a tutorial runs.
 * Unpairing asks for confirmation and runs UnpairUserTask. On success it removes the tag from
 * TagList and the database, then restarts at the initial activity.
 */
package com.cylatec.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cylatec.R;
import com.cylatec.database.TagDatabase;
import com.cylatec.dialog.ConfirmOpenCampaignDialog;
import com.cylatec.dialog.ConfirmOpenSpecialShopDialog;
import com.cylatec.domain.State;
import com.cylatec.domain.Tag;
import com.cylatec.domain.Tutorial;
import com.cylatec.fragment.DemoSingleTagHistoryFragment;
import com.cylatec.fragment.DemoSingleTagMapFragment;
import com.cylatec.fragment.DemoSingleTagSettingsFragment;
import com.cylatec.fragment.TutorialFragment;
import com.cylatec.manager.TagList;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.task.UnpairUserTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.OnlineStoreLauncher;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

public class DemoSingleTagActivity extends SingleTagActivity implements ConfirmOpenSpecialShopDialog.Listener,
        ConfirmOpenCampaignDialog.Listener
{

    private static final String TAG = DemoSingleTagActivity.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two history-blocked toasts.
     */
    private static final int TOAST_DELAY = 2000;
    /**
     * The last page the user was allowed to stay on; the pager jumps back to it when the history
     * page is selected.
     */
    private int mLastPage = 0;
    /**
     * Time of the last history-blocked toast; 0 means no toast has been shown yet.
     */
    private long mToastTimer = 0l;

    /**
     * Starts MainActivity and this activity as one back stack, so Back from the demo lands on the
     * main list.
     */
    public static void setupBackStackAndLaunchDemoSingleTagActivity(Context context, long tagLocalId, boolean showWelcome)
    {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));

        Intent demoSingleTagActivity = new Intent(context, DemoSingleTagActivity.class);
        demoSingleTagActivity.putExtra(EXTRA_TAG_ID, tagLocalId);
        demoSingleTagActivity.putExtra(EXTRA_TAG_FIRST, showWelcome);
        stackBuilder.addNextIntent(demoSingleTagActivity);

        stackBuilder.startActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Replaces the adapter with demo fragments for the three pages; any other position yields
        // null.
        mSingleTagPagerAdapter = new SingleTagActivity.SingleTagPagerAdapter(getSupportFragmentManager(), false, false)
        {
            @Override
            public Fragment getItem(int position)
            {
                switch (position)
                {
                    case 0:
                        return DemoSingleTagMapFragment.newInstance(mTag);
                    case 1:
                        return DemoSingleTagHistoryFragment.newInstance(mTag);
                    case 2:
                        return DemoSingleTagSettingsFragment.newInstance(mTag);
                    default:
                        return null;
                }
            }


        };

        mBinding.viewPager.setAdapter(mSingleTagPagerAdapter);
        setTabScrollMode();

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }
            @Override public void onPageScrollStateChanged(int state)
            {

            }
            @Override public void onPageSelected(int position)
            {
                // Selecting history bounces back. Example: swiping from page 0 to page 1 returns
                // to 0 and moves the tab indicator there. The nested onPageSelected call for the
                // restored page only stores mLastPage again.
                if (position == 1) {
                    mBinding.viewPager.setCurrentItem(mLastPage);
                    mBinding.tabLayout.setScrollPosition(mLastPage, 0, true);
                    showHistoryBlocked();
                } else {
                    mLastPage = position;
                }
                // Runs on every visit to settings, including the bounce back from history when the
                // previous page was 2. showSettingsTutorial returns early once the tutorial is
                // seen or present.
                if (position == 2) {
                    showSettingsTutorial();
                }
            }
        });
    }

    private void setTabScrollMode() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        mBinding.tabLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Tabs are fixed when their unconstrained measured width fits the screen and scrollable
        // otherwise. Example: a 1080 px screen with tabs measuring 900 px gives MODE_FIXED.
        if(width>mBinding.tabLayout.getMeasuredWidth()){
            mBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else{
            mBinding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.demo_single_tag, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the buy item is handled here; all other items go to SingleTagActivity.
        if (id == R.id.action_buy) {
            showConfirmOpenSpecialShopDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void onOpenSpecialShopConfirmed()
    {
        OnlineStoreLauncher.openDemoPurchaseLink(this, mTag);
    }

    @Override public void onOpenCampaignConfirmed()
    {
        OnlineStoreLauncher.openCampaignLink(this, mTag);
    }

    @Override
    public void cancelAlertStateRequest() {
        // Nothing is sent to a server in the demo; the pending state is simply cleared on the
        // local tag.
        State state = mTag.getState();
        state.setPending(null);
        mTag.setState(state);
        mTag.mergeTagInfo(mTag);
    }

    @Override public void onTutorialStarted(Tutorial tutorial)
    {
        super.onTutorialStarted(tutorial);
        // The map is page 0. The lookup returns null if that fragment has not been created yet, so
        // the bubble call is skipped then.
        DemoSingleTagMapFragment mapFragment =
                (DemoSingleTagMapFragment) (mSingleTagPagerAdapter.findSingleTagFragment(0));
        if (mapFragment != null) {
            mapFragment.hideCampaignBubble();
        }
    }

    @Override public void onTutorialEnded(Tutorial tutorial)
    {
        super.onTutorialEnded(tutorial);
        DemoSingleTagMapFragment mapFragment =
                (DemoSingleTagMapFragment) (mSingleTagPagerAdapter.findSingleTagFragment(0));
        if (mapFragment != null) {
            mapFragment.showCampaignBubble();
        }
    }

    public void showConfirmOpenSpecialShopDialog()
    {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the dialog up by tag prevents a second copy. An existing instance that is not
        // added is reused and shown again.
        ConfirmOpenSpecialShopDialog f = (ConfirmOpenSpecialShopDialog) fm.findFragmentByTag("ConfirmOpenSpecialShop");
        if (f == null) {
            f = ConfirmOpenSpecialShopDialog.newInstance();
        }
        else if (f != null && f.isAdded()) {
            return;
        }

        f.show(fm, "ConfirmOpenSpecialShop");
    }

    public void showConfirmOpenCampaignSiteDialog()
    {
        FragmentManager fm = getSupportFragmentManager();
        // Same guard as the shop dialog: only one campaign confirmation is shown at a time.
        ConfirmOpenCampaignDialog f = (ConfirmOpenCampaignDialog) fm.findFragmentByTag("ConfirmOpenCampaign");
        if (f == null) {
            f = ConfirmOpenCampaignDialog.newInstance();
        }
        else if (f.isAdded()) {
            return;
        }

        f.show(fm, "ConfirmOpenCampaign");
    }

    public void unpairDemoDevice()
    {
        final CylatecBaseTextTask.CylatecBaseTextCallback callback = new CylatecBaseTextTask.CylatecBaseTextCallback()
        {
            // The error callback is empty, so a failed unpair leaves the tag and the screen
            // unchanged and shows nothing.
            @Override protected void onError(int statusCode)
            {
            }

            @Override protected void onFinish(String xml)
            {
                // The in-memory list is updated first. A missing entry is only logged, and the
                // database delete still runs.
                TagList tagList = TagList.getInstance();
                Tag tagForRemoving = tagList.findById(mTag.getId());
                if (tagForRemoving != null) {
                    boolean removed = tagList.remove(tagForRemoving);
                    YZLog.v(TAG, "TagList remove: " + removed);
                } else {
                    YZLog.w(TAG, "TagList: cannot find tag to be removed!");
                }

                TagDatabase.getInstance().write(new TagDatabase.DeleteTagWrite(mTag.getId())
                {
                    // Navigation starts only after the database delete completes; FCM registration
                    // is then rescheduled.
                    @Override protected void onFinish()
                    {
                        SplashScreen.startInitialActivity(
                                DemoSingleTagActivity.this);
                        FCMRegistrationService.scheduleJob(null);
                    }
                });
            }
        };

        // The task is built up front but started only on confirmation. Cancelling just dismisses
        // the dialog, and the task never runs.
        final UnpairUserTask serverQueryRegistrationTask =
                new UnpairUserTask(getWorkContext(), mTag.getId(),
                                   PreferenceHelper.getUserId(getWorkContext()), callback);

        String title = getResources().getString(R.string.demo_unpair_demo_device_confirm_title, mTag.getName());

        String message = getResources().getString(R.string.demo_unpair_demo_device_confirm_message,
                getResources().getString(R.string.action_add_tracked_item));

        // display confirmation dialog
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.tag_users_dialog_unpair_proceed,
                                   new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // proceed with unpairing request
                        serverQueryRegistrationTask.start();
                    }
                }).setNegativeButton(R.string.tag_users_dialog_unpair_cancel,
                                     new DialogInterface.OnClickListener()
                                     {
                                         public void onClick(DialogInterface dialog, int whichButton)
                                         {
                                             // close dialog when dismissed
                                             dialog.dismiss();
                                         }
                                     }).show();

    }

    private void showHistoryBlocked() {
        long now = System.currentTimeMillis();
        // Example: after a toast at time T, a swipe at T+1500 ms stays silent and one at T+2500 ms
        // shows the toast again.
        if (mToastTimer == 0l || now - mToastTimer > TOAST_DELAY) {
            mToastTimer = now;
            Toast.makeText(DemoSingleTagActivity.this, R.string.demo_history_blocked_message,
                           Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skipped when preferences mark the buy tutorial as seen, or when any tutorial fragment is
     * already present.
     */
    public void showBuyTutorial() {
        if (PreferenceHelper.getTutorialSeen(DemoSingleTagActivity.this,
                                             Tutorial.TutorialType.TUTORIAL_TYPE_DEMO_BUY)) {
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG) != null) {
            return; // tutorial already shown -> do nothing
        }
        TutorialFragment tutorialFragment = TutorialFragment.newInstance(
                new Tutorial(Tutorial.TutorialType.TUTORIAL_TYPE_DEMO_BUY)
        );
        // The map page calls this while the fragment manager creates its view, so the commit is
        // queued. It is also allowed after state was saved, in which case the fragment may be
        // lost on restore.
        getSupportFragmentManager().beginTransaction().add((mBinding.getRoot().getId()),
                                                           tutorialFragment, TutorialFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Same guards as showBuyTutorial, applied to the settings tutorial.
     */
    private void showSettingsTutorial() {
        if (PreferenceHelper.getTutorialSeen(DemoSingleTagActivity.this,
                                             Tutorial.TutorialType.TUTORIAL_TYPE_DEMO_SETTINGS)) {
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG) != null) {
            return;
        }
        TutorialFragment tutorialFragment = TutorialFragment.newInstance(
                new Tutorial(Tutorial.TutorialType.TUTORIAL_TYPE_DEMO_SETTINGS)
        );
        // Commits synchronously, so the fragment can be found by the very next lookup and a quick
        // repeat page change does not add a second one.
        getSupportFragmentManager().beginTransaction().add((mBinding.getRoot().getId()),
                                                           tutorialFragment, TutorialFragment.TAG)
                .commitNowAllowingStateLoss();
    }
}

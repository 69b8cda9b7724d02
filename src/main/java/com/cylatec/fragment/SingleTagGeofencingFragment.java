/*
 * Shows the geofence areas of one tag. They are loaded with GetGeoAreaListTask and handed to
 * GeofenceAreaAdapter together with the tag's saved entry and exit notification preferences. The
 * tag is looked up in TagList by the id in the arguments when the view is created, or replaced
 * through setTag; either path triggers a reload. Creating or tapping an area opens
 * GeoFencingActivity for a result, and an OK result with data reloads the list. The create-first
 * button may first recommend switching the tag to constant alert mode.
 */
package com.cylatec.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylatec.R;
import com.cylatec.activity.GeoFencingActivity;
import com.cylatec.adapter.GeofenceAreaAdapter;
import com.cylatec.databinding.FragmentSingleTagGeofenceBinding;
import com.cylatec.dialog.GeofenceNotificationDialog;
import com.cylatec.domain.GeofenceArea;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagMode;
import com.cylatec.manager.TagList;
import com.cylatec.task.GetGeoAreaListTask;
import com.cylatec.task.SetTagModeTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import java.util.List;

public class SingleTagGeofencingFragment extends SingleTagBaseFragment implements AdapterView.OnItemClickListener, GeofenceNotificationDialog.OnDialogCloseListener {
    private static final String TAG = "SingleTagGeofencingFragment";
    /**
     * onActivityResult compares against this code to recognise results from the map activity.
     */
    public static final int GEOFENCE_REQUEST_CODE = 1000;

    private Tag mTag;
    private FragmentSingleTagGeofenceBinding mBinding;
    private GeofenceAreaAdapter mAdapter;
    /**
     * This holds the last successfully loaded list. It is null until the first load, and its size
     * is sent to the map activity.
     */
    public List<GeofenceArea> mAreas;

    public static SingleTagGeofencingFragment newInstance(Tag tag) {
        SingleTagGeofencingFragment singleTagGeofencingfragment = new SingleTagGeofencingFragment();
        Bundle args = new Bundle();
        if (tag != null) {
            // Only the id is stored. Without a tag the key is absent, and getLong then returns 0
            // in onCreateView.
            args.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }
        singleTagGeofencingfragment.setArguments(args);
        return singleTagGeofencingfragment;
    }

    @Override
    public void setTag(Tag tag) {
        super.setTag(tag);
        mTag = tag;
        // A new tag immediately starts a reload for that tag.
        getAreaList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSingleTagGeofenceBinding.inflate(inflater, container, false);

        // The UI is set up before the tag lookup so the adapter exists before refresh can deliver
        // results.
        setupUI();

        if (getArguments() != null) {
            mTag = TagList.getInstance().findById(getArguments().getLong("com.cylatec.EXTRA_TAG_ID"));
        }

        // The count starts at 1 before loading. The load replaces it with the real size, or with
        // -1 on error.
        mBinding.setAreaCount(1);

        refresh();

        return mBinding.getRoot();
    }

    private void refresh() {
        if (mTag == null) {
            // When there is no tag, the pull-to-refresh spinner is stopped here because no load
            // will stop it.
            mBinding.swipeRefreshLayout.setRefreshing(false);
            return;  // Safety check to avoid crash when we are detached from a tag
        }
        getAreaList();
    }

    private void setupUI() {

        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mAdapter = new GeofenceAreaAdapter(getActivity());
        mBinding.geofenceAreaList.setAdapter(mAdapter);
        mBinding.geofenceAreaList.setOnItemClickListener(this);

        mBinding.createNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapActivity(null);
            }
        });

        mBinding.createFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConstantAlertDialog();
            }
        });
    }

    private void showConstantAlertDialog() {

        // A click does nothing when there is no tag or the tag has no config.
        if (mTag == null || mTag.getConfig() == null) {
            // No tag or no config, nothing to do
            return;
        }

        // The map opens directly when constant alert is unsupported, when it is already on with
        // nothing pending, or when it is already the pending mode. Only the remaining cases show
        // the recommendation dialog.
        if (!mTag.isConstantAlertModeSupported()) {
            // Continue to geofence creation (since constant alert cannot be supported)
            openMapActivity(null);
            return;
        }

        // Example: if the mode is CONSTANT_ALERT but another mode is pending, neither early return
        // applies, so the dialog is shown.
        boolean isConstantMode = (mTag.getBindableMode() == TagMode.Mode.CONSTANT_ALERT);
        TagMode.Mode pendingMode = mTag.getBindablePendingMode();

        if (isConstantMode && pendingMode == null) {
            // Continue to geofence creation (already have constant mode on)
            openMapActivity(null);
            return;
        }

        if (pendingMode == TagMode.Mode.CONSTANT_ALERT) {
            // Continue to geofence creation (already have constant pending mode set)
            openMapActivity(null);
            return;
        }

        // If no early breaks, then user can still create a new geofence area
        // But we will recommend changing the mode
        final Long tagId = mTag.getId();
        if (mTag.isConstantAlertModeSupported()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.recommend_constant_tracking_title)
                    .setMessage(R.string.recommend_constant_tracking_message)
                    .setCancelable(true)
                    .setNegativeButton(R.string.recommend_constant_tracking_no_thanks_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            openMapActivity(null);
                        }
                    })
                    .setPositiveButton(R.string.recommend_constant_tracking_change_mode_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            // The mode change is started with no callback, and the map opens at
                            // once without waiting for the change to finish.
                            new SetTagModeTask(getWorkContext(), tagId, TagMode.Mode.CONSTANT_ALERT, null).start();
                            openMapActivity(null);
                        }
                    })
                    .create()
                    .show();
        } else {
            // Otherwise, continue to geofence creation
            openMapActivity(null);
        }
    }

    private void openMapActivity(GeofenceArea area){
        Intent intent=new Intent(getActivity(),GeoFencingActivity.class);
        // Without a tag, no id extra is sent.
        if(mTag!=null) intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
        if (area != null)
            intent.putExtra("com.cylatec.geofence_area", area );
        if (area != null)
            intent.putExtra("com.cylatec.geofence_area", area);
        // With no areas loaded, or an empty list, the extra is the String "0"; otherwise it is the
        // integer size.
        if (mAreas == null || mAreas.size() == 0)
            intent.putExtra("com.cylatec.geofence_list_size", "0");
        else
            intent.putExtra("com.cylatec.geofence_list_size", mAreas.size());
        startActivityForResult(intent, GEOFENCE_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageBecameActive() {
        super.onPageBecameActive();
    }

    @Override
    public void onPageBecameInactive() {
        super.onPageBecameInactive();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This fragment has no options menu
        setHasOptionsMenu(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GEOFENCE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries data reloads the list.
            if(data!=null)
                refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped area is passed to the map activity as the area to open.
        GeofenceArea geofenceArea = mAdapter.getItem(position);
        openMapActivity(geofenceArea);
    }

    public void  getAreaList(){
        if (mTag == null) {
            return;  // Safety check to avoid crash when we are detached from a tag
        }
        // The spinner stays on until onFinish or onError turns it off.
        mBinding.swipeRefreshLayout.setRefreshing(true);
        GetGeoAreaListTask task = new GetGeoAreaListTask(getWorkContext(), mTag.getId(), new CylatecBaseListTask.CylatecBaseListCallback<GeofenceArea>() {
            @Override
            protected void onFinish(List<GeofenceArea> results) {
                YZLog.d(TAG, "Got " + results.size() + " from backend");
                // The response may arrive after the fragment has left, so the UI updates are
                // skipped when it is no longer added.
                if (mBinding == null || !isAdded()) {
                    return; // In case we are leaving the View while this comes back
                }
                mBinding.swipeRefreshLayout.setRefreshing(false);
                // The results are stored first, because notifyList reads mAreas.
                mAreas = results;
                notifyList();
            }

            @Override
            protected void onError(int statusCode) {
                if (mBinding == null || !isAdded()) {
                    return; // In case we are leaving the View while this comes back
                }
                mBinding.swipeRefreshLayout.setRefreshing(false);
                // The value -1 marks a failed load for the layout binding.
                mBinding.setAreaCount(-1);
            }
        });
        task.start();
    }

    private void notifyList(){
        // The per-tag notification preferences for the "area_enter" and "area_exit" events are
        // read on each call. mAreas must already be loaded, since its size is read below.
        List<String> prefs_entry = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(getContext(),mTag.getId(), "area_enter");
        List<String> prefs_exit = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(getContext(),mTag.getId(), "area_exit");
        mAdapter.setAreaList(mAreas,prefs_entry,prefs_exit);
        mBinding.setAreaCount(mAreas.size());
    }

    @Override
    public void onDialogSubmit(boolean isSuccess) {
        // Closing the dialog reapplies the saved preferences to the current list without fetching
        // the areas again.
        notifyList();
    }

}

/*
 * Shows every tag from the shared tag list in a grid, followed by one shop tile, with toolbar
 * buttons for the drawer and the map and pull-to-refresh. The ViewModel copies the tag list into
 * observable grid items and rebuilds them when tags are inserted or removed; onItemBind picks a
 * layout for each item. Tapping a tag opens its single-tag screen with the tag id as an extra.
 * Pull-to-refresh asks the tag list to update from the backend with the work context passed in
 * through setWorkContext. A listener that is registered only while the fragment is resumed stops
 * the spinner when the update ends.
 */
package com.cylatec.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.activity.MainActivity;
import com.cylatec.adapter.MainListAdapter;
import com.cylatec.databinding.FragmentMainGridBinding;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.TagAnimations;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class MainGridFragment extends Fragment {

    private static final String TAG = MainGridFragment.class.getSimpleName();

    private FragmentMainGridBinding mBinding;
    /**
     * Drives the tag animations; started in onResume and stopped in onPause.
     */
    TagAnimations.AnimationTimer mAnimationTimer = new TagAnimations.AnimationTimer();
    /**
     * Set from outside through setWorkContext; only pull-to-refresh uses it.
     */
    private WorkContext mWorkContext;
    private ViewModel mViewModel;


    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so spinner updates are handled only while the
        // fragment is resumed.
        TagList.getInstance().addListener(mTagListUpdateHandler);

        mAnimationTimer.setTriggerListeners(true);
        mAnimationTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        TagList.getInstance().removeListener(mTagListUpdateHandler);

        mAnimationTimer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TagList.getInstance().removeListener(mTagListUpdateHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the ViewModel's callback from the singleton tag list so it stops rebuilding
        // items for a view that is gone; the next onCreateView makes a new ViewModel.
        mViewModel.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentMainGridBinding.inflate(inflater, container, false);
        mBinding.burgerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawer();
            }
        });

        mBinding.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).goToMap();
            }
        });
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes mWorkContext, which stays null until setWorkContext has been called.
                TagList.getInstance().updateFromBackend(mWorkContext);
            }
        });

        // The ViewModel fills items from the tag list in its constructor, so the grid has data as
        // soon as it is bound.
        mViewModel = new ViewModel();
        mBinding.setViewModel(mViewModel);
        // Applies the bindings now, so the grid and its items are set up before the view is
        // returned.
        mBinding.executePendingBindings();

        mBinding.tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the displayed items. The shop tile has no tag, so a tap on it
                // does nothing here.
                List<GridItem> gridItems = mViewModel.items;
                // The range check skips any position outside the current items.
                if (position >= 0 && position < gridItems.size()) {
                    Tag selectedTag = gridItems.get(position).tag;
                    if (selectedTag != null) {
                        YZLog.d(TAG, "onClick for tag: " + selectedTag.toString());
                        // The class of the screen to open depends on the tag and is chosen by
                        // StaticUtilities.
                        Intent intent = new Intent(getContext(), StaticUtilities.getSingleTagActivityFor(selectedTag));
                        intent.putExtra("com.cylatec.EXTRA_TAG_ID", selectedTag.getId());
                        startActivity(intent);
                    }
                }
            }
        });

        // From Lollipop on, the toolbar is padded down by the status bar height; a 24-pixel status
        // bar pushes it down 24 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StaticUtilities.getStatusBarHeight(getResources());
            mBinding.toolbarContainer.setPadding(0, statusBarHeight , 0, 0);
        }
        return mBinding.getRoot();
    }

    public void setWorkContext(WorkContext workContext) {
        mWorkContext = workContext;
    }

    /**
     * One grid cell: either a tag or, when shopItem is true, the shop tile, whose tag is null.
     */
    public static class GridItem {
        public Tag tag;
        public boolean shopItem;
    }


    public static class ViewModel {

        public final OnItemBind<GridItem> onItemBind = new OnItemBind<GridItem>() {
            @Override
            public void onItemBind(ItemBinding itemBinding, int position, GridItem item) {
                // Shop tiles use the shop layout and every other item uses the tag layout; both
                // are bound to the gridItem variable.
                if (item.shopItem) {
                    itemBinding.set(BR.gridItem, R.layout.list_item_tag_shop);
                } else {
                    itemBinding.set(BR.gridItem, R.layout.grid_item_tag);
                }
            }
        };

        public MainListAdapter<GridItem> adapter;
        public ObservableList<GridItem> items = new ObservableArrayList<>();
        /**
         * Kept so that release can unregister this same callback instance.
         */
        private ObservableList.OnListChangedCallback<ObservableList<Tag>> mTagListCallback;

        public ViewModel() {
            updateModel();

            // Only insertions and removals rebuild the grid; whole-list changes, changed ranges
            // and moves are ignored here.
            mTagListCallback = new ObservableList.OnListChangedCallback<ObservableList<Tag>>() {
                @Override
                public void onChanged(ObservableList<Tag> observableList) {

                }

                @Override
                public void onItemRangeChanged(ObservableList<Tag> observableList, int i, int i1) {

                }

                @Override
                public void onItemRangeInserted(ObservableList<Tag> observableList, int i, int i1) {
                    updateModel();
                }

                @Override
                public void onItemRangeMoved(ObservableList<Tag> observableList, int i, int i1, int i2) {

                }

                @Override
                public void onItemRangeRemoved(ObservableList<Tag> observableList, int i, int i1) {
                    updateModel();
                }
            };
            TagList.getInstance().addOnListChangedCallback(mTagListCallback);

        }

        private void release() {
            TagList.getInstance().removeOnListChangedCallback(mTagListCallback);
        }

        private void updateModel(){
            // Rebuilds from scratch: it clears the items, adds one per tag in list order, then
            // adds the shop tile last. Two tags give tag, tag, shop; no tags give only the shop
            // tile.
            items.clear();
            for (Tag tag : TagList.getInstance()) {
                GridItem gridItem = new GridItem();
                gridItem.tag = tag;
                items.add(gridItem);
            }
            GridItem addItem = new GridItem();
            addItem.shopItem = true;
            items.add(addItem);
        }
    }

    /**
     * Stops the refresh spinner after both a successful update and a failed one; revoked access is
     * ignored here.
     */
    private TagList.Listener mTagListUpdateHandler = new TagList.Listener() {
        @Override
        public void onTagListUpdateCompleted() {
            mBinding.swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onTagListUpdateError() {
            mBinding.swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onTagAccessRevoked(List<Tag> tagList) {
        }

    };

}

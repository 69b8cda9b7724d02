/*
 * Keeps a container of overlay views in step with tag clusters on a Google map, with one marker
 * view per tag from TagList and one per cluster of two or more tags. TagClusterManager callbacks
 * and TagList update callbacks add, update and remove views in two shared maps, mTagViews and
 * mClusterViews. updateOverlayPositions must be called with the current Projection to move views
 * to screen pixels and to hide views that are off screen or folded into a cluster. Tag views
 * animate into and out of clusters by interpolating between tag and cluster coordinates, and each
 * positioning pass reads those coordinates. Taps are detected per holder, with a shared flag
 * across holders; destroy unregisters from EventBus and TagList.
 */
package com.cylatec.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.cylatec.R;
import com.cylatec.databinding.ViewMapMarkerBinding;
import com.cylatec.databinding.ViewMapMarkerClusterBinding;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;
import com.cylatec.manager.TagList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This class implements {@link com.cylatec.util.TagClusterManager.Listener} interface for mapping tags to overlay views.
 * Basically it inflates overlay views and updates their positions when necessary.
 */
public class TagClusterAdapter implements TagClusterManager.Listener, TagList.Listener {

  /**
   * Log tag passed to YZLog debug messages.
   */
  private static final String TAG = "TagClusterAdapter";

  // Animation timings
  private static int ANIM_DURATION = 350;

  /**
   * Static, so one interpolator serves every holder; it computes both the cluster join/leave
   * positions and the coordinate-update animation values.
   */
  private static LatLngInterpolator mInterpolator = new LatLngInterpolator.Spherical();

  // Helper for all the logic to make tag animations happen
  private TagAnimations.AnimationTimer mAnimationTimer = new TagAnimations.AnimationTimer();

  // Map cluster objects to overlay view holders
  private Map<TagCluster, ClusterViewHolder> mClusterViews = new HashMap<>();

  // Map tag ids to overlay view holders. This map is used for single tags and those tags which
  // are included in clusters as well.
  private Map<Long, TagViewHolder> mTagViews = new HashMap<>();

  private Context mContext;
  private ViewGroup mOverlayContainer; // Layout for parent of tag and cluster views
  private Listener mListener;
  /**
   * Fill paint drawn over the whole cluster mosaic when every member is offline or powered off.
   */
  private Paint mOfflineDimmedOverlayPaint;
  /**
   * Device-scaled distance in pixels; moving farther than this on either axis cancels a pending
   * tap.
   */
  private int mTouchSlop;

  // Used to assign touch events coming from one of the overlays to all the overlays.
  // The reason is that, when user has two finger pinch zooming on google maps, one of
  // the fingers is mostly above another. We cannot let this finger touch unnoticed, because
  // processing of this touch must cancel tap detections in all the overlays.
  private boolean mViewIsDetectingTap;

  // Used as general profile image when tag has none.
  private Bitmap mDefaultImageBitmap;

  /**
   * mContext and mOverlayContainer must be assigned before updateTagViews, because inflating tag
   * views reads both. Registering with EventBus and TagList means destroy must be called later to
   * undo both registrations.
   */
  public TagClusterAdapter(Context context, ViewGroup overlayContainer) {
    mContext = context;
    mOverlayContainer = overlayContainer;

    // Inflates a hidden view for each tag already in the list; these views are placed by the next
    // updateOverlayPositions call.
    updateTagViews();

    TagList.getInstance().addListener(this);

    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    EventBus.getDefault().register(this);

    mOfflineDimmedOverlayPaint = new Paint();
    mOfflineDimmedOverlayPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.map_marker_offline_overlay, context.getTheme()));
    mOfflineDimmedOverlayPaint.setStyle(Paint.Style.FILL);

    // Fallback picture for mosaic slices when TagList has no bitmap for a tag.
    mDefaultImageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cylatec2);

  }

  @Override
  public void onNewCluster(TagCluster cluster) {
    // Clusters of two or more get a cluster view; a single-member cluster reuses or creates that
    // tag's own view, so a tag never gets a second view. An empty cluster creates nothing.
    if (cluster.members.size() > 1) {
      mClusterViews.put(cluster, inflateClusterView(cluster));
    } else if (cluster.members.size() == 1) {
      Tag tag = cluster.members.get(0);
      if(!mTagViews.containsKey(tag.getId()))
        mTagViews.put(tag.getId(), inflateTagView(tag));
    }
    // Rebuilds the animated border set so the new view's border is included.
    startAnimations();
  }

  @Override
  public void onRemovedCluster(TagCluster cluster) {
    // Restarting afterwards drops the removed view's border from the timer's list.
    destroyClusterView(cluster);
    startAnimations();
  }

  @Override
  public void onMemberAddedToCluster(TagCluster cluster, Tag tag, boolean wasInClusterInPreviousRound) {
    // Tags already inside a cluster in the previous round are left hidden; only newly joining tags
    // with a view animate toward the cluster point.
    if (!wasInClusterInPreviousRound) {
      TagViewHolder tagViewHolder = mTagViews.get(tag.getId());
      if (tagViewHolder != null)
        tagViewHolder.animateToCluster(cluster.coordinates);
    }
  }

  @Override
  public void onMemberRemovedFromCluster(TagCluster cluster, Tag tag) {
    TagViewHolder viewHolder = mTagViews.get(tag.getId());
    if (viewHolder != null) {
      LatLng coords = cluster.coordinates;
      // Without cluster coordinates there is no point to animate from; passing null would make
      // getVisibleCoordinates return null during the animation and leave the view unplaced.
      if(coords == null)
        return;
      viewHolder.animateAwayFromCluster(coords);
    }
  }

  @Override
  public void onMemberCountUpdated(TagCluster cluster, int count) {

    //if only one member of the previous cluster remaining: delete cluster and standardize tag.
    if (count == 1) {
      // A count of 1 assumes members still holds that one tag at index 0.
      Tag tag = cluster.members.get(0);
      if (!mTagViews.containsKey(tag.getId()))
        mTagViews.put(tag.getId(), inflateTagView(tag));
    }

    //find cluster view and update data
    ClusterViewHolder clusterViewHolder = mClusterViews.get(cluster);
    // Cases: count at most 1 with a view destroys it; count at most 1 without a view does nothing
    // more; a larger count without a view inflates one. For example, a count of 3 with no view
    // inflates one, then sets its label and mosaic below.
    if (clusterViewHolder != null && count <= 1) {
      destroyClusterView(cluster);
      return;
    } else if (clusterViewHolder == null && count <= 1) {
      return;
    } else if (clusterViewHolder == null) {
      clusterViewHolder = inflateClusterView(cluster);
      mClusterViews.put(cluster, clusterViewHolder);
    }
    //if size > 1
    if (clusterViewHolder != null && clusterViewHolder.mRoot !=null) {
      // For any count above 1 this makes the view visible.
      clusterViewHolder.mRoot.setVisibility(count <= 1 ? View.INVISIBLE : View.VISIBLE);
      clusterViewHolder.mTagCount = count;
      if (clusterViewHolder.mBinding != null) {
        clusterViewHolder.mBinding.setTagCount(clusterViewHolder.mTagCount);
        updateClusterProfileImageMosaic(clusterViewHolder, cluster);
      }
    }
  }

  @Override
  public void onClusteringReset() {
    // Stopping first means the timer no longer holds borders of views that are about to be
    // removed.
    stopAnimations();
    // Iterates over a copy of the keys because destroyClusterView removes entries from the map
    // being walked.
    Iterator<TagCluster> i = new HashSet<>(mClusterViews.keySet()).iterator();
    while (i.hasNext()) {
      TagCluster cluster = i.next();
      destroyClusterView(cluster);
    }
    mClusterViews.clear();
    // Same copying for tag views, since destroyTagView removes from mTagViews.
    Iterator<Long> j = new HashSet<>(mTagViews.keySet()).iterator();
    while (j.hasNext()) {
      Long key = j.next();
      destroyTagView(key);
    }
    mTagViews.clear();
  }

  @Override
  public void onTagAccessRevoked(List<Tag> revokedTags) {}

  @Override
  public void onTagListUpdateCompleted() {
    // Both completion and error resync the views with whatever TagList holds at that moment.
    updateTagViews();
  }

  @Override
  public void onTagListUpdateError() {
    updateTagViews();
  }

  @Subscribe
  public void handleTouchEvent(MotionEvent e) {
    // Forwards the bus event to every tag holder, then to every cluster holder, in map order. All
    // of them run the same state machine and share mViewIsDetectingTap.
    Iterator<TagViewHolder> i = mTagViews.values().iterator();
    while (i.hasNext()) {
      TagViewHolder viewHolder = i.next();
      viewHolder.onTouch(viewHolder.mRoot, e);
    }
    Iterator<ClusterViewHolder> j = mClusterViews.values().iterator();
    while (j.hasNext()) {
      ClusterViewHolder viewHolder = j.next();
      viewHolder.onTouch(viewHolder.mRoot, e);
    }
  }

  /**
   * Returns true if some animation in the instance is still running.
   */
  public boolean areAnimationsRunning() {
    return mAnimationTimer.isRunning();
  }

  /**
   * Starts animating border fade-in-out effect for all tag and cluster markers.
   * Replaces the set of views that are currently being animated, if any.
   */
  public void startAnimations() {
    // A tag holder contributes its border with a one-tag list. A cluster holder contributes its
    // border with the cluster's own member list, passed by reference. Holders with no border view
    // are skipped.
    List<TagAnimations.AnimatedTagView> viewsToBeAnimated = new ArrayList<>();
    {
      Iterator<TagViewHolder> i = mTagViews.values().iterator();
      while (i.hasNext()) {
        TagViewHolder viewHolder = i.next();
        View animatedBorderView = viewHolder.mAnimatedBorder;
        if (animatedBorderView != null) {
          TagAnimations.AnimatedTagView viewItem = new TagAnimations.AnimatedTagView();
          viewItem.borderView = animatedBorderView;
          viewItem.tags = new ArrayList<>();
          viewItem.tags.add(viewHolder.mTag);
          viewsToBeAnimated.add(viewItem);
        }
      }
    }
    {
      Iterator<ClusterViewHolder> i = mClusterViews.values().iterator();
      while (i.hasNext()) {
        ClusterViewHolder viewHolder = i.next();
        View animatedBorderView = viewHolder.mAnimatedBorder;
        if (animatedBorderView != null) {
          TagAnimations.AnimatedTagView animItem = new TagAnimations.AnimatedTagView();
          animItem.borderView = animatedBorderView;
          animItem.tags = viewHolder.mCluster.members;
          viewsToBeAnimated.add(animItem);
        }
      }
    }
    // Replaces any earlier set before starting, so views removed since the last call are no longer
    // animated.
    mAnimationTimer.setViewsToBeAnimated(viewsToBeAnimated);
    mAnimationTimer.start();
  }

  /**
   * Stops any currently running animations, if any.
   */
  public void stopAnimations() {
    // Clearing the set first leaves the stopped timer with no view references.
    mAnimationTimer.setViewsToBeAnimated(new ArrayList<TagAnimations.AnimatedTagView>());
    mAnimationTimer.stop();
  }

  public void destroy() {
    // After unregistering, neither EventBus nor TagList calls back. Views are not removed from the
    // container, and the null container lets later destroy calls skip removeView.
    EventBus.getDefault().unregister(this);
    mClusterViews.clear();
    mTagViews.clear();
    mContext = null;
    mOverlayContainer = null;
    mListener = null;
    TagList.getInstance().removeListener(this);
  }

  /**
   * Updates positions of all the currently visible markers in the google map. Markers
   * outside the visible area of the map are hidden.
   */
  public void updateOverlayPositions(Projection projection) {

    // Factors of 0.5 center a view on the projected point. For example, a 100×100 view at pixel
    // (300, 400) gets a translation of (250, 350).
    float profileImageHalfWidth = 0.5f, profileImageHalfHeight = 0.5f;
    TagClusterManager.VisibleArea visibleBounds = new TagClusterManager.VisibleArea(projection);

    Iterator<TagCluster> keys = mClusterViews.keySet().iterator();
    while (keys.hasNext()) {
      TagCluster cluster = keys.next();
      // Recomputes the cluster's coordinates before projecting, so the view follows its members'
      // current positions.
      cluster.updateCoordinates();
      ClusterViewHolder viewHolder = mClusterViews.get(cluster);
      LatLng pos = cluster.coordinates;
      View view = viewHolder.mRoot;
      if (pos != null && view != null) {
        if (visibleBounds.isInside(pos)) {
          cluster.pixelPosition = projection.toScreenLocation(pos);
          view.setTranslationX(cluster.pixelPosition.x - profileImageHalfWidth * (float)view.getWidth());
          view.setTranslationY(cluster.pixelPosition.y - profileImageHalfHeight * (float)view.getHeight());

          // Ensure that view visibility is correct. A cluster marker becomes visible again here
          // if it was hidden in a previous round because it was outside the visible area.
          if (viewHolder.mTagCount > 1) {
            view.setVisibility(View.VISIBLE);
          }
        } else {
          // Do not show views for updated positions that are off the map bounds
          view.setVisibility(View.INVISIBLE);
        }
      } else {
        // A cluster with no position or view ends the whole pass here, so no tag views are
        // repositioned in this call.
        YZLog.d(TAG, "pos=" + pos + " mRoot=" + view);
        return;
      }
    }

    // Tag views move up by 45% of their height rather than 50%. For example, a view 100 px tall is
    // drawn with its top 45 px above the pin point.
    float offsetFactorToCenterLogoOnPin = 0.45f;
    Iterator<Long> tagKeys = mTagViews.keySet().iterator();
    while (tagKeys.hasNext()) {
      Long key = tagKeys.next();
      TagViewHolder viewHolder = mTagViews.get(key);
      Tag tag = viewHolder.mTag;
      // During a join/leave animation this is the interpolated point between the tag and its
      // cluster rather than the raw tag location.
      LatLng pos = viewHolder.getVisibleCoordinates();
      View view = viewHolder.mRoot;
      if (tag != null && pos != null && viewHolder.mRoot != null) {
        if (visibleBounds.isInside(pos)) {
          Point pixelPosition = projection.toScreenLocation(pos);
          view.setTranslationX(pixelPosition.x - profileImageHalfWidth * (float)view.getWidth());
          view.setTranslationY(pixelPosition.y - offsetFactorToCenterLogoOnPin * (float)view.getHeight());
          // Tags inside a cluster are hidden unless they are animating towards or away from it.
          boolean isTagVisible = !isTagInCluster(tag.getId()) || viewHolder.isAnimating();
          view.setVisibility(isTagVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
          // Do not show views for updated positions that are off the map bounds
          view.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * Updates the tag location with animation. If given tag is not inflated currently, then does nothing.
   */
  public void animateTagLocationUpdate(Tag tag) {
    // Linear search by id over all tag holders; a tag with no view matches nothing and the loop
    // ends quietly.
    Iterator<TagViewHolder> i = mTagViews.values().iterator();
    while (i.hasNext()) {
      TagViewHolder viewHolder = i.next();
      if(viewHolder.mTag != null && viewHolder.mTag.getId() == tag.getId()) {
        viewHolder.animateTagLocationUpdate();
        return;
      }
    }
  }

  public void setListener(Listener listener) {
    mListener = listener;
  }

  /**
   * Scans every cluster that has a view and its members. It runs for each tag in every positioning
   * pass, so cost grows with the number of tags times the number of clustered members.
   */
  private boolean isTagInCluster(long tagId) {
    Iterator<TagCluster> i = mClusterViews.keySet().iterator();
    while (i.hasNext()) {
      TagCluster item = i.next();
      //ignore cluster obj with 1 member (-> only single marker)
      if (item.members.size() == 1)
        continue;
      List<Tag> members = item.members;
      Iterator<Tag> j = members.iterator();
      while(j.hasNext()) {
        Tag member = j.next();
        if (member.getId() == tagId) {
          return true;
        }
      }
    }
    return false;
  }

  private TagViewHolder inflateTagView(Tag tag) {
    TagViewHolder viewHolder = new TagViewHolder();
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // attachToRoot is true, so the view is added to the container immediately. It stays invisible
    // until updateOverlayPositions places it.
    ViewMapMarkerBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_map_marker, mOverlayContainer, true);
    binding.setTag(tag);
    viewHolder.mTag = tag;
    viewHolder.mAnimatedBorder = binding.profileImageBorder;

    viewHolder.mRoot = binding.getRoot();
    // Turning off clipping lets the border and children draw beyond the marker layout bounds.
    binding.markerLayout.setClipChildren(false);
    binding.markerLayout.setClipToPadding(false);
    binding.profileImage.setOnTouchListener(viewHolder);
    viewHolder.mBinding = binding;
    viewHolder.mRoot.setVisibility(View.INVISIBLE);
    // With no location, mTagCoordinates stays null and the tag is skipped by positioning until
    // animateTagLocationUpdate supplies coordinates.
    if (tag.getLocation() != null) {
      viewHolder.mTagCoordinates = tag.getLocation().getLatLng();
    }

    // Border choice by state: SOS alert first, then offline or power-off, otherwise the default
    // outline.
    if (tag.getBindableState() == TagState.State.SOS_ALERT) {
      viewHolder.mAnimatedBorder.setBackgroundResource(R.drawable.marker_outline_border_sos);
    } else if (tag.getBindableState() == TagState.State.OFFLINE || tag.getBindableState() == TagState.State.POWEROFF) {
      viewHolder.mAnimatedBorder.setBackgroundResource(R.drawable.marker_outline_border_offline);
    } else {
      viewHolder.mAnimatedBorder.setBackgroundResource(R.drawable.marker_outline_border);
    }

    return viewHolder;
  }

  /**
   * The caller must store the returned holder in mClusterViews; this method only inflates the view
   * and adds it to the container.
   */
  private ClusterViewHolder inflateClusterView(final TagCluster cluster) {
    ClusterViewHolder viewHolder = new ClusterViewHolder();
    int tagCount = cluster.members.size();
    viewHolder.mTagCount = tagCount;
    LayoutInflater inflater = LayoutInflater.from(mContext);
    ViewMapMarkerClusterBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_map_marker_cluster, mOverlayContainer, true);
    viewHolder.mCluster = cluster;
    viewHolder.mRoot = binding.getRoot();
    viewHolder.mAnimatedBorder = binding.clusterImageBorder;
    // Raised above marker views that were added earlier, so a cluster draws over the tags it
    // hides.
    viewHolder.mRoot.bringToFront();
    viewHolder.mBinding = binding;
    viewHolder.mRoot.setOnTouchListener(viewHolder);
    viewHolder.mRoot.setVisibility(View.INVISIBLE);
    viewHolder.mBinding.setTagCount(tagCount);
    if (cluster.members != null) {
      List<Tag> tags = cluster.members;
      Iterator<Tag> i = tags.iterator();
      while (i.hasNext()) {
        Tag tag = i.next();
        // The layout's border stays unless at least one member is in SOS alert; the first SOS
        // member found is enough.
        if (tag.getBindableState() == TagState.State.SOS_ALERT) {
          viewHolder.mAnimatedBorder.setBackgroundResource(R.drawable.marker_outline_border_sos);
          break;
        }
      }
      updateClusterProfileImageMosaic(viewHolder, cluster);
    }

    return viewHolder;
  }

  private void updateClusterProfileImageMosaic(ClusterViewHolder viewHolder, TagCluster cluster) {
    if (viewHolder == null || cluster == null || cluster.members == null)
      return;

    // A fresh bitmap is built on every call; the old one is simply replaced in the ImageView.
    Bitmap bitmap = buildClusterProfileImageMosaic(cluster.members);
    viewHolder.mBinding.profileImage.setImageBitmap(bitmap);
  }

  /**
   * Fills the left half of the canvas for cell 0 and the right half for cell 1. A loaded image
   * gives a centered strip of about half its height in width. For a 200×200 image, minDim is 100
   * and half is 50, so the source is x 50..150 over the full height.
   */
  private void drawProfileImageHalfSlice(Canvas clusterProfileImageMosaicCanvas, Tag tag, int cell) {

    // Load profile image bitmap, falling back to the default image
    Bitmap bitmap = TagList.getInstance().loadTagBitmap(tag);
    boolean centerCropImage = true;
    if (bitmap == null) {
      bitmap = mDefaultImageBitmap;
      centerCropImage = false;
    }

    // Calculate source crop.
    //
    Rect srcCrop;
    int minDim = bitmap.getHeight()/2;
    int half = (bitmap.getWidth() - minDim)/2;
    if (centerCropImage) {
      srcCrop = new Rect(half, 0, bitmap.getWidth()-half, bitmap.getHeight());
    } else {
      // The default image is split by cell instead, so two default halves rejoin into the full
      // picture; on a 200-wide image, cell 1 takes x 100..200.
      srcCrop = new Rect(bitmap.getWidth()*cell/2, 0, bitmap.getWidth()*(cell+1)/2, bitmap.getHeight());
    }

    // Calculate target crop
    //
    Rect targetCrop = new Rect(clusterProfileImageMosaicCanvas.getWidth()/2*cell,
                               0,
                               clusterProfileImageMosaicCanvas.getWidth()/2*(cell+1),
                               clusterProfileImageMosaicCanvas.getHeight());

    clusterProfileImageMosaicCanvas.drawBitmap(bitmap, srcCrop, targetCrop, null);
  }

  /**
   * Cells 0–3 are top-left, top-right, bottom-left and bottom-right quarters. A loaded image is
   * scaled whole into its quarter.
   */
  private void drawProfileImageQuarterSlice(Canvas clusterProfileImageMosaicCanvas, Tag tag, int cell) {

    // Load profile image bitmap, falling back to the default image
    Bitmap bitmap = TagList.getInstance().loadTagBitmap(tag);
    boolean centerCropImage = true;
    if (bitmap == null) {
      bitmap = mDefaultImageBitmap;
      centerCropImage = false;
    }

    // Calculate source crop.
    Rect srcCrop;
    if (centerCropImage) {
      srcCrop = new Rect(0, 0,
                         bitmap.getWidth(), bitmap.getHeight());
    } else {
      // The default image contributes its matching quarter, so four default slices recombine into
      // one picture; a cell of 2 or 3 selects the lower half.
      int srcLeft = bitmap.getWidth() * (cell % 2) / 2;
      int srcTop = cell > 1 ? bitmap.getHeight() / 2 : 0;
      srcCrop = new Rect(srcLeft,
                         srcTop,
                         srcLeft + bitmap.getWidth()/2,
                         srcTop + bitmap.getHeight()/2);
    }

    // Calculate target crop
    int destLeft = clusterProfileImageMosaicCanvas.getWidth() * (cell % 2) / 2;
    // On a 120×120 canvas, cell 3 gives a target of (60, 60) to (120, 120).
    int destTop = cell > 1 ? clusterProfileImageMosaicCanvas.getHeight() / 2 : 0;
    Rect targetCrop = new Rect(destLeft, destTop, destLeft + clusterProfileImageMosaicCanvas.getWidth()/2,
                               destTop + clusterProfileImageMosaicCanvas.getHeight()/2);

    // Draw into canvas
    clusterProfileImageMosaicCanvas.drawBitmap(bitmap, srcCrop, targetCrop, null);
  }

  private Bitmap buildClusterProfileImageMosaic(List<Tag> tags) {
    // Square ARGB canvas sized by the marker image dimension; anything not drawn stays
    // transparent.
    Bitmap bmp = Bitmap.createBitmap(
            mContext.getResources().getDimensionPixelSize(R.dimen.tag_marker_image_size),
            mContext.getResources().getDimensionPixelSize(R.dimen.tag_marker_image_size),
            Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    int offlineTagCount = 0;

    // Layouts: two tags become halves. Three tags put the first on the left half and the next two
    // in the right-hand quarters. Four or more draw only the first four as quarters. Fewer than
    // two leave the canvas blank.
    if (tags.size() == 2) {
      drawProfileImageHalfSlice(canvas, tags.get(0), 0);
      drawProfileImageHalfSlice(canvas, tags.get(1), 1);
    } else if (tags.size() == 3) {
      drawProfileImageHalfSlice(canvas, tags.get(0), 0);
      drawProfileImageQuarterSlice(canvas, tags.get(1), 1);
      drawProfileImageQuarterSlice(canvas, tags.get(2), 3);
    } else if (tags.size() >= 4) {
      drawProfileImageQuarterSlice(canvas, tags.get(0), 0);
      drawProfileImageQuarterSlice(canvas, tags.get(1), 1);
      drawProfileImageQuarterSlice(canvas, tags.get(2), 2);
      drawProfileImageQuarterSlice(canvas, tags.get(3), 3);
    }

    // Check tag states and draw overlay if cluster is all offline
    Iterator<Tag> i = tags.iterator();
    while (i.hasNext()) {
      Tag tag = i.next();
      if (tag.getBindableState() == TagState.State.OFFLINE || tag.getBindableState() == TagState.State.POWEROFF) {
        offlineTagCount++;
      }
    }
    // Dims only when every member is offline or powered off. An empty list also matches, because 0
    // equals 0.
    if (offlineTagCount == tags.size()) {
      // Overlay covers the whole mosaic bitmap starting from [0,0]
      canvas.drawRect(0f, 0f, (float)bmp.getWidth(), (float)bmp.getHeight(), mOfflineDimmedOverlayPaint);
    }

    return bmp;
  }

  /**
   * Does nothing for a cluster without a view; otherwise detaches the view before dropping the map
   * entry.
   */
  private void destroyClusterView(TagCluster cluster) {
    ClusterViewHolder viewHolder = mClusterViews.get(cluster);
    if (viewHolder != null) {
      if (mOverlayContainer != null && viewHolder.mRoot != null) {
        mOverlayContainer.removeView(viewHolder.mRoot);
      }
      mClusterViews.remove(cluster);
    }
  }

  /**
   * Same pattern as destroyClusterView, keyed by tag id.
   */
  private void destroyTagView(long tagId) {
    TagViewHolder viewHolder = mTagViews.get(tagId);
    if(viewHolder != null) {
      if (mOverlayContainer != null && viewHolder.mRoot != null) {
        mOverlayContainer.removeView(viewHolder.mRoot);
      }
      mTagViews.remove(tagId);
    }
  }

  /**
   * Adds views for new tags, then removes views whose ids TagList no longer finds. New views are
   * neither shown nor border-animated until the next positioning pass and startAnimations call.
   */
  private void updateTagViews() {
    TagList tagList = TagList.getInstance();
    Iterator<Tag> i = tagList.iterator();

    // Add tag views that do not yet exist
    while(i.hasNext()) {
      Tag tag = i.next();
      if (!mTagViews.containsKey(tag.getId())) {
        mTagViews.put(tag.getId(), inflateTagView(tag));
      }
    }
    // Remove tag views that no longer exist in tag list
    HashSet<Long> viewTagIds = new HashSet<>();
    // A copy of the ids lets destroyTagView remove entries while the loop is running.
    viewTagIds.addAll(mTagViews.keySet());
    Iterator<Long> j = viewTagIds.iterator();
    while(j.hasNext()) {
      Long id = j.next();
      if(tagList.findById(id) == null) {
        destroyTagView(id);
      }
    }
  }

  /// Touch handling
  //

  private class TouchHandlerBase implements View.OnTouchListener {

    /**
     * Per-holder tap state; the pending flag is set only by the holder that claimed a touch-down.
     */
    private boolean mTouchDownReceived;
    private float mTouchDownRawX;
    private float mTouchDownRawY;

    @Override
    public boolean onTouch(View view, MotionEvent e) {
      // Masking removes the pointer index bits, so multi-pointer events compare against the base
      // action codes.
      final int action = e.getAction() & MotionEvent.ACTION_MASK;

      // A down is claimed only if no holder is already detecting a tap, so a second finger cannot
      // start another detection.
      if (action == MotionEvent.ACTION_DOWN && !mViewIsDetectingTap) {
        mTouchDownReceived = true;
        mViewIsDetectingTap = true;
        mTouchDownRawX = e.getRawX();
        mTouchDownRawY = e.getRawY();
      } else if (mTouchDownReceived && action == MotionEvent.ACTION_MOVE) {
        float movedX = Math.abs(mTouchDownRawX - e.getRawX());
        float movedY = Math.abs(mTouchDownRawY - e.getRawY());
        // For example, with a slop of 24 px, moving 30 px on either axis drops the pending tap and
        // frees the shared flag.
        if (movedX > mTouchSlop || movedY > mTouchSlop) {
          mTouchDownReceived = false;
          mViewIsDetectingTap = false;
        }
      } else if (action == MotionEvent.ACTION_UP) {
        mViewIsDetectingTap = false;
        if (mTouchDownReceived) {
          mTouchDownReceived = false;
          handleTap();
        }
      } else if (action == MotionEvent.ACTION_CANCEL) {
        mTouchDownReceived = false;
        mViewIsDetectingTap = false;
      }
      // Returning false leaves the event unconsumed, so other handlers still receive it.
      return false;
    }

    /**
     * No-op here; the tag and cluster holders override it.
     */
    protected void handleTap() {}
  }


  /**
   * Holds one tag's marker view and two independent animations. One animation interpolates
   * mTagCoordinates to a new location; the other moves the visible position between the tag and a
   * cluster point using mJoinClusterAnimFactor.
   */
  public class TagViewHolder extends TouchHandlerBase {
    Tag mTag;
    ViewMapMarkerBinding mBinding; // In some cases profile image needs to be changed via binding
    // Public so that the coordinate animator can access it by name
    public LatLng mTagCoordinates;
    View mRoot;
    View mAnimatedBorder;

    //animation control attributes
    LatLng mClusterCoordinates; // Used while animating for cluster join or removal
    float mJoinClusterAnimFactor; // Real-time animation factor (0.0 .. 1.0)
    ValueAnimator mJoinClusterAnimator; // Cluster join / removal animator
    /**
     * Applied when a join/leave animation ends or is cancelled: INVISIBLE after joining a cluster,
     * VISIBLE after leaving one.
     */
    int mVisibilityAfterAnimation;
    ValueAnimator mTagCoordinateUpdateAnimator; // Tag coordinate change animator

    /**
     * Returns visible coordinates that may be different from internal state
     * during animations. This method is used to position views.
     */
    LatLng getVisibleCoordinates() {
      // Use actual coordinates or animate towards given coordinate
      if (mJoinClusterAnimator == null && mTagCoordinates != null) {
        // No on-going animations
        return mTagCoordinates;
      } else if (mTagCoordinates != null && mClusterCoordinates != null) {
        // On-going animation, factor determines progression within animation duration
        return mInterpolator.interpolate(mJoinClusterAnimFactor, mTagCoordinates, mClusterCoordinates);
      }
      // Null when there are no coordinates, or when a join/leave animation runs without a cluster
      // point.
      return null;
    }

    /**
     * The first known location is set without animation. Later changes run a 3000 ms
     * ObjectAnimator that writes each frame into mTagCoordinates, and the positioning pass reads
     * that field.
     */
    void animateTagLocationUpdate() {

      if (mTag != null && mTag.getLocation() != null) {

        LatLng newCoords = mTag.getLocation().getLatLng();
        if (mTagCoordinates == null) {
          mTagCoordinates = newCoords;
          return;
        }

        // Nothing to animate if the location has not changed
        if (newCoords.equals(mTagCoordinates))
          return;

        TypeEvaluator<LatLng> evaluator = new TypeEvaluator<LatLng>() {
          @Override
          public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            return mInterpolator.interpolate(fraction, startValue, endValue);
          }
        };
        // Resolves by the name "mTagCoordinates", so that field must stay public and keep its
        // exact name for the animator to write to it.
        Property<TagViewHolder, LatLng> property = Property.of(TagViewHolder.class, LatLng.class, "mTagCoordinates");
        // Cancel potentially on-going location update for this tag
        if (mTagCoordinateUpdateAnimator != null) {
          mTagCoordinateUpdateAnimator.cancel();
        }
        mTagCoordinateUpdateAnimator = ObjectAnimator.ofObject(this, property, evaluator, newCoords);
        mTagCoordinateUpdateAnimator.setDuration(3000);
        mTagCoordinateUpdateAnimator.start();
        YZLog.d(TAG, "animateTagLocationUpdate: started animation for tag " + mTag.getId());
      }
    }

    /**
     * Factor 0 to 1 moves the visible point from the tag to the cluster, speeding up as it goes.
     * Cancelling the old animator runs its listener, which nulls the field, so the new animator
     * must be assigned after the cancel.
     */
    void animateToCluster(LatLng clusterCoordinates) {
      mClusterCoordinates = clusterCoordinates;
      mJoinClusterAnimFactor = 0.0f;
      if (mJoinClusterAnimator != null)
        mJoinClusterAnimator.cancel();
      mJoinClusterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(ANIM_DURATION);
      mJoinClusterAnimator.addUpdateListener(mJoinAnimatorUpdateListener);
      mJoinClusterAnimator.addListener(mJoinAnimatorListener);
      mJoinClusterAnimator.setInterpolator(new AccelerateInterpolator());
      mJoinClusterAnimator.start();
      // Shown during the flight even if positioning had hidden it as a cluster member; it hides
      // again at the end.
      mRoot.setVisibility(View.VISIBLE);
      mVisibilityAfterAnimation = View.INVISIBLE;
    }

    /**
     * Reverses the join animation from 1 to 0, slowing as it leaves the cluster, and keeps the
     * view visible afterward.
     */
    void animateAwayFromCluster(LatLng clusterCoordinates) {
      mClusterCoordinates = clusterCoordinates;
      mJoinClusterAnimFactor = 1.0f;
      if (mJoinClusterAnimator != null)
        mJoinClusterAnimator.cancel();
      mJoinClusterAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(ANIM_DURATION);
      mJoinClusterAnimator.addUpdateListener(mJoinAnimatorUpdateListener);
      mJoinClusterAnimator.addListener(mJoinAnimatorListener);
      mJoinClusterAnimator.setInterpolator(new DecelerateInterpolator());
      mJoinClusterAnimator.start();
      mRoot.setVisibility(View.VISIBLE);
      mVisibilityAfterAnimation = View.VISIBLE;
    }

    /**
     * Lets positioning show a clustered tag while it is flying in or out.
     */
    boolean isAnimating() {
      return mJoinClusterAnimator != null;
    }

    ValueAnimator.AnimatorUpdateListener mJoinAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Animation factor changes every frame, positions are updated in updateOverlayPositions()
        mJoinClusterAnimFactor = (float) animation.getAnimatedValue();
      }
    };

    Animator.AnimatorListener mJoinAnimatorListener = new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Nulling the animator makes getVisibleCoordinates return plain mTagCoordinates again.
        mRoot.setVisibility(mVisibilityAfterAnimation);
        mJoinClusterAnimator = null;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        mRoot.setVisibility(mVisibilityAfterAnimation);
        mJoinClusterAnimator = null;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    };

    @Override
    protected void handleTap() {
      // The activity class is chosen per tag by StaticUtilities, and the tag id goes in as an
      // extra; this needs mContext, which destroy nulls.
      Intent intent = new Intent(mContext, StaticUtilities.getSingleTagActivityFor(mTag));
      intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
      mContext.startActivity(intent);
    }
  }

  /**
   * Touch listener is set on the whole cluster root, and a tap reports the members to the
   * adapter's listener.
   */
  private class ClusterViewHolder extends TouchHandlerBase {
    View mRoot;
    ViewMapMarkerClusterBinding mBinding; // In some cases profile image needs to be changed via binding
    View mAnimatedBorder;
    TagCluster mCluster;
    int mTagCount;

    @Override
    protected void handleTap() {
      // With no listener set, cluster taps are ignored.
      if (mListener != null && mCluster != null && mCluster.members != null) {
        mListener.onTagClusterClicked(mCluster.members);
      }
    }
  }

  /**
   * Receives the tapped cluster's live member list.
   */
  public interface Listener {

    void onTagClusterClicked(List<Tag> clusterMembers);
  }
}

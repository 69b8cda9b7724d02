/*
 * Walks the user through a tutorial screen one bubble at a time. newInstance stores only the
 * tutorial type in the arguments. onCreateView rebuilds the Tutorial from it, picks the matching
 * layout, collects its bubbles and starts the tutorial, and each tap on the root view hides the
 * current bubble and shows the next. mShownBubbleIndex is the shared state: it holds the visible
 * bubble's position, or -1 before a start or after the end, and it survives recreation through the
 * saved instance state. The host activity must implement TutorialFragmentInterface and is told
 * when the tutorial starts, when each bubble appears and when it ends.
 */
package com.cylatec.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.databinding.FragmentTutorialDemoBuyBinding;
import com.cylatec.databinding.FragmentTutorialDemoSettingsBinding;
import com.cylatec.databinding.FragmentTutorialDemoTagDetailsBinding;
import com.cylatec.domain.Tag;
import com.cylatec.domain.Tutorial;
import com.cylatec.util.YZLog;
import com.cylatec.view.InfoBubbleLayout;

import java.util.ArrayList;

public class TutorialFragment extends SingleTagBaseFragment {
    public static final String TAG = "TutorialFragment";

    /**
     * Argument key under which newInstance stores the enum name of the tutorial type; onCreateView
     * turns it back into the type with valueOf.
     */
    private static final String EXTRA_TUTORIAL_TYPE =
        TutorialFragment.class.getSimpleName() + ".EXTRA_TUTORIAL_TYPE";

    /**
     * Index of the bubble that is shown when this fragment is instantiated
     */
    private static final String EXTRA_ACTIVE_BUBBLE_INDEX =
        TutorialFragment.class.getSimpleName() + ".EXTRA_ACTIVE_BUBBLE_INDEX";

    private ViewDataBinding mBinding;
    private Tutorial mTutorial;
    private TutorialFragmentInterface mTutorialFragmentInterface = null;
    /**
     * Bubbles of the current layout, in the order they appear as direct children of the root;
     * setupBubbles rebuilds this list on every view creation.
     */
    private ArrayList<InfoBubbleLayout> mTutorialBubbleViews = new ArrayList<>();
    /**
     * Position in mTutorialBubbleViews of the visible bubble, or -1 when the tutorial has not
     * started or has just ended; startTutorial uses -1 to tell a fresh start from a restored one.
     */
    private Integer mShownBubbleIndex = -1;

    public TutorialFragment() {
        // Required empty public constructor
    }

    /**
     * The activity hosting this fragment must implement this interface, and onAttach enforces it.
     */
    public interface TutorialFragmentInterface {
        // Used to notify parent activity that the tutorial has started
        void onTutorialStarted(Tutorial tutorial);

        // Used to notify parent activity that a bubble has become visible
        void onBubbleAppeared(Tutorial tutorial, int bubbleIndex);

        // Used to notify parent activity tutorial has been completed by the user
        void onTutorialEnded(Tutorial tutorial);
    }

    /**
     * Only the type is kept, so the fragment later works on a new Tutorial built from that type
     * rather than on the instance passed here.
     */
    public static TutorialFragment newInstance(Tutorial tutorial) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TUTORIAL_TYPE, tutorial.getTutorialType().name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whenever a tag is set, onBubbleAppeared is sent again with the current mShownBubbleIndex.
     */
    @Override
    public void setTag(Tag tag) {
        super.setTag(tag);
        if (mTutorialFragmentInterface != null)
            mTutorialFragmentInterface.onBubbleAppeared(mTutorial, mShownBubbleIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an activity leaves the interface null, and every callback below is
        // then skipped; an activity that does not implement the interface fails here with a
        // message naming it.
        if (context instanceof Activity) {
            try {
                mTutorialFragmentInterface = (TutorialFragmentInterface) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString()
                    + " must implement TutorialFragmentInterface");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The tutorial is rebuilt from the stored type name on each view creation.
        if (getArguments() != null) {
            mTutorial = new Tutorial(Tutorial.TutorialType.valueOf(
                getArguments().getString(EXTRA_TUTORIAL_TYPE)));
        }

        // A restored index other than -1 makes startTutorial resume at that bubble instead of
        // starting over.
        if (savedInstanceState != null) {
            mShownBubbleIndex =
                savedInstanceState.getInt(EXTRA_ACTIVE_BUBBLE_INDEX, -1);
        }

        // Each supported type has its own layout, and any other type fails at once.
        switch (mTutorial.getTutorialType()) {
            case TUTORIAL_TYPE_TAG_DETAILS:
                mBinding = FragmentTutorialDemoTagDetailsBinding.inflate(inflater, container, false);
                break;

            case TUTORIAL_TYPE_DEMO_SETTINGS:
                mBinding = FragmentTutorialDemoSettingsBinding.inflate(inflater, container, false);
                break;

            case TUTORIAL_TYPE_DEMO_BUY:
                mBinding = FragmentTutorialDemoBuyBinding.inflate(inflater, container, false);
                break;

            default:
                throw new IllegalArgumentException("Tutorial type not set for "
                    + this.getClass().getSimpleName());
        }

        // Clicking anywhere on view dismisses the current bubble
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBubble(view);
            }
        });

        // This must run after mBinding is set, because setupBubbles reads the bubbles from its
        // root.
        startTutorial();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hover animation is set on the whole root each time the fragment resumes, and onStop
        // removes it again.
        Animation anim =
            AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_bubble_hover);
        mBinding.getRoot().setAnimation(anim);
        mBinding.getRoot().animate();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Because a finished tutorial leaves the index at -1, saving it means a recreated fragment
        // starts the tutorial again from bubble 0.
        outState.putInt(EXTRA_ACTIVE_BUBBLE_INDEX, mShownBubbleIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.getRoot().clearAnimation();
    }

    private void startTutorial() {
        // For example, a restored index of 2 keeps bubble 2 showing and reports only
        // onBubbleAppeared(2), while -1 becomes 0 and also fires onTutorialStarted.
        final boolean isResumedDemo = mShownBubbleIndex != -1;
        if (!isResumedDemo)
            mShownBubbleIndex = 0;

        // This runs after the index is settled, because it makes the bubble at that index visible.
        setupBubbles();

        if (mTutorialFragmentInterface != null) {
            if (!isResumedDemo)
                mTutorialFragmentInterface.onTutorialStarted(mTutorial);
            mTutorialFragmentInterface.onBubbleAppeared(mTutorial, mShownBubbleIndex);
        }
    }

    private void dismissBubble(View view) {
        // Hides the current bubble, then advances. With three bubbles, dismissing index 2 makes it
        // 3, which is not below the size, so the tutorial ends.
        mTutorialBubbleViews.get(mShownBubbleIndex).setVisibility(View.INVISIBLE);
        mShownBubbleIndex++;
        if (mShownBubbleIndex < mTutorialBubbleViews.size()) {
            mTutorialBubbleViews.get(mShownBubbleIndex).setVisibility(View.VISIBLE);
            if (mTutorialFragmentInterface != null)
                mTutorialFragmentInterface.onBubbleAppeared(mTutorial, mShownBubbleIndex);
        } else {
            // Removing the listener and clickability stops further taps from reaching this method
            // once the list is used up.
            view.setOnClickListener(null);
            view.setClickable(false);
            if (mTutorialFragmentInterface != null)
                mTutorialFragmentInterface.onTutorialEnded(mTutorial);
            // The index is reset so that a later save records the tutorial as not running.
            mShownBubbleIndex = -1;
        }
    }

    private void setupBubbles() {
        mTutorialBubbleViews.clear();
        // The binding root is cast to a ViewGroup, and only its direct children are searched, so
        // bubbles nested deeper are not picked up.
        ViewGroup viewGroup = (ViewGroup) mBinding.getRoot();

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof InfoBubbleLayout)
                mTutorialBubbleViews.add((InfoBubbleLayout) view);
        }

        // Only the bubble at the current index is made visible here; the others keep the
        // visibility set in their layout.
        if (mTutorialBubbleViews.size() == 0)
            YZLog.e(TAG, "Tutorial view set up with no bubbles");
        else
            mTutorialBubbleViews.get(mShownBubbleIndex).setVisibility(View.VISIBLE);
    }
}

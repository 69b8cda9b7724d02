/*
 * Lists the roaming purchases of one tag, which is passed in the arguments. The list is fetched
 * with GetTagRoamingPurchasesTask on each resume, using the WorkContext the host supplies. The
 * host activity must implement RoamingManagementInterface, and both the purchase button and list
 * item clicks are forwarded to it. Any fetch error shows a toast and closes the host activity.
 */
package com.cylatec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cylatec.R;
import com.cylatec.adapter.RoamingAdapter;
import com.cylatec.domain.Tag;
import com.cylatec.domain.purchases.Roaming;
import com.cylatec.task.GetTagRoamingPurchasesTask;
import com.cylatec.task.CylatecBaseListTask;

import fi.vincit.androidutilslib.context.WorkContext;

import java.util.ArrayList;
import java.util.List;

public class RoamingManagementFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * This is the arguments key under which newInstance stores the serialized Tag and onCreate
     * reads it back.
     */
    public static final String EXTRA_TAG = "com.cylatec.EXTRA_TAG";

    /**
     * These are the callbacks the host activity must provide; onAttach enforces this with a cast.
     */
    public interface RoamingManagementInterface {
        void onPurchaseNewRoamingClicked();
        void onRoamingPurchaseSelected(Roaming roaming);
    }

    private Tag mTag;
    private TextView mRoamingInfo;
    private ListView mRoamingList;
    private TextView mRoamingListEmpty;
    private Button mPurchaseNewRoaming;
    private RoamingManagementInterface mRoamingManagementInterface;
    private RoamingAdapter mRoamingAdapter;
    /**
     * This must be set through setWorkContext before the first resume, because refresh passes it
     * to the task and the fragment never sets it itself.
     */
    private WorkContext mWorkContext;

    public static RoamingManagementFragment newInstance(Tag tag) {
        RoamingManagementFragment fragment = new RoamingManagementFragment();
        Bundle args = new Bundle();
        // Keeping the tag in the arguments lets it survive fragment recreation. Because refresh
        // dereferences mTag, the fragment is expected to be built through this method.
        args.putSerializable(EXTRA_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    public void setWorkContext(WorkContext ctx) {
        mWorkContext = ctx;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mRoamingManagementInterface = (RoamingManagementInterface) activity;
        } catch (ClassCastException e) {
            // The exception is rethrown with a message that names the host activity that lacks the
            // interface.
            throw new ClassCastException(activity.toString()
                    + " must implement RoamingManagementInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_roaming_management, container, false);
        mRoamingInfo = (TextView) view.findViewById(R.id.roaming_info);
        mRoamingList = (ListView) view.findViewById(R.id.roaming_list);
        mRoamingListEmpty = (TextView)view.findViewById(R.id.roaming_list_empty);
        mPurchaseNewRoaming = (Button) view.findViewById(R.id.roaming_purchase_new);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTag = (Tag)getArguments().getSerializable(EXTRA_TAG);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and listeners are set up here because the views found in onCreateView exist
        // by this point.
        mRoamingAdapter = new RoamingAdapter(getActivity());
        mRoamingList.setAdapter(mRoamingAdapter);
        mRoamingList.setOnItemClickListener(this);
        mPurchaseNewRoaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRoamingManagementInterface.onPurchaseNewRoamingClicked();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the list and re-enables the purchase button.
        enablePurchase();
    }

    public void enablePurchase() {
        refresh();
        mPurchaseNewRoaming.setEnabled(true);
    }

    public void refresh() {
        // The task runs asynchronously, so either onFinish or onError arrives later on its
        // callback.
        new GetTagRoamingPurchasesTask(mWorkContext, mTag.getId(), new CylatecBaseListTask.CylatecBaseListCallback<Roaming>() {
            @Override
            protected void onFinish(List<Roaming> results) {
                // The info text is shown only when at least one purchase is returned.
                mRoamingInfo.setVisibility((results.size() > 0) ? View.VISIBLE : View.GONE);
                // The cast assumes the task delivers an ArrayList.
                mRoamingAdapter.setRoamingArrayList((ArrayList<Roaming>) results);
                // The empty view is set only after a result arrives, so the empty message does not
                // show while loading.
                mRoamingList.setEmptyView(mRoamingListEmpty);
            }

            @Override
            protected void onError(int statusCode) {
                if (isAdded()) {
                    Toast.makeText(getActivity(),
                            R.string.roaming_list_network_error,
                            Toast.LENGTH_SHORT).show();
                }
                // On error the list is cleared before the activity is closed.
                mRoamingAdapter.clearRoamingPurchaseArrayList();
                mRoamingList.setEmptyView(mRoamingListEmpty);
                // Every error status is treated as fatal, and the host activity finishes with a
                // fade transition.
                if (isAdded()) {
                    // We have a fatal error, so close the activity
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.main_fade_in, R.anim.splash_fade_out);
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter item at the clicked position is handed to the host.
        Roaming roaming = mRoamingAdapter.getItem(position);
        mRoamingManagementInterface.onRoamingPurchaseSelected(roaming);
    }
}

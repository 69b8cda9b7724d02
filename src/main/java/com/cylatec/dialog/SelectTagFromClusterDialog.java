/*
 * A dialog lists tags through data binding for the user to pick from. setTags can be called before
 * or after the dialog is created: it always stores the list, and it binds only once mBinding
 * exists. onCreateDialog re-applies any stored list after inflating the binding, so tags given
 * early still appear. Each bind builds a new ViewModel that copies the tags into an observable
 * list, whose rows use list_item_expanded_cluster.
 */
package com.cylatec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.fragment.app.DialogFragment;

import com.cylatec.R;
import com.cylatec.databinding.ViewExpandedClusterListBinding;
import com.cylatec.domain.Tag;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SelectTagFromClusterDialog extends DialogFragment {
    public static final String FRAGMENT_TAG = "select_tag_from_cluster";

    private ViewExpandedClusterListBinding mBinding;
    private List<Tag> mTags;

    public SelectTagFromClusterDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_expanded_cluster_list, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.tag_map_select_cylatec_from_cluster_title))
                .setView(mBinding.getRoot());
        // Tags passed in before the dialog existed were only stored, so they are bound here once
        // the binding is available.
        if (mTags != null) {
            setTags(mTags);
        }
        return builder.create();
    }

    public void setTags(List<Tag> tags) {
        mTags = tags;
        if (mBinding != null) {
            // A new ViewModel is built on every call, so later lists replace the shown rows
            // instead of adding to them.
            ViewModel model = new ViewModel();
            model.items.addAll(tags);
            mBinding.setViewModel(model);
        }
    }

    public class ViewModel {
        public final ObservableList<Tag> items = new ObservableArrayList<>();
        // 75 is the generated data binding variable id used by the list item layout
        public final ItemBinding<Tag> itemBinding = ItemBinding.of(75, R.layout.list_item_expanded_cluster);
    }
}

/*
 * Backs a list of a tag's users: setUsers replaces the whole list and removeUser drops one by id,
 * both refreshing the view. Each row shows the user's alias with a revoke button that hands that
 * row's User to the Listener. Rows are recycled through the binding kept on a reused view.
 */
package com.cylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.cylatec.databinding.ListItemUserBinding;
import com.cylatec.domain.User;

import java.util.ArrayList;
import java.util.List;

import fi.vincit.androidutilslib.context.WorkContext;

/**
 * Lists the other users of a tag, each with a button that asks the Listener to revoke its access.
 */
public class TagUsersAdapter extends BaseAdapter {

    public interface Listener {
        void onRevokeClicked(User user);
    }

    private final LayoutInflater mInflater;
    private final Listener mListener;
    /**
     * Starts empty, so getCount is 0 before setUsers; setUsers stores the caller's list itself, so
     * removeUser changes that list.
     */
    private List<User> mUsers = new ArrayList<>();

    public TagUsersAdapter(Context context, WorkContext workContext, long userId, Listener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setUsers(List<User> users) {
        mUsers = users;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first user with that id; an unknown id leaves the list unchanged but still
     * notifies.
     */
    public void removeUser(long userId) {
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).getId() == userId) {
                mUsers.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public User getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries the binding made when it was inflated, so it is looked up
        // instead of inflating again.
        ListItemUserBinding binding = convertView == null
                ? ListItemUserBinding.inflate(mInflater, parent, false)
                : DataBindingUtil.<ListItemUserBinding>getBinding(convertView);
        final User user = getItem(position);
        binding.userName.setText(user.getAlias());
        // The listener is set again on every bind, so a recycled row revokes the user it now
        // shows, not the one it showed first.
        binding.userRevokeAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRevokeClicked(user);
            }
        });
        return binding.getRoot();
    }
}

/*
 * Builds and owns a MaterialDrawer navigation drawer for one FragmentActivity, and maps drawer
 * menu ids to actions. setupNavigationDrawer must run first, because it stores the activity and
 * drawer that handleMenuAction, openDrawer, closeDrawer and isDrawerOpen all use. Before setup
 * those fields are null. Item clicks go to the listener given at setup. handleMenuAction takes a
 * menu id, and for each id it handles it closes the drawer before it opens a link or starts an
 * activity.
 */
package com.cylatec.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.activity.SettingsActivity;

public class NavigationDrawerHandler
{

    // ///////////////////////  Class Fields                  ///////////////////////////

    private FragmentActivity    mActivity;
    private Drawer              mNavigationDrawer;
    
    // ///////////////////////  Public Drawer Functions       ///////////////////////////

    public boolean handleMenuAction(int menuActionID) {
        // Returns true for the five ids handled here. Any other id falls through and returns
        // false, so the caller can handle it elsewhere.
        switch(menuActionID) {
        case R.id.action_data_protection:
        {
            closeDrawer();
            OnlineStoreLauncher.openDataProtectionLink(mActivity);
            return true;
        }
        case R.id.action_go_shopping:
        {
            closeDrawer();
            OnlineStoreLauncher.openShopLink(mActivity);
            return true;
        }
        case R.id.action_help:
        {
            closeDrawer();
            // The FAQ address comes from string resources and opens in whatever app handles
            // ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.app_url_faq)));
            mActivity.startActivity(intent);
            return true;
        }
        case R.id.action_add_target:
        {
            closeDrawer();
            Intent intent = new Intent(mActivity, PairActivity.class);
            mActivity.startActivity(intent);
            return true;
        }
        case R.id.action_app_settings:
        {
            closeDrawer();
            mActivity.startActivity(new Intent(mActivity, SettingsActivity.class));
            return true;
        }
        }
        return false;
    }

    public void setupNavigationDrawer(FragmentActivity activity, Drawer.OnDrawerItemClickListener listener, Bundle savedInstanceState) {
        mActivity = activity;
        // withSelectedItem(-1) starts with no item highlighted. The listener and saved state are
        // passed straight to the builder, so restored drawer state and click handling depend on
        // what the caller supplies.
        mNavigationDrawer = new DrawerBuilder()
                .withActivity(activity)
                .withActionBarDrawerToggle(false)
                .withHeader(R.layout.view_navigation_drawer_header)
                .withSelectedItem(-1)
                .withHeaderDivider(false)
                .inflateMenu(R.menu.navigation_drawer)
                .withFullscreen(true)
                .withTranslucentNavigationBarProgrammatically(false)
                .withOnDrawerItemClickListener(listener)
                .withSavedInstance(savedInstanceState)
                .build();
        // Marks every built item as not selectable, so a tap does not leave a highlighted entry
        // behind.
        for (IDrawerItem item : mNavigationDrawer.getDrawerItems()) {
            item.withSelectable(false);
        }
        // A boolean theme attribute decides whether the data protection entry stays. When it is
        // false the item is removed after build, and that id then never reaches handleMenuAction
        // from the drawer.
        if(!ThemeUtils.getBooleanAttribute(activity, R.attr.visibilityDataProtection)) {
            mNavigationDrawer.removeItem(R.id.action_data_protection);
        }
        // From Lollipop on, the drawer layout is told not to fit system windows, so it is not
        // inset for the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNavigationDrawer.getDrawerLayout().setFitsSystemWindows(false);
        }
    }

    public void openDrawer() {
        mNavigationDrawer.openDrawer();
    }

    public void closeDrawer() {
        mNavigationDrawer.closeDrawer();
    }

    public boolean isDrawerOpen() {
        return mNavigationDrawer.isDrawerOpen();
    }

}

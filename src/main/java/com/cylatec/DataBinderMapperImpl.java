/*
 * Maps layout resource ids and root-view tags to the binding class for each of 49 layouts, and
 * maps binding-variable ids to their names, for the AndroidX data binding library. A lookup first
 * turns the resource id into a local number from 1 to 49 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then switches on that number and checks the root view's tag string before building the matching
 * binding. getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns
 * a numeric variable id into its name. All tables are filled once in static initializers and only
 * read afterwards, and collectDependencies lists three library mappers to use alongside this one.
 */
package com.cylatec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylatec.databinding.ActivityAlertHistoryBindingImpl;
import com.cylatec.databinding.ActivityGeoFencingBindingImpl;
import com.cylatec.databinding.ActivityLicensesBindingImpl;
import com.cylatec.databinding.ActivityMainBindingImpl;
import com.cylatec.databinding.ActivityNotificationSettingsBindingImpl;
import com.cylatec.databinding.ActivityPairBindingImpl;
import com.cylatec.databinding.ActivitySensorSettingsBindingImpl;
import com.cylatec.databinding.ActivitySettingsBindingImpl;
import com.cylatec.databinding.ActivitySingleTagBindingImpl;
import com.cylatec.databinding.ActivitySplashBindingImpl;
import com.cylatec.databinding.ActivityTagConfigurationBindingImpl;
import com.cylatec.databinding.ActivityTagUsersBindingImpl;
import com.cylatec.databinding.ActivityTrackerBindingImpl;
import com.cylatec.databinding.ActivityWelcomeBindingImpl;
import com.cylatec.databinding.DialogFlightModeTimeBindingImpl;
import com.cylatec.databinding.DialogGeofenceAreaBindingImpl;
import com.cylatec.databinding.DialogHistoryDateBindingImpl;
import com.cylatec.databinding.FragmentMainGridBindingImpl;
import com.cylatec.databinding.FragmentMainMapBindingImpl;
import com.cylatec.databinding.FragmentMapHistoryFilterBindingImpl;
import com.cylatec.databinding.FragmentPairChooseMethodBindingImpl;
import com.cylatec.databinding.FragmentPairChooseCylatecModelBindingImpl;
import com.cylatec.databinding.FragmentPairFailedBindingImpl;
import com.cylatec.databinding.FragmentPairNameCylatecBindingImpl;
import com.cylatec.databinding.FragmentPairUsingBleBindingImpl;
import com.cylatec.databinding.FragmentPairUsingNfcBindingImpl;
import com.cylatec.databinding.FragmentPairUsingQrCodeBindingImpl;
import com.cylatec.databinding.FragmentSingleTagGeofenceBindingImpl;
import com.cylatec.databinding.FragmentSingleTagMapBindingImpl;
import com.cylatec.databinding.FragmentSingleTagModeBindingImpl;
import com.cylatec.databinding.FragmentSingleTagSettingsBindingImpl;
import com.cylatec.databinding.FragmentTutorialDemoBuyBindingImpl;
import com.cylatec.databinding.FragmentTutorialDemoMainMapBindingImpl;
import com.cylatec.databinding.FragmentTutorialDemoSettingsBindingImpl;
import com.cylatec.databinding.FragmentTutorialDemoTagDetailsBindingImpl;
import com.cylatec.databinding.GridItemTagBindingImpl;
import com.cylatec.databinding.IncludeMapButtonsBindingImpl;
import com.cylatec.databinding.IncludeTagOverviewBindingImpl;
import com.cylatec.databinding.LayoutHistoryFilterBarBindingImpl;
import com.cylatec.databinding.ListItemBottomListTagBindingImpl;
import com.cylatec.databinding.ListItemExpandedClusterBindingImpl;
import com.cylatec.databinding.ListItemPushNotificationBindingImpl;
import com.cylatec.databinding.ListItemTagShopBindingImpl;
import com.cylatec.databinding.ListItemUserBindingImpl;
import com.cylatec.databinding.ViewExpandedClusterListBindingImpl;
import com.cylatec.databinding.ViewInfoBubbleBindingImpl;
import com.cylatec.databinding.ViewMapMarkerBindingImpl;
import com.cylatec.databinding.ViewMapMarkerClusterBindingImpl;
import com.cylatec.databinding.ViewTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper, the lookup the data binding library calls when inflating or binding a
 * layout. Every override here answers from fixed static tables and keeps no per-instance state, so
 * any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 49 with no gaps and no zero. Zero stays free because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads that as "not
   * one of these layouts". Adding a layout needs four matching changes: a constant here, a put in
   * the static block below, a case in the switch and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYALERTHISTORY = 1;

  private static final int LAYOUT_ACTIVITYGEOFENCING = 2;

  private static final int LAYOUT_ACTIVITYLICENSES = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYPAIR = 6;

  private static final int LAYOUT_ACTIVITYSENSORSETTINGS = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYSINGLETAG = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_ACTIVITYTAGCONFIGURATION = 11;

  private static final int LAYOUT_ACTIVITYTAGUSERS = 12;

  private static final int LAYOUT_ACTIVITYTRACKER = 13;

  private static final int LAYOUT_ACTIVITYWELCOME = 14;

  private static final int LAYOUT_DIALOGFLIGHTMODETIME = 15;

  private static final int LAYOUT_DIALOGGEOFENCEAREA = 16;

  private static final int LAYOUT_DIALOGHISTORYDATE = 17;

  private static final int LAYOUT_FRAGMENTMAINGRID = 18;

  private static final int LAYOUT_FRAGMENTMAINMAP = 19;

  private static final int LAYOUT_FRAGMENTMAPHISTORYFILTER = 20;

  private static final int LAYOUT_FRAGMENTPAIRCHOOSEMETHOD = 21;

  private static final int LAYOUT_FRAGMENTPAIRCHOOSEYEPZONMODEL = 22;

  private static final int LAYOUT_FRAGMENTPAIRFAILED = 23;

  private static final int LAYOUT_FRAGMENTPAIRNAMEYEPZON = 24;

  private static final int LAYOUT_FRAGMENTPAIRUSINGBLE = 25;

  private static final int LAYOUT_FRAGMENTPAIRUSINGNFC = 26;

  private static final int LAYOUT_FRAGMENTPAIRUSINGQRCODE = 27;

  private static final int LAYOUT_FRAGMENTSINGLETAGGEOFENCE = 28;

  private static final int LAYOUT_FRAGMENTSINGLETAGMAP = 29;

  private static final int LAYOUT_FRAGMENTSINGLETAGMODE = 30;

  private static final int LAYOUT_FRAGMENTSINGLETAGSETTINGS = 31;

  private static final int LAYOUT_FRAGMENTTUTORIALDEMOBUY = 32;

  private static final int LAYOUT_FRAGMENTTUTORIALDEMOMAINMAP = 33;

  private static final int LAYOUT_FRAGMENTTUTORIALDEMOSETTINGS = 34;

  private static final int LAYOUT_FRAGMENTTUTORIALDEMOTAGDETAILS = 35;

  private static final int LAYOUT_GRIDITEMTAG = 36;

  private static final int LAYOUT_INCLUDEMAPBUTTONS = 37;

  private static final int LAYOUT_INCLUDETAGOVERVIEW = 38;

  private static final int LAYOUT_LAYOUTHISTORYFILTERBAR = 39;

  private static final int LAYOUT_LISTITEMBOTTOMLISTTAG = 40;

  private static final int LAYOUT_LISTITEMEXPANDEDCLUSTER = 41;

  private static final int LAYOUT_LISTITEMPUSHNOTIFICATION = 42;

  private static final int LAYOUT_LISTITEMTAGSHOP = 43;

  private static final int LAYOUT_LISTITEMUSER = 44;

  private static final int LAYOUT_VIEWEXPANDEDCLUSTERLIST = 45;

  private static final int LAYOUT_VIEWINFOBUBBLE = 46;

  private static final int LAYOUT_VIEWMAPMARKER = 47;

  private static final int LAYOUT_VIEWMAPMARKERCLUSTER = 48;

  private static final int LAYOUT_VIEWTITLE = 49;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 49 equals the number of puts below, so the array does not have to grow while the class is
   * initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Filled once when the class is initialized, before any method can run. A resource id put
    // twice would keep only its last value; each id here appears once, so each layout maps to
    // exactly one local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_alert_history, LAYOUT_ACTIVITYALERTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_geo_fencing, LAYOUT_ACTIVITYGEOFENCING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_pair, LAYOUT_ACTIVITYPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_sensor_settings, LAYOUT_ACTIVITYSENSORSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_single_tag, LAYOUT_ACTIVITYSINGLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_tag_configuration, LAYOUT_ACTIVITYTAGCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_tag_users, LAYOUT_ACTIVITYTAGUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_tracker, LAYOUT_ACTIVITYTRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.dialog_flight_mode_time, LAYOUT_DIALOGFLIGHTMODETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.dialog_geofence_area, LAYOUT_DIALOGGEOFENCEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.dialog_history_date, LAYOUT_DIALOGHISTORYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_main_grid, LAYOUT_FRAGMENTMAINGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_main_map, LAYOUT_FRAGMENTMAINMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_map_history_filter, LAYOUT_FRAGMENTMAPHISTORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_choose_method, LAYOUT_FRAGMENTPAIRCHOOSEMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_choose_cylatec_model, LAYOUT_FRAGMENTPAIRCHOOSEYEPZONMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_failed, LAYOUT_FRAGMENTPAIRFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_name_cylatec, LAYOUT_FRAGMENTPAIRNAMEYEPZON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_using_ble, LAYOUT_FRAGMENTPAIRUSINGBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_using_nfc, LAYOUT_FRAGMENTPAIRUSINGNFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_pair_using_qr_code, LAYOUT_FRAGMENTPAIRUSINGQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_single_tag_geofence, LAYOUT_FRAGMENTSINGLETAGGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_single_tag_map, LAYOUT_FRAGMENTSINGLETAGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_single_tag_mode, LAYOUT_FRAGMENTSINGLETAGMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_single_tag_settings, LAYOUT_FRAGMENTSINGLETAGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_tutorial_demo_buy, LAYOUT_FRAGMENTTUTORIALDEMOBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_tutorial_demo_main_map, LAYOUT_FRAGMENTTUTORIALDEMOMAINMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_tutorial_demo_settings, LAYOUT_FRAGMENTTUTORIALDEMOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.fragment_tutorial_demo_tag_details, LAYOUT_FRAGMENTTUTORIALDEMOTAGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.grid_item_tag, LAYOUT_GRIDITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.include_map_buttons, LAYOUT_INCLUDEMAPBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.include_tag_overview, LAYOUT_INCLUDETAGOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.layout_history_filter_bar, LAYOUT_LAYOUTHISTORYFILTERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.list_item_bottom_list_tag, LAYOUT_LISTITEMBOTTOMLISTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.list_item_expanded_cluster, LAYOUT_LISTITEMEXPANDEDCLUSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.list_item_push_notification, LAYOUT_LISTITEMPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.list_item_tag_shop, LAYOUT_LISTITEMTAGSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.list_item_user, LAYOUT_LISTITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.view_expanded_cluster_list, LAYOUT_VIEWEXPANDEDCLUSTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.view_info_bubble, LAYOUT_VIEWINFOBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.view_map_marker, LAYOUT_VIEWMAPMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.view_map_marker_cluster, LAYOUT_VIEWMAPMARKERCLUSTER);
    // view_title takes 49, the highest number, which leaves the table holding 49 distinct resource
    // ids mapped onto 1 to 49.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylatec.R.layout.view_title, LAYOUT_VIEWTITLE);
  }

  /**
   * Builds the binding for a layout with a single root view. The resource id becomes a local
   * number, the number picks a case, and the root view's tag must match the one expected string
   * before the binding class is built. For example, R.layout.activity_main gives 4 and case
   * LAYOUT_ACTIVITYMAIN, and a root tagged "layout/activity_main_0" yields a new
   * ActivityMainBindingImpl; any other tag throws IllegalArgumentException. A resource id the
   * lookup does not hold returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id absent from the table, SparseIntArray.get returns 0, which fails the next test and
    // leads straight to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so an unknown layout with
      // an untagged root returns null instead of throwing. view itself must be non-null, since
      // getTag is called on it directly.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to any binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value the lookup can return, 1 to 49, has a case below. So although there is no
      // default branch, the switch always returns or throws once it is entered.
      switch(localizedLayoutId) {
        // Each case has the same shape. equals is called on the constant string, so a tag of any
        // type can be compared, and a non-String tag simply fails the match. The exception text
        // names the layout and repeats the received tag, which shows which view carried the wrong
        // one.
        case  LAYOUT_ACTIVITYALERTHISTORY: {
          if ("layout/activity_alert_history_0".equals(tag)) {
            return new ActivityAlertHistoryBindingImpl(component, view);
          }
          // Thrown instead of returning null because the layout id is known here; a different tag
          // means the view and the id disagree about which layout was inflated.
          throw new IllegalArgumentException("The tag for activity_alert_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGEOFENCING: {
          if ("layout/activity_geo_fencing_0".equals(tag)) {
            return new ActivityGeoFencingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_geo_fencing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLICENSES: {
          if ("layout/activity_licenses_0".equals(tag)) {
            return new ActivityLicensesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new ActivityNotificationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIR: {
          if ("layout/activity_pair_0".equals(tag)) {
            return new ActivityPairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORSETTINGS: {
          if ("layout/activity_sensor_settings_0".equals(tag)) {
            return new ActivitySensorSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLETAG: {
          if ("layout/activity_single_tag_0".equals(tag)) {
            return new ActivitySingleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAGCONFIGURATION: {
          if ("layout/activity_tag_configuration_0".equals(tag)) {
            return new ActivityTagConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tag_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAGUSERS: {
          if ("layout/activity_tag_users_0".equals(tag)) {
            return new ActivityTagUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tag_users is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKER: {
          if ("layout/activity_tracker_0".equals(tag)) {
            return new ActivityTrackerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFLIGHTMODETIME: {
          if ("layout/dialog_flight_mode_time_0".equals(tag)) {
            return new DialogFlightModeTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_flight_mode_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGEOFENCEAREA: {
          if ("layout/dialog_geofence_area_0".equals(tag)) {
            return new DialogGeofenceAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_geofence_area is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHISTORYDATE: {
          if ("layout/dialog_history_date_0".equals(tag)) {
            return new DialogHistoryDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_history_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINGRID: {
          if ("layout/fragment_main_grid_0".equals(tag)) {
            return new FragmentMainGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMAP: {
          if ("layout/fragment_main_map_0".equals(tag)) {
            return new FragmentMainMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPHISTORYFILTER: {
          if ("layout/fragment_map_history_filter_0".equals(tag)) {
            return new FragmentMapHistoryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_history_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRCHOOSEMETHOD: {
          if ("layout/fragment_pair_choose_method_0".equals(tag)) {
            return new FragmentPairChooseMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_choose_method is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRCHOOSEYEPZONMODEL: {
          if ("layout/fragment_pair_choose_cylatec_model_0".equals(tag)) {
            return new FragmentPairChooseCylatecModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_choose_cylatec_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRFAILED: {
          if ("layout/fragment_pair_failed_0".equals(tag)) {
            return new FragmentPairFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRNAMEYEPZON: {
          if ("layout/fragment_pair_name_cylatec_0".equals(tag)) {
            return new FragmentPairNameCylatecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_name_cylatec is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRUSINGBLE: {
          if ("layout/fragment_pair_using_ble_0".equals(tag)) {
            return new FragmentPairUsingBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_using_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRUSINGNFC: {
          if ("layout/fragment_pair_using_nfc_0".equals(tag)) {
            return new FragmentPairUsingNfcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_using_nfc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRUSINGQRCODE: {
          if ("layout/fragment_pair_using_qr_code_0".equals(tag)) {
            return new FragmentPairUsingQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_using_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLETAGGEOFENCE: {
          if ("layout/fragment_single_tag_geofence_0".equals(tag)) {
            return new FragmentSingleTagGeofenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_tag_geofence is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLETAGMAP: {
          if ("layout/fragment_single_tag_map_0".equals(tag)) {
            return new FragmentSingleTagMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_tag_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLETAGMODE: {
          if ("layout/fragment_single_tag_mode_0".equals(tag)) {
            return new FragmentSingleTagModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_tag_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLETAGSETTINGS: {
          if ("layout/fragment_single_tag_settings_0".equals(tag)) {
            return new FragmentSingleTagSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_tag_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALDEMOBUY: {
          if ("layout/fragment_tutorial_demo_buy_0".equals(tag)) {
            return new FragmentTutorialDemoBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_demo_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALDEMOMAINMAP: {
          if ("layout/fragment_tutorial_demo_main_map_0".equals(tag)) {
            return new FragmentTutorialDemoMainMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_demo_main_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALDEMOSETTINGS: {
          if ("layout/fragment_tutorial_demo_settings_0".equals(tag)) {
            return new FragmentTutorialDemoSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_demo_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALDEMOTAGDETAILS: {
          if ("layout/fragment_tutorial_demo_tag_details_0".equals(tag)) {
            return new FragmentTutorialDemoTagDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_demo_tag_details is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMTAG: {
          if ("layout/grid_item_tag_0".equals(tag)) {
            return new GridItemTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMAPBUTTONS: {
          if ("layout/include_map_buttons_0".equals(tag)) {
            return new IncludeMapButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_map_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAGOVERVIEW: {
          if ("layout/include_tag_overview_0".equals(tag)) {
            return new IncludeTagOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_tag_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORYFILTERBAR: {
          if ("layout/layout_history_filter_bar_0".equals(tag)) {
            return new LayoutHistoryFilterBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_filter_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBOTTOMLISTTAG: {
          if ("layout/list_item_bottom_list_tag_0".equals(tag)) {
            return new ListItemBottomListTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bottom_list_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEXPANDEDCLUSTER: {
          if ("layout/list_item_expanded_cluster_0".equals(tag)) {
            return new ListItemExpandedClusterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_expanded_cluster is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPUSHNOTIFICATION: {
          if ("layout/list_item_push_notification_0".equals(tag)) {
            return new ListItemPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTAGSHOP: {
          if ("layout/list_item_tag_shop_0".equals(tag)) {
            return new ListItemTagShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tag_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSER: {
          if ("layout/list_item_user_0".equals(tag)) {
            return new ListItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXPANDEDCLUSTERLIST: {
          if ("layout/view_expanded_cluster_list_0".equals(tag)) {
            return new ViewExpandedClusterListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_expanded_cluster_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINFOBUBBLE: {
          if ("layout/view_info_bubble_0".equals(tag)) {
            return new ViewInfoBubbleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_info_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAPMARKER: {
          if ("layout/view_map_marker_0".equals(tag)) {
            return new ViewMapMarkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_map_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAPMARKERCLUSTER: {
          if ("layout/view_map_marker_cluster_0".equals(tag)) {
            return new ViewMapMarkerClusterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_map_marker_cluster is invalid. Received: " + tag);
        }
        // Last of the 49 cases. If a layout were added to INTERNAL_LAYOUT_ID_LOOKUP without a case
        // here, it would fall out of the switch and return null after its tag had already been
        // checked.
        case  LAYOUT_VIEWTITLE: {
          if ("layout/view_title_0".equals(tag)) {
            return new ViewTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // number returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. A null or empty array returns null
   * at once. Otherwise, for a layout held in the lookup, the first view's tag must be set or a
   * RuntimeException is thrown. In every case that does not throw the result is null, since no
   * binding is constructed in this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: 0 means the layout is not one of the 49 in
    // this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is inspected, and a null first element would throw
      // NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first root has no tag is reported as
        // an error.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also the result for an unknown layout id, and for a known one whose first view does have a
    // tag.
    return null;
  }

  /**
   * Maps a root-view tag string back to its R.layout id, the reverse of the check made in
   * getDataBinder. A null or unknown tag gives 0. For example, "layout/view_title_0" gives
   * R.layout.view_title, while "layout/view_title_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null also avoids initializing InnerLayoutIdLookup when there is nothing
    // to look up.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer. So the
    // 49-entry map is built on the first tag lookup, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, which is turned into 0 here; unboxing it without the null test
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. Ids outside 0 to 87
   * have no entry and give null, which is passed straight to the caller. For example, 87 gives
   * "viewModel", 0 gives "_all" and 88 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills all 88 of its entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of three libraries used alongside this one: the data binding base adapters
   * and the binding collection adapter library with its RecyclerView part. Their tables cover
   * layouts and variable ids not held here. Each call returns a fresh list with new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the tag-to-resource-id map. As a separate nested class it is initialized on its
   * first use by getLayoutId, not together with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings of the form "layout/<layout name>_0", the same strings getDataBinder
     * compares against, and values are R.layout ids. HashMap rounds the requested capacity of 49
     * up to a table of 64 buckets.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Each tag here must match, character for character, the string that the corresponding case
      // in getDataBinder tests. If the two drifted apart, getLayoutId and getDataBinder would
      // disagree about which layout a tag names.
      sKeys.put("layout/activity_alert_history_0", com.cylatec.R.layout.activity_alert_history);
      sKeys.put("layout/activity_geo_fencing_0", com.cylatec.R.layout.activity_geo_fencing);
      sKeys.put("layout/activity_licenses_0", com.cylatec.R.layout.activity_licenses);
      sKeys.put("layout/activity_main_0", com.cylatec.R.layout.activity_main);
      sKeys.put("layout/activity_notification_settings_0", com.cylatec.R.layout.activity_notification_settings);
      sKeys.put("layout/activity_pair_0", com.cylatec.R.layout.activity_pair);
      sKeys.put("layout/activity_sensor_settings_0", com.cylatec.R.layout.activity_sensor_settings);
      sKeys.put("layout/activity_settings_0", com.cylatec.R.layout.activity_settings);
      sKeys.put("layout/activity_single_tag_0", com.cylatec.R.layout.activity_single_tag);
      sKeys.put("layout/activity_splash_0", com.cylatec.R.layout.activity_splash);
      sKeys.put("layout/activity_tag_configuration_0", com.cylatec.R.layout.activity_tag_configuration);
      sKeys.put("layout/activity_tag_users_0", com.cylatec.R.layout.activity_tag_users);
      sKeys.put("layout/activity_tracker_0", com.cylatec.R.layout.activity_tracker);
      sKeys.put("layout/activity_welcome_0", com.cylatec.R.layout.activity_welcome);
      sKeys.put("layout/dialog_flight_mode_time_0", com.cylatec.R.layout.dialog_flight_mode_time);
      sKeys.put("layout/dialog_geofence_area_0", com.cylatec.R.layout.dialog_geofence_area);
      sKeys.put("layout/dialog_history_date_0", com.cylatec.R.layout.dialog_history_date);
      sKeys.put("layout/fragment_main_grid_0", com.cylatec.R.layout.fragment_main_grid);
      sKeys.put("layout/fragment_main_map_0", com.cylatec.R.layout.fragment_main_map);
      sKeys.put("layout/fragment_map_history_filter_0", com.cylatec.R.layout.fragment_map_history_filter);
      sKeys.put("layout/fragment_pair_choose_method_0", com.cylatec.R.layout.fragment_pair_choose_method);
      sKeys.put("layout/fragment_pair_choose_cylatec_model_0", com.cylatec.R.layout.fragment_pair_choose_cylatec_model);
      sKeys.put("layout/fragment_pair_failed_0", com.cylatec.R.layout.fragment_pair_failed);
      sKeys.put("layout/fragment_pair_name_cylatec_0", com.cylatec.R.layout.fragment_pair_name_cylatec);
      sKeys.put("layout/fragment_pair_using_ble_0", com.cylatec.R.layout.fragment_pair_using_ble);
      sKeys.put("layout/fragment_pair_using_nfc_0", com.cylatec.R.layout.fragment_pair_using_nfc);
      sKeys.put("layout/fragment_pair_using_qr_code_0", com.cylatec.R.layout.fragment_pair_using_qr_code);
      sKeys.put("layout/fragment_single_tag_geofence_0", com.cylatec.R.layout.fragment_single_tag_geofence);
      sKeys.put("layout/fragment_single_tag_map_0", com.cylatec.R.layout.fragment_single_tag_map);
      sKeys.put("layout/fragment_single_tag_mode_0", com.cylatec.R.layout.fragment_single_tag_mode);
      sKeys.put("layout/fragment_single_tag_settings_0", com.cylatec.R.layout.fragment_single_tag_settings);
      sKeys.put("layout/fragment_tutorial_demo_buy_0", com.cylatec.R.layout.fragment_tutorial_demo_buy);
      sKeys.put("layout/fragment_tutorial_demo_main_map_0", com.cylatec.R.layout.fragment_tutorial_demo_main_map);
      sKeys.put("layout/fragment_tutorial_demo_settings_0", com.cylatec.R.layout.fragment_tutorial_demo_settings);
      sKeys.put("layout/fragment_tutorial_demo_tag_details_0", com.cylatec.R.layout.fragment_tutorial_demo_tag_details);
      sKeys.put("layout/grid_item_tag_0", com.cylatec.R.layout.grid_item_tag);
      sKeys.put("layout/include_map_buttons_0", com.cylatec.R.layout.include_map_buttons);
      sKeys.put("layout/include_tag_overview_0", com.cylatec.R.layout.include_tag_overview);
      sKeys.put("layout/layout_history_filter_bar_0", com.cylatec.R.layout.layout_history_filter_bar);
      sKeys.put("layout/list_item_bottom_list_tag_0", com.cylatec.R.layout.list_item_bottom_list_tag);
      sKeys.put("layout/list_item_expanded_cluster_0", com.cylatec.R.layout.list_item_expanded_cluster);
      sKeys.put("layout/list_item_push_notification_0", com.cylatec.R.layout.list_item_push_notification);
      sKeys.put("layout/list_item_tag_shop_0", com.cylatec.R.layout.list_item_tag_shop);
      sKeys.put("layout/list_item_user_0", com.cylatec.R.layout.list_item_user);
      sKeys.put("layout/view_expanded_cluster_list_0", com.cylatec.R.layout.view_expanded_cluster_list);
      sKeys.put("layout/view_info_bubble_0", com.cylatec.R.layout.view_info_bubble);
      sKeys.put("layout/view_map_marker_0", com.cylatec.R.layout.view_map_marker);
      sKeys.put("layout/view_map_marker_cluster_0", com.cylatec.R.layout.view_map_marker_cluster);
      sKeys.put("layout/view_title_0", com.cylatec.R.layout.view_title);
    }
  }

  /**
   * Holder for the variable-id-to-name table, initialized lazily on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 87 are all present, 88 entries in all, which matches the requested capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(88);

    static {
      // Entries are listed in the character-code order of their names, with uppercase before "_"
      // and "_" before lowercase, which is why id 0 comes after id 7. SparseArray keeps its keys
      // sorted by number on its own, so the order of the puts does not affect lookups.
      sKeys.put(1, "IconCalendarActive");
      sKeys.put(2, "IconCalendarInactive");
      sKeys.put(3, "IconLocationActive");
      sKeys.put(4, "IconLocationInactive");
      sKeys.put(5, "IsDateSelected");
      sKeys.put(6, "IsMapSelected");
      sKeys.put(7, "IsRouteSelected");
      // Id 0 carries the name "_all", the only name here that begins with an underscore.
      sKeys.put(0, "_all");
      sKeys.put(8, "accelerationMax");
      sKeys.put(9, "alertIntervalValue");
      sKeys.put(10, "alertStatePending");
      sKeys.put(11, "alwaysShowSelectImage");
      sKeys.put(12, "areaCount");
      sKeys.put(13, "batteryValue");
      sKeys.put(14, "bindableMode");
      sKeys.put(15, "bindablePendingMode");
      sKeys.put(16, "bindablePendingSensorLimits");
      sKeys.put(17, "bindableSensorLimits");
      sKeys.put(18, "bindableState");
      sKeys.put(19, "bluetoothRssi");
      sKeys.put(20, "campaignTag");
      sKeys.put(21, "charging");
      sKeys.put(22, "collapsed");
      sKeys.put(23, "config");
      sKeys.put(24, "currentModeSet");
      sKeys.put(25, "demoTag");
      sKeys.put(26, "demoVisibility");
      sKeys.put(27, "diagnosticsVisible");
      sKeys.put(28, "distanceToTag");
      sKeys.put(29, "emptyState");
      sKeys.put(30, "enableFlightMode");
      sKeys.put(31, "enableIntervalsSetting");
      sKeys.put(32, "enableProximitySetting");
      sKeys.put(33, "endAt");
      sKeys.put(34, "externallyBilledDevice");
      sKeys.put(35, "freedomVisibility");
      sKeys.put(36, "gridItem");
      sKeys.put(37, "hasItems");
      sKeys.put(38, "hasUnacknowledgedSosAlert");
      sKeys.put(39, "highlightSubtitle");
      sKeys.put(40, "humidityMax");
      sKeys.put(41, "humidityMin");
      sKeys.put(42, "imei");
      sKeys.put(43, "intervalsValue");
      sKeys.put(44, "isCreateNew");
      sKeys.put(45, "isEditable");
      sKeys.put(46, "isUpdatingFromServer");
      sKeys.put(47, "keyboardOpen");
      sKeys.put(48, "lastContact");
      sKeys.put(49, "listItem");
      sKeys.put(50, "loadingFailed");
      sKeys.put(51, "milliSecondsUntilModeSwitch");
      sKeys.put(52, "model");
      sKeys.put(53, "name");
      sKeys.put(54, "nextStatusUpdateEstimate");
      sKeys.put(55, "oneVisibility");
      sKeys.put(56, "pendingOrCurrentMode");
      sKeys.put(57, "poweredByVisible");
      sKeys.put(58, "prepaidSubscription");
      sKeys.put(59, "progress");
      sKeys.put(60, "quotaRemainingPercentage");
      sKeys.put(61, "roamingVisible");
      sKeys.put(62, "santaparkTag");
      sKeys.put(63, "selectedMode");
      sKeys.put(64, "sensorLimits");
      sKeys.put(65, "showApplyButton");
      sKeys.put(66, "showSettingsSection");
      sKeys.put(67, "showSwitchPendingText");
      sKeys.put(68, "smartVisibility");
      sKeys.put(69, "status");
      sKeys.put(70, "subscription");
      sKeys.put(71, "subscriptionId");
      sKeys.put(72, "subscriptionPurchaseEnabled");
      sKeys.put(73, "subtitle");
      sKeys.put(74, "switchChangeListener");
      sKeys.put(75, "tag");
      sKeys.put(76, "tagCount");
      sKeys.put(77, "tagImage");
      sKeys.put(78, "tagLocationAccuracy");
      sKeys.put(79, "tagLocationDate");
      sKeys.put(80, "temperatureMax");
      sKeys.put(81, "temperatureMin");
      sKeys.put(82, "title");
      sKeys.put(83, "usersList");
      sKeys.put(84, "validNow");
      sKeys.put(85, "validUntilDate");
      sKeys.put(86, "versionString");
      // 87 is the highest id held, so convertBrIdToString returns null for any larger id and for
      // any negative one.
      sKeys.put(87, "viewModel");
    }
  }
}

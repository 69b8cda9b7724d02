/*
 * Assigns each bindable property name a distinct int identifier, numbered consecutively from 0 in
 * the order the names are listed. The class holds only constants, with no state or methods.
 * Callers pass these numbers wherever a property has to be named by an int, and no two properties
 * share an id.
 */
package com.cylatec;

public class BR {
  /**
   * Id 0 comes before every property name, so the named properties use ids 1 to 87.
   */
  public static final int _all = 0;

  /**
   * The names are sorted by character code. That places the capitalized Icon and Is names at ids 1
   * to 7, ahead of every lowercase name.
   */
  public static final int IconCalendarActive = 1;

  public static final int IconCalendarInactive = 2;

  public static final int IconLocationActive = 3;

  public static final int IconLocationInactive = 4;

  public static final int IsDateSelected = 5;

  public static final int IsMapSelected = 6;

  public static final int IsRouteSelected = 7;

  /**
   * Lowercase names start here at id 8. Inserting a name anywhere in this ordering would shift the
   * id of every name after it, so any numeric value stored or compared elsewhere would stop
   * matching the constant.
   */
  public static final int accelerationMax = 8;

  public static final int alertIntervalValue = 9;

  public static final int alertStatePending = 10;

  public static final int alwaysShowSelectImage = 11;

  public static final int areaCount = 12;

  public static final int batteryValue = 13;

  public static final int bindableMode = 14;

  public static final int bindablePendingMode = 15;

  public static final int bindablePendingSensorLimits = 16;

  public static final int bindableSensorLimits = 17;

  public static final int bindableState = 18;

  public static final int bluetoothRssi = 19;

  public static final int campaignTag = 20;

  public static final int charging = 21;

  public static final int collapsed = 22;

  public static final int config = 23;

  public static final int currentModeSet = 24;

  public static final int demoTag = 25;

  public static final int demoVisibility = 26;

  public static final int diagnosticsVisible = 27;

  public static final int distanceToTag = 28;

  public static final int emptyState = 29;

  public static final int enableFlightMode = 30;

  public static final int enableIntervalsSetting = 31;

  public static final int enableProximitySetting = 32;

  public static final int endAt = 33;

  public static final int externallyBilledDevice = 34;

  public static final int freedomVisibility = 35;

  public static final int gridItem = 36;

  public static final int hasItems = 37;

  public static final int hasUnacknowledgedSosAlert = 38;

  public static final int highlightSubtitle = 39;

  public static final int humidityMax = 40;

  public static final int humidityMin = 41;

  public static final int imei = 42;

  public static final int intervalsValue = 43;

  public static final int isCreateNew = 44;

  public static final int isEditable = 45;

  public static final int isUpdatingFromServer = 46;

  public static final int keyboardOpen = 47;

  public static final int lastContact = 48;

  public static final int listItem = 49;

  public static final int loadingFailed = 50;

  /**
   * The ids follow alphabetical position, not meaning. This one is 51 only because of where its
   * name falls in the sort.
   */
  public static final int milliSecondsUntilModeSwitch = 51;

  public static final int model = 52;

  public static final int name = 53;

  public static final int nextStatusUpdateEstimate = 54;

  public static final int oneVisibility = 55;

  public static final int pendingOrCurrentMode = 56;

  public static final int poweredByVisible = 57;

  public static final int prepaidSubscription = 58;

  public static final int progress = 59;

  public static final int quotaRemainingPercentage = 60;

  public static final int roamingVisible = 61;

  public static final int santaparkTag = 62;

  public static final int selectedMode = 63;

  public static final int sensorLimits = 64;

  public static final int showApplyButton = 65;

  public static final int showSettingsSection = 66;

  public static final int showSwitchPendingText = 67;

  public static final int smartVisibility = 68;

  public static final int status = 69;

  public static final int subscription = 70;

  public static final int subscriptionId = 71;

  public static final int subscriptionPurchaseEnabled = 72;

  public static final int subtitle = 73;

  public static final int switchChangeListener = 74;

  public static final int tag = 75;

  public static final int tagCount = 76;

  public static final int tagImage = 77;

  public static final int tagLocationAccuracy = 78;

  public static final int tagLocationDate = 79;

  public static final int temperatureMax = 80;

  public static final int temperatureMin = 81;

  public static final int title = 82;

  public static final int usersList = 83;

  public static final int validNow = 84;

  public static final int validUntilDate = 85;

  public static final int versionString = 86;

  /**
   * This is the highest id. Together the ids 0 to 87 cover all 88 constants with no gaps.
   */
  public static final int viewModel = 87;
}

package com.cylatec.service;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.YZLog;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************************************************************
	CLASS OVERVIEW:
		The DeviceLocationService class extends the Service class.
			M:	IBinder onBind(Intent intent)
					- returns binder object for this service class.
				
				void onConnected(Bundle connectionHint)
					- ConnectionCallbacks interface method. Called when Google API Client is successfully connected.

				void onConnectionSuspended(int cause)
					- ConnectionCallbacks interface method. Called when Google API Client becomes suspended/disconnected.

				void onConnectionFailed(ConnectionResult result)
					- OnConnectionFailedListener interface method. Called when Google API Client cannot be initialized due to error.

				void onLocationChanged(Location location)
					- LocationListener interface method.

				void requestLocationUpdates(String requesterName)
					- Send location information update request. This will create all Google API Client and LocationRequest requirements
							to be able to start requesting location updates.

				void stopLocationUpdates(String requesterName)
					- Stops sending location information for the requester with the given name/id. If no one is listening at the end
							of this operation, Google API Client is shutdown.

				Location getDeviceLocation()
					- Gets the current location of the device (if available).

********************************************************************************************************************************/
public class DeviceLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
																LocationListener{

	private static final String TAG = DeviceLocationService.class.getSimpleName();
	/**
	 * The fused provider aims to deliver a fix about every 4 s, but accepts fixes as often as
	 * every 1 s when they are available sooner.
	 */
	private static final long UPDATE_INTERVAL_MILLIS = 4000;	// 4 SECONDS
	private static final long FASTEST_INTERVAL_MILLIS = 1000;	// 1 SECONDS
	
	/**
	 * Static so that getDeviceLocation() works without binding. It is null until the first fix and
	 * keeps the last fix after all clients stop.
	 */
	private static Location mDeviceLocation;		// Current device location that is latest available from the Google API client.
	
	private final IBinder mBinder = new LocalBinder();
	/**
	 * Names of the current requesters. The Google client exists only while this list is non-empty,
	 * and a name already in the list is not added again, so each name counts once.
	 */
	private List<String> mActiveClients;					// List of names requesting location updates.
	private GoogleApiClient mLocationClient;		// Google API client for location services.
	private LocationRequest mLocationRequest;		// Object handling the location request and it's location updates.
	/**
	 * True only after onConnected had permission and registered for updates. stopLocationUpdates
	 * checks it so it never removes updates that were never requested.
	 */
	private boolean mLocationRequestActive;			// Boolean value to suggest if LocationRequests have already been made.
	
	/****************************************************************************************************************************
		STATIC METHODS
	****************************************************************************************************************************/
	
	// Get the current device location.
	public static Location getDeviceLocation(){
		
		return mDeviceLocation;
	}
	
	/****************************************************************************************************************************
		INHERITED METHODS
	****************************************************************************************************************************/
	
	@Override
	public IBinder onBind(Intent intent) {

		// Return binder object for service.
		return mBinder;
	}

	/**
	 * Runs after the connect() started in requestLocationUpdates. Either the fine or the coarse
	 * permission is enough to start updates.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

		// Determine if location information access is allowed.
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			
			// Start requesting location updates.
			LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequest, this);
			mLocationRequestActive = true;
		}
		else{
			
			// Shutdown Google API for location services if it was setup but access is lost.
			if(mLocationClient != null){
				
				// Listeners are removed before disconnecting so the dropped client sends no
				// further callbacks here. The names stay in mActiveClients, so only a request
				// under a new name builds another client.
				mLocationClient.unregisterConnectionCallbacks(this);
				mLocationClient.unregisterConnectionFailedListener(this);
				mLocationClient.disconnect();
				mLocationClient = null;
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {

		// Does not provide any functionality.
	}
	
	@Override
	public void onLocationChanged(Location location) {

		// Update device's current location.
		mDeviceLocation = location;
		// The shared Tag location is updated before the tags are notified, so every handler sees
		// the new fix.
		Tag.setDeviceLocation(location);
		
		// Notify active tags that device location has changed.
		for(Tag tag : TagList.getInstance()){
			
			tag.handleDeviceLocationChange();
		}
	}

	/**
	 * The client reference is simply dropped. A later request under a new name creates a
	 * replacement.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {

		// Shutdown location functionality.
		mLocationClient = null;
	}
	
	/****************************************************************************************************************************
		CUSTOM METHODS
	****************************************************************************************************************************/
	
	// Send location information update request. Only send update once (per caller).
	public void requestLocationUpdates(String requesterName){
		
		// Only track updates once.
		if(!mActiveClients.contains(requesterName)){
			
			// Update current requests.
			mActiveClients.add(requesterName);
			
			// Track the number of clients requesting updates (and create Google API client if first).
			if(mLocationClient == null){

				// Runs for the first requester, or after the client was torn down. The
				// LocationRequest is built before connect() because onConnected needs it.
				YZLog.d(TAG, "First client: setting up fused location API");
				
				// Create Google API client object and set locational request parameters.
				mLocationClient = new GoogleApiClient.Builder(this)
										.addConnectionCallbacks(this)
										.addOnConnectionFailedListener(this)
										.addApi(LocationServices.API)
										.build();

				mLocationRequest = LocationRequest.create();
				mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
				mLocationRequest.setInterval(UPDATE_INTERVAL_MILLIS);
				mLocationRequest.setFastestInterval(FASTEST_INTERVAL_MILLIS);
					
				// Initiate a connection to Google services.
				mLocationClient.connect();
			}
		}
	}
	
	// Stops sending location information. Opposite of "requestLocationUpdates"
	public void stopLocationUpdates(String requesterName){
		
		// Only remove update requests that have already been done.
		if(mActiveClients.contains(requesterName)){
			
			// Update current requests/
			mActiveClients.remove(requesterName);
			
			// Remove a client and check if all have unsubscribed to our updates.
			if(mActiveClients.size() == 0 && mLocationClient != null){
				
				// Teardown happens only when the last requester has left.
				YZLog.d(TAG, "No clients: shutting down fused location API");
				
				// Shutdown Google API Client connection and disable object.
				if(mLocationRequestActive){
					
					LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
					mLocationRequestActive = false;
				}
				
				mLocationClient.unregisterConnectionCallbacks(this);
				mLocationClient.unregisterConnectionFailedListener(this);
				mLocationClient.disconnect();
				mLocationClient = null;
			}
		}
	}
	
	/****************************************************************************************************************************
		CLASS: LocalBinder
		
		Custom Binder class to be implemented by this service.
	****************************************************************************************************************************/
	
	public class LocalBinder extends Binder{
		
		public DeviceLocationService getService(){
			
			return DeviceLocationService.this;
		}
	}
	
	/****************************************************************************************************************************
		CONSTRUCTOR/DESTRUCTOR
	****************************************************************************************************************************/
	
	public DeviceLocationService(){
		
		// Initialize active clients list.
		mActiveClients = new ArrayList<>();
	}
	
	/****************************************************************************************************************************
		CLASS: ConnectionHelper
		
		Static custom helper class for creating an simplified interface for creating connection to this service.
	****************************************************************************************************************************/
	
	public static class ConnectionHelper{
		
		/**
		 * Set to true by start() as soon as binding is requested, before onServiceConnected has
		 * delivered mService.
		 */
		private boolean mBound;
		private Context mContext;
		private DeviceLocationService mService;
		private ServiceConnection mConnection;	// Defines callbacks for service binding, passed to bindService()
		
		private String mClientId;
		
		public ConnectionHelper(Context context, String location_subscriber_id){
			
			// Store parent context.
			mContext = context;
			mClientId = location_subscriber_id;
			
			// Updates are requested from onServiceConnected, so they begin once binding completes
			// rather than inside start().
			mConnection = new ServiceConnection(){
				
				@Override
				public void onServiceConnected(ComponentName className, IBinder service) {
				
					// We've bound to LocalService, cast the IBinder and get LocalService instance.
					LocalBinder binder = (LocalBinder) service;
					mService = binder.getService();
					
					// Start requesting location updates.
					mService.requestLocationUpdates(mClientId);
				}
				
				@Override
				public void onServiceDisconnected(ComponentName arg0) {
					
					// Disconnect service instance.
					mService = null;
				}
			};
		}
		
		public void start(){
			
			// Bind to DeviceLocationService
			Intent intent = new Intent(mContext, DeviceLocationService.class);
			mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			mBound = true;
		}
		
		public void stop(){
			
			// Remove this object from subscribed clients list.
			if(mBound){
				
				if(mService != null){
					mService.stopLocationUpdates(mClientId);
				}
				// The client is unsubscribed before unbinding, while the service instance is still
				// bound.
				mContext.unbindService(mConnection);
			}

			mBound = false;
		}
		
		/**
		 * Clears the context and connection, so start() must not be called on this helper
		 * afterwards.
		 */
		public void destroy(){
			
			stop();
			
			// Nullify all object variables.
			mContext = null;
			mService = null;
			mConnection = null;
			mBound = false;
		}
	}
}

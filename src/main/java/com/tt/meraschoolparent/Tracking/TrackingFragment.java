/*
 * Shows school buses on a Google map and keeps their positions current. Once the map is ready it
 * fetches bus positions through TrackingManager at once and then every 10 seconds on a Timer. The
 * TrackingActions callbacks fill a route spinner from the first result and redraw the bus and stop
 * markers, centring on the bus of the selected route. Separately, checkDevicePermission requests
 * location permission and then enableLoc connects a GoogleApiClient, checks location settings and
 * takes a single device fix. That fix centres the camera only until a bus has been plotted. The
 * timer is cancelled when the view or the fragment goes away.
 */
package com.tt.meraschoolparent.Tracking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrackingFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, LocationListener, TrackingActions {

    @Bind(R.id.txt_route)
    TextView txt_route;
    @Bind(R.id.txt_no_route)
    TextView txt_no_route;
    @Bind(R.id.spinner_route)
    Spinner spinner_route;
    /**
     * Null until onMapReady; markMap and onLocationFetched do nothing while it is null.
     */
    private GoogleMap mMap;
    TrackingManager trackingManager;
    /**
     * Device position from the fused location provider. Both stay null until the first fix
     * arrives.
     */
    Double latitude, longitude;
    Context context;
    private GoogleApiClient googleApiClient;
    LocationRequest mLocationRequest;
    LatLng latLng;
    /**
     * Set in onMapReady, and cancelled and nulled in onDestroyView or onDetach, whichever comes
     * first.
     */
    Timer timer;
    /**
     * Request code passed to startResolutionForResult, so the settings dialog's result returns to
     * the host activity under this code.
     */
    static final int REQUEST_LOCATION = 199;
    /**
     * Holds the list from the latest response. The spinner listener reads this field rather than a
     * captured copy, so a later selection draws the newest positions.
     */
    List<BusApiResponse.ParametersEntity> data;
    /**
     * Becomes true once the camera has been centred on a bus. From then on, device fixes no longer
     * move the camera.
     */
    boolean isBusLocPlotted = false;
    int ZOOM = 15;
    /**
     * Route names shown in the spinner. While it is empty, the next response builds the spinner;
     * after that, responses only redraw markers.
     */
    ArrayList<String> routeList = new ArrayList<>();


    @Override
    public void onDestroyView() {
        Log.d("onDestroyView", "onDestroyView");
        // the refresh starts again with the next view's map
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDestroyView", "onDetach");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroyView", "onDestroy");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold a SupportMapFragment with ID map in the child fragment manager.
        // getMapAsync later calls onMapReady, which starts the fetching.
        View view = inflater.inflate(R.layout.fragment_tracking, container, false);
        ButterKnife.bind(this, view);
        // Without this, a recreated view would keep the old names and never set up its new
        // spinner.
        routeList.clear(); // the routes fill this view's spinner again

        trackingManager = new TrackingManager(getContext());

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return view;
    }


    /**
     * Opens the matching web page in whatever app handles ACTION_VIEW for the link.
     */
    @OnClick({R.id.lay_store, R.id.lay_meratask, R.id.lay_finance})
    public void click(View v) {

        Uri uri;
        switch (v.getId()) {
            case R.id.lay_store:
                uri = Uri.parse("https://www.store-portal.example/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.lay_meratask:
                uri = Uri.parse("https://www.task-portal.example/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.lay_finance:
                uri = Uri.parse("https://www.finance-portal.example/finance.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                break;

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each new view, so permission and location settings are checked again after the
        // view is recreated.
        checkDevicePermission();
    }

    /**
     * Runs on the Timer's background thread. The response is still handled on the main thread,
     * because TrackingManager observes on AndroidSchedulers.mainThread().
     */
    class RefreshBusLocation extends TimerTask {

        @Override
        public void run() {
            // Uses the Context from onAttach. With no network the tick is skipped and the map
            // keeps its last markers.
            if (MyFunctions.isNetworkAvailableWithoutNotif(context)) {
                trackingManager.getBusLocation(TrackingFragment.this);
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("onMapReady", "onMapReady");
        mMap = googleMap;

        // the buses are followed with or without the device's location
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

        if (MyFunctions.isNetworkAvailable(getActivity())) {
            Log.d("onMapReady", "onMapReady");
            // First fetch happens at once instead of waiting for the timer's first tick.
            trackingManager.getBusLocation(TrackingFragment.this);
        }

        // Refresh the bus location every 10 seconds
        try {
            timer = new Timer();
            // A 10000 ms delay and a 10000 ms period give timer fetches at 10 s, 20 s, 30 s and so
            // on after the map is ready.
            timer.schedule(new RefreshBusLocation(), 10000, 10000);
        } catch (Exception ex) {

        }


        // Checks permission and settings again on each tap. Returning false lets the map still
        // perform its default move to the device location.
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                checkDevicePermission();
                return false;
            }
        });
    }

    /**
     * Takes one fix and then stops updates, so the device position is read once per client
     * connection.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        markMap();
        stopLocationUpdates();
    }

    /**
     * removeLocationUpdates is called only on a connected client, so an unconnected or missing
     * client is skipped.
     */
    protected void stopLocationUpdates() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
        }
    }

    /**
     * Called once the client from enableLoc connects. With neither permission granted it returns
     * before requesting updates. Otherwise markMap reuses any earlier fix until onLocationChanged
     * brings a new one.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
        markMap();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Moves the camera to the device at zoom 15 only while isBusLocPlotted is false. After a bus
     * has been centred, the bus view wins.
     */
    private void markMap() {
        if (mMap == null || latitude == null) {
            return; // no map or no position of the device yet
        }
        latLng = new LatLng(latitude, longitude);
        if (!isBusLocPlotted)
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));

    }

    /**
     * noLocation runs once the request has been answered, whatever the report says. onConnected
     * then decides whether updates may start. A rationale request continues straight to the system
     * prompt.
     */
    private void checkDevicePermission() {
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                noLocation();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Returns true when the GPS provider is off and false otherwise. Both cases start enableLoc,
     * so network-based location can still serve.
     */
    public boolean noLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enableLoc();
            return true;

        } else {
            enableLoc();
            return false;
        }
    }

    /**
     * Replaces any earlier client. It builds and connects a new one, then asks the settings API
     * whether the request below can be met.
     */
    private void enableLoc() {

        // one client at a time: the one of an earlier check stops
        if (googleApiClient != null) {
            stopLocationUpdates();
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.v("Location error ", String.valueOf(result.getErrorCode()));
                    }
                }).build();
        googleApiClient.connect();

        mLocationRequest = LocationRequest.create();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Updates are asked for every 30 000 ms but accepted no faster than 10 * 2000 = 20 000 ms
        // apart. Only the first one is used.
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(10 * 2000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow makes the settings dialog appear without the usual never-again option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                // Only RESOLUTION_REQUIRED triggers a dialog. The other outcomes leave things as
                // they are, and updates still depend on onConnected.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                        break;
                }
            }
        });
    }


    @Override
    public void onNoRouteMapped() {
        txt_no_route.setVisibility(View.VISIBLE);
        spinner_route.setVisibility(View.GONE);
    }

    @Override
    public void onLocationFetched(BusApiResponse response) {
        txt_no_route.setVisibility(View.GONE);
        spinner_route.setVisibility(View.VISIBLE);
        MarkerOptions markerOptions;
        if (mMap != null) {
            data = response.getParameters();
            if (data != null) {
                markerOptions = new MarkerOptions();

                // The spinner keeps the route names of the first response for the life of this
                // view. Routes added later are drawn but cannot be selected.
                if (routeList.size() <= 0) {
                    Log.d("ddddddddd", "dddddddddd" + 1);

                    for (BusApiResponse.ParametersEntity busApiResponse : data) {

                        routeList.add(busApiResponse.getRouteName());
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, routeList);

                    // Drop down layout style - list view with radio button
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spinner_route.setAdapter(dataAdapter);

                    // Setting the adapter selects position 0, which triggers this listener, so the
                    // first route's bus is centred without a tap.
                    spinner_route.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (mMap != null) {
                                mMap.clear();
                            }

                            for (BusApiResponse.ParametersEntity busApiResponse : data) {
                                markBusStop(busApiResponse);

                                // The same MarkerOptions is set up again for each bus just before
                                // each addMarker call.
                                markerOptions.position(new LatLng(busApiResponse.getBusLatitude(), busApiResponse.getBusLongitude()));
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.active_bus_placeholder));
                                markerOptions.title("" + busApiResponse.getRouteName());
                                markerOptions.snippet("Updated at: " + MyFunctions.utcToLocalTime(busApiResponse.getAddedAt()));
                                Marker marker = mMap.addMarker(markerOptions);
                                txt_route.setText("" + spinner_route.getSelectedItem().toString());

                                // For example, with routes "A" and "B" and "B" selected, both
                                // buses and stops are drawn. The camera animates to B's bus and
                                // B's info window opens.
                                if (spinner_route.getSelectedItem() != null && spinner_route.getSelectedItem().toString().equals(busApiResponse.getRouteName())) {
                                    isBusLocPlotted = true;
                                    CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(busApiResponse.getBusLatitude(), busApiResponse.getBusLongitude())).zoom(ZOOM).build());
                                    mMap.animateCamera(center);

                                    marker.showInfoWindow();
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                } else {
                    // Later refreshes redraw from scratch. mMap.clear also removes the stop
                    // markers, so markBusStop adds them again for each entry.
                    Log.d("ddddddddd", "dddddddddd" + 2);
                    if (mMap != null) {
                        mMap.clear();
                    }
                    for (BusApiResponse.ParametersEntity busApiResponse : data) {
                        markBusStop(busApiResponse);

                        markerOptions.position(new LatLng(busApiResponse.getBusLatitude(), busApiResponse.getBusLongitude()));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.active_bus_placeholder));
                        markerOptions.title("" + busApiResponse.getRouteName());
                        markerOptions.snippet("Updated at: " + MyFunctions.utcToLocalTime(busApiResponse.getAddedAt()));
                        Marker marker = mMap.addMarker(markerOptions);

                        Log.d("getSelectedItem", "" + spinner_route.getSelectedItem());
                        // Re-centres on the selected route's bus at each refresh, so the camera
                        // follows it every 10 seconds.
                        if (spinner_route.getSelectedItem() != null && spinner_route.getSelectedItem().toString().equals(busApiResponse.getRouteName())) {
                            isBusLocPlotted = true;

                            CameraUpdate center =
                                    CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(busApiResponse.getBusLatitude(), busApiResponse.getBusLongitude())).zoom(ZOOM).build());
                            mMap.animateCamera(center);

                            marker.showInfoWindow();
                            Log.d("getSelectedItem", "" + busApiResponse.getAddedAt());

                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a stop marker at the route's stop coordinates, titled with the route name and tagged
     * "1" to tell it apart from bus markers. It assumes mMap is not null.
     */
    public void markBusStop(BusApiResponse.ParametersEntity busApiResponse) {
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(busApiResponse.getBusStopLatitude(), busApiResponse.getBusStopLongitude()))
                .title("" + busApiResponse.getRouteName())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)))
                .setTag("1");
    }
}

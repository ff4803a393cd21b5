/*
 * startLocation does the lookup on a new thread, since getFromLocation can block, and writes into
 * the volatile city field, which getLocation reads from any thread.
 */
package com.dalmelia.zmgm.module;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.dalmelia.zmgm.util.Logger;

import java.util.List;
import java.util.Locale;

/**
 * Asks once for the device's city (last known position, then the geocoder). getLocation returns
 * it, or null while it is not known.
 */
public class LocationModule extends BaseModule {

	private volatile String city;

	public void startLocation(Context context) {
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
					Location last = null;
					for (String provider : lm.getProviders(true)) {
						Location l = lm.getLastKnownLocation(provider);
						// Keeps the newest fix across enabled providers: fixes taken at times 1000
						// and 2000 leave the 2000 one.
						if (l != null && (last == null || l.getTime() > last.getTime())) {
							last = l;
						}
					}
					// No fix or no geocoder leaves city unchanged.
					if (last == null || !Geocoder.isPresent()) {
						return;
					}
					List<Address> addresses = new Geocoder(appContext, Locale.getDefault())
							.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						// getLocality may return null, and each later startLocation call
						// overwrites the earlier value.
						city = addresses.get(0).getLocality();
					}
				} catch (Exception e) {
					// Any failure, such as a missing location permission, is only logged, and city
					// keeps its old value.
					Logger.error(e);
				}
			}
		}).start();
	}

	public String getLocation() {
		return city;
	}
}

package service;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

/**
 * Stands in for play-services-base's internal availability cache (obfuscated there): whether
 * Google Play services can serve a client, as a ConnectionResult code (0 = available).
 */
public final class AvailabilityCache {
    public final GoogleApiAvailabilityLight availability;

    public AvailabilityCache(GoogleApiAvailabilityLight availability) {
        this.availability = availability;
    }

    public int getAvailability(Context context, Api.Client client) {
        return this.availability.isGooglePlayServicesAvailable(context, client.getMinApkVersion());
    }
}

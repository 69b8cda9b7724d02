/*
 * Interpolates between two map coordinates for a fraction; in every implementation a fraction of 0
 * gives the first point. LinearFixed moves straight in degrees but wraps longitude across the
 * 180th meridian, and Linear does the same without wrapping. Spherical follows the great circle
 * and falls back to LinearFixed for nearly identical points.
 */
package com.cylatec.util;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator
{
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class LinearFixed
        implements LatLngInterpolator
    {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b)
        {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180)
            {
                // Example: from 170 to -170 the delta is -340, which becomes 20. Halfway the
                // result is 180, and a fraction of 1 gives 190, which the LatLng constructor
                // normalizes back into the -180 to 180 range.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    class Linear
        implements LatLngInterpolator
    {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b)
        {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;

            // Without wrapping, 170 to -170 passes through 0 at the halfway point, taking the long
            // way round.
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    class Spherical
        implements LatLngInterpolator
    {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to)
        {
            // Spherical linear interpolation
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            // Computes Spherical interpolation coefficients.
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = Math.sin(angle);
            // A near-zero sine means the points are very close or antipodal. Close points are
            // interpolated linearly and antipodal ones return from, to avoid dividing by almost zero.
            if (sinAngle < 1E-6)
            {
                return angle < Math.PI / 2 ? new LinearFixed().interpolate(fraction, from, to) : from;
            }
            // These are slerp weights: at fraction 0 they are 1 and 0, and at 0.5 both equal
            // sin(angle / 2) / sin(angle).
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;

            // Converts from polar to vector and interpolate.
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);

            // Converts interpolated vector back to polar.
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            // atan2 returns values from -π to π, so the longitude always lands between -180 and
            // 180 degrees.
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }

        /**
         * Takes radians and returns the central angle in radians between the two points on a unit
         * sphere; 0 means identical points and π means antipodal ones.
         */
        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng)
        {
            // Haversine's formula
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2) +
                Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin(dLng / 2), 2)));
        }
    }
}

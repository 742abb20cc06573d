// Stand-in for the Hyphenate IM SDK's EMLocationMessageBody: a place (address, latitude, longitude).
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four values are fixed at construction, and write puts all four, building name included, into
 * the body JSON that EMMessage.toJson nests.
 */
public class EMLocationMessageBody extends EMMessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;
    private final String buildingName;

    EMLocationMessageBody(String address, double latitude, double longitude, String buildingName) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.buildingName = buildingName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("address", address).put("latitude", latitude).put("longitude", longitude)
                .put("buildingName", buildingName);
    }

    @Override
    public String toString() {
        return "location:" + address;
    }
}

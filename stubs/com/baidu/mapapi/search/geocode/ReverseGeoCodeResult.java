/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address of a point, whole and by
 * parts.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final AddressComponent detail = new AddressComponent();

    ReverseGeoCodeResult(Places.Place place) {
        super(place != null);
        address = place == null ? null : place.address();
        detail.street = place == null ? null : place.street;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public static class AddressComponent {
        public String street;
    }
}

package com.lorrenia.quasato.discover.bean;

import com.google.gson.s.c;

/**
 * Carries only a country code and is not Parcelable.
 */
public class LocationRequest {
    @c("country_code")
    public String countryCode;
}

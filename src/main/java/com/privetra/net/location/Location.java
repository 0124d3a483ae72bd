package com.privetra.net.location;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The district lookup for a public IP. Its text form, for example "中国,广东省,深圳市,南山区,电信",
 * is sent as the request parameter net_address. No data gives "".
 */
@Keep
public class Location {
    public String code;
    public Area data;

    @Keep
    public static class Area {
        public String country;
        public String prov;
        public String city;
        public String district;
        public String isp;
    }

    @Override
    public String toString() {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Empty parts are skipped, so a lookup with only a country gives just that country.
        for (String part : new String[]{data.country, data.prov, data.city, data.district, data.isp}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}

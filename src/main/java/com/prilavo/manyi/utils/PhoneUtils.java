package com.prilavo.manyi.utils;

import android.content.Context;

import com.prilavo.manyi.data.response.CountryCodeEntity;
import com.prilavo.manyi.data.response.NetCallRecoderEntity;
import com.prilavo.manyi.listener.OnLoadListener;
import com.prilavo.manyi.model.CountryCodeModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Number helpers for the dial pad.
 */
public class PhoneUtils {

    /**
     * The country whose dial code is the longest prefix of an international number ("+44..."), from
     * the same country list as the country picker; null for a number without "+" or an unknown
     * code.
     */
    public static CountryCodeEntity getMax(Context context, String number) {
        if (!number.startsWith("+")) {
            return null;
        }
        final List<CountryCodeEntity> countries = new ArrayList<>();
        new CountryCodeModelImpl().getCountryCodeModel(context, new OnLoadListener<List<CountryCodeEntity>>() {
            @Override
            public void onLoadComplete(List<CountryCodeEntity> list) {
                countries.addAll(list);
            }

            @Override
            public void omLoadFailed(String failMsg) {
            }
        });
        CountryCodeEntity max = null;
        for (CountryCodeEntity country : countries) {
            if (number.startsWith(country.getCountryCode(), 1)
                    && (max == null || country.getCountryCode().length() > max.getCountryCode().length())) {
                max = country;
            }
        }
        return max;
    }

    /**
     * The call records whose number ("+" code number) or contact name contains the typed text,
     * spaces ignored.
     */
    public static List<NetCallRecoderEntity> queryRecoderByName(String text, List<NetCallRecoderEntity> all) {
        String key = text.replaceAll(" ", "");
        List<NetCallRecoderEntity> result = new ArrayList<>();
        for (NetCallRecoderEntity entity : all) {
            if (("+" + entity.country_code + entity.mobile.replaceAll("-", "")).contains(key)
                    || (entity.contact_name != null && entity.contact_name.contains(key))) {
                result.add(entity);
            }
        }
        return result;
    }
}

/*
 * Wraps a list of URL strings so it can travel in a Parcel, as in an Intent extra.
 */
package com.renbera.general;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelableUrlList implements Parcelable {
    private final List<String> urls;

    public ParcelableUrlList(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in order; createFromParcel reads them back into a new ArrayList in
        // that same order.
        dest.writeStringList(urls);
    }

    public static final Creator<ParcelableUrlList> CREATOR = new Creator<ParcelableUrlList>() {
        @Override
        public ParcelableUrlList createFromParcel(Parcel in) {
            List<String> urls = new ArrayList<>();
            in.readStringList(urls);
            return new ParcelableUrlList(urls);
        }

        @Override
        public ParcelableUrlList[] newArray(int size) {
            // Used by the framework for arrays; every slot starts null.
            return new ParcelableUrlList[size];
        }
    };
}

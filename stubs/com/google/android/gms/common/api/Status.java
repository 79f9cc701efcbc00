/*
 * Stand-in for Play services' Status: the outcome of an API call (a status code, a message and a
 * resolution to start), written by unnamed.StatusCreator. versionCode is the layout
 * version.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AbstractSafeParcelable;
import unnamed.Result;
import unnamed.StatusCreator;

public final class Status extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();
    public final int versionCode;
    private final int statusCode;
    private final String message;
    private final PendingIntent resolution;

    public Status(int version, int statusCode, String message, PendingIntent resolution) {
        this.versionCode = version;
        this.statusCode = statusCode;
        this.message = message;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public PendingIntent getResolution() {
        return this.resolution;
    }

    public String getStatusMessage() {
        return this.message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StatusCreator.writeToParcel(this, parcel, flags);
    }
}

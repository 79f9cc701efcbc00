/*
 * Stand-in for Play services' Scope: an OAuth scope string, written by unnamed.ScopeCreator.
 * versionCode is the layout version.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AbstractSafeParcelable;
import unnamed.ScopeCreator;

public final class Scope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();
    public final int versionCode;
    private final String scope;

    public Scope(int version, String scope) {
        this.versionCode = version;
        this.scope = scope;
    }

    public String getScopeUri() {
        return this.scope;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ScopeCreator.writeToParcel(this, parcel, flags);
    }
}

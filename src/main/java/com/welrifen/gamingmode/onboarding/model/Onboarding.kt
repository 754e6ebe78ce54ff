/*
 * Carries one onboarding page's nullable title and description, and implements Parcelable so a
 * page can be written to and rebuilt from a Parcel.
 */
package com.welrifen.gamingmode.onboarding.model

import android.os.Parcel
import android.os.Parcelable

data class Onboarding(var title: String?, var description: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Onboarding> {
        override fun createFromParcel(parcel: Parcel): Onboarding {
            // Reads the two strings in the same order that writeToParcel writes them.
            return Onboarding(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Onboarding?> {
            return arrayOfNulls(size)
        }
    }

}

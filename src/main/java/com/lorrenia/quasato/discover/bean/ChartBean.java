/*
 * Abstract base for chart payloads that carry a rank id plus a rule title and rule text, filled
 * from JSON by Gson and passed on as a Parcelable. Subclasses call super.writeToParcel and
 * super(in) before their own fields, so these three strings start each such parcel.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public abstract class ChartBean implements Parcelable {

    @SerializedName("rank_id")
    public String rankId;

    @SerializedName("rule_title")
    public String ruleTitle;
    @SerializedName("rule_content")
    public String ruleContent;

    @Keep
    public ChartBean() {
    }

    @CallSuper
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is ruleTitle, ruleContent, rankId. The Parcel constructor reads in the same order,
        // so the two must change together.
        dest.writeString(this.ruleTitle);
        dest.writeString(this.ruleContent);
        dest.writeString(this.rankId);
    }

    public ChartBean(Parcel in) {
        this.ruleTitle = in.readString();
        this.ruleContent = in.readString();
        this.rankId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

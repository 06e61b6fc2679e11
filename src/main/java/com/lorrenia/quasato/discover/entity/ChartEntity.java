package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.entity.SubListEntity;

import java.util.List;

/**
 * One chart of the discover page (works, singers, pictures, collabs, friends): its identity and
 * texts, the ranked items of the loaded page, and the cursor of the next page. Each subclass names
 * the item type and writes its own parcel layout; this class writes the six strings only. The
 * list, title and callback fields come from SubListEntity.
 */
public class ChartEntity<T> extends SubListEntity<T> implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
    /**
     * Cursor of the next page; null or empty when this is the last page.
     */
    @SerializedName("next")
    public String next;
    @SerializedName("action_text")
    public String actionText;
    @SerializedName("rank_id")
    public String rankId;
    @SerializedName("rule_title")
    public String ruleTitle;
    @SerializedName("rule_content")
    public String ruleContent;
    @SerializedName("chart_id")
    public String chartId;
    @SerializedName("chart_key")
    public String chartKey;
    @SerializedName("province")
    public String province;
    @SerializedName("action_url")
    public String actionUrl;

    public ChartEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
    }
}

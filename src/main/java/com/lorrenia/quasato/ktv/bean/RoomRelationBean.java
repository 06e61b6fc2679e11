/*
 * Describes the current user's relation to a KTV room: whether the founder follows them, their
 * list of role ids, and the room's optional singing and joining settings. The isX checks and the
 * updateX mutators all work on the same roles list. A list that is null or missing counts as
 * having no roles, and a mutator creates the list on first use. Parceling writes the follow flag,
 * the roles, whoCanSing and whoCanJoin in that order, and the Parcel constructor reads them back
 * in the same order.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.online.bean.KTVMemberRole;

import java.util.ArrayList;
import java.util.List;

public class RoomRelationBean implements Parcelable {
    @SerializedName("is_follow")
    private boolean isFollowedByFounder;
    @SerializedName("roles")
    private List<Integer> roles;
    /**
     * Kept as a nullable Integer so that a missing who_can_sing stays null instead of defaulting
     * to 0.
     */
    @SerializedName("who_can_sing")
    @Nullable
    public Integer whoCanSing = null;
    @SerializedName("room_access_way")
    @Nullable
    public Integer whoCanJoin = null;

    public static final Creator<RoomRelationBean> CREATOR = new Creator<RoomRelationBean>() {
        public RoomRelationBean createFromParcel(Parcel in) {
            AppMethodBeat.i(103542);
            RoomRelationBean result = new RoomRelationBean(in);
            AppMethodBeat.o(103542);
            return result;
        }

        public RoomRelationBean[] newArray(int size) {
            return new RoomRelationBean[size];
        }
    };

    /**
     * Returns the live list, not a copy, so callers that change it also change what the isX checks
     * see.
     */
    public List<Integer> getRoles() {
        return roles;
    }

    public boolean isAdmin() {
        AppMethodBeat.i(103580);
        // The int id is boxed and matched with equals. A null roles list yields false instead of
        // throwing.
        boolean contains = this.roles != null ? this.roles.contains(KTVMemberRole.Admin.getId()) : false;
        AppMethodBeat.o(103580);
        return contains;
    }

    public boolean isCoFounder() {
        AppMethodBeat.i(103565);
        boolean contains = this.roles != null ? this.roles.contains(KTVMemberRole.CoFounder.getId()) : false;
        AppMethodBeat.o(103565);
        return contains;
    }

    public boolean isContractSinger() {
        AppMethodBeat.i(103595);
        boolean contains = this.roles != null ? this.roles.contains(KTVMemberRole.ContractSinger.getId()) : false;
        AppMethodBeat.o(103595);
        return contains;
    }

    public boolean isFollowedByFounder() {
        return isFollowedByFounder;
    }

    public boolean isFounder() {
        AppMethodBeat.i(103563);
        boolean contains = this.roles != null ? this.roles.contains(KTVMemberRole.Founder.getId()) : false;
        AppMethodBeat.o(103563);
        return contains;
    }

    public RoomRelationBean() {
    }

    /**
     * Converts each role id to its KTVMemberRole name and joins them with commas. For roles [a, b]
     * this gives "[A,B]" once the trailing comma is deleted. Both an empty list and a null list
     * print "[]", because the size check skips the delete.
     */
    public String toString() {
        AppMethodBeat.i(103602);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (roles != null) {
            for (Integer role : roles) {
                sb.append(KTVMemberRole.getRoleByID(role));
                sb.append(",");
            }
            if (roles.size() > 0)
                sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        String str = "RoomRelationBean{" +
                "isFollowedByFounder=" + isFollowedByFounder +
                ", roles=" + sb.toString() +
                ", whoCanSing=" + whoCanSing +
                ", roomAccessWay=" + whoCanJoin;
        AppMethodBeat.o(103602);
        return str;
    }

    /**
     * Creates roles on first use. Passing true adds the Admin id only if it is absent, so the id
     * appears at most once. Passing false removes it.
     */
    public void updateAdmin(boolean isAdmin) {
        AppMethodBeat.i(103576);
        if (roles == null) {
            roles = new ArrayList<>();
        }
        if (isAdmin) {
            if (!roles.contains(KTVMemberRole.Admin.getId())) {
                roles.add(KTVMemberRole.Admin.getId());
            }
        } else {
            // The cast to Integer selects remove(Object). Without it, the int id would call
            // remove(int index) and delete the element at that position.
            roles.remove((Integer) KTVMemberRole.Admin.getId());
        }
        AppMethodBeat.o(103576);
    }

    /**
     * Uses the same add-if-absent and remove pattern as updateAdmin, applied to the CoFounder id.
     */
    public void updateCoOwner(boolean isAdmin) {
        AppMethodBeat.i(103571);
        if (roles == null) {
            roles = new ArrayList<>();
        }
        if (isAdmin) {
            if (!roles.contains(KTVMemberRole.CoFounder.getId())) {
                roles.add(KTVMemberRole.CoFounder.getId());
            }
        } else {
            roles.remove((Integer) KTVMemberRole.CoFounder.getId());
        }
        AppMethodBeat.o(103571);
    }

    /**
     * Uses the same add-if-absent and remove pattern, applied to the ContractSinger id.
     */
    public void updateContractSinger(boolean isAdmin) {
        AppMethodBeat.i(103591);
        if (roles == null) {
            roles = new ArrayList<>();
        }
        if (isAdmin) {
            if (!roles.contains(KTVMemberRole.ContractSinger.getId())) {
                roles.add(KTVMemberRole.ContractSinger.getId());
            }
        } else {
            roles.remove((Integer) KTVMemberRole.ContractSinger.getId());
        }
        AppMethodBeat.o(103591);
    }

    /**
     * Replaces the contents in place rather than swapping in a new list, so references taken
     * earlier from getRoles see the new roles. The argument must not be null, because addAll(null)
     * throws NullPointerException.
     */
    public void updateRoles(List<Integer> roles) {
        AppMethodBeat.i(103567);
        if (this.roles == null) {
            this.roles = new ArrayList<>();
        }
        this.roles.clear();
        this.roles.addAll(roles);
        AppMethodBeat.o(103567);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int i) {
        AppMethodBeat.i(103598);
        dest.writeByte(this.isFollowedByFounder ? (byte) 1 : 0);
        // writeList tags each Integer with its type, which is why the constructor can read them
        // back with readList.
        dest.writeList(this.roles);
        // Written as Serializable so that a null setting round-trips as null.
        dest.writeSerializable(this.whoCanSing);
        dest.writeSerializable(this.whoCanJoin);
        AppMethodBeat.o(103598);
    }

    protected RoomRelationBean(Parcel in) {
        AppMethodBeat.i(103555);
        this.whoCanSing = null;
        this.whoCanJoin = null;
        this.isFollowedByFounder = in.readByte() != 0;
        // Begins with an empty list, so after unparceling roles is never null, even if it was null
        // when written.
        this.roles = new ArrayList();
        in.readList(this.roles, List.class.getClassLoader());
        this.whoCanSing = (Integer) in.readSerializable();
        this.whoCanJoin = (Integer) in.readSerializable();
        AppMethodBeat.o(103555);
    }
}

/*
 * Builds the body of a co-owner change under the "co_owner" key. Each addUserID or deleteUserID
 * call replaces the payload with one ID in the matching list and an empty other list.
 */
package com.lorrenia.quasato.ktv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoOwnerUpdateBean {
    @SerializedName("co_owner")
    CoOwnerActionUserID userIDs;

    /**
     * The earlier payload is discarded, so one ID per request. Calling addUserID twice keeps only
     * the second ID.
     */
    public void addUserID(String userID) {
        ArrayList<String> add = new ArrayList<>();
        ArrayList<String> del = new ArrayList<>();
        add.add(userID);
        userIDs = new CoOwnerActionUserID(add, del);
    }

    public void deleteUserID(String userID) {
        ArrayList<String> add = new ArrayList<>();
        ArrayList<String> del = new ArrayList<>();
        del.add(userID);
        userIDs = new CoOwnerActionUserID(add, del);
    }

    class CoOwnerActionUserID {
        @SerializedName("add")
        public ArrayList<String> addUserIDs;
        @SerializedName("delete")
        public ArrayList<String> deleteUserIDs;

        public CoOwnerActionUserID(ArrayList<String> addUserIDs, ArrayList<String> deleteUserIDs) {
            this.addUserIDs = addUserIDs;
            this.deleteUserIDs = deleteUserIDs;
        }
    }
}

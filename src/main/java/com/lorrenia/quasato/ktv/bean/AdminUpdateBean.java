/*
 * Builds the body of an admin-list change. Each call to addUserID or deleteUserID replaces the
 * whole payload with a single ID in the matching list and an empty other list. Gson then renders
 * it as {"admin":{"add":[id],"delete":[]}} or the reverse.
 */
package com.lorrenia.quasato.ktv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdminUpdateBean {
    @SerializedName("admin")
    AdminActionUserID userIDs;

    /**
     * Only the last call survives: addUserID("a") followed by deleteUserID("b") leaves add empty
     * and delete holding just "b".
     */
    public void addUserID(String userID) {
        ArrayList<String> add = new ArrayList<>();
        ArrayList<String> del = new ArrayList<>();
        add.add(userID);
        userIDs = new AdminActionUserID(add, del);
    }

    public void deleteUserID(String userID) {
        ArrayList<String> add = new ArrayList<>();
        ArrayList<String> del = new ArrayList<>();
        del.add(userID);
        userIDs = new AdminActionUserID(add, del);
    }

    class AdminActionUserID {
        @SerializedName("add")
        public ArrayList<String> addUserIDs;
        @SerializedName("delete")
        public ArrayList<String> deleteUserIDs;

        public AdminActionUserID(ArrayList<String> addUserIDs, ArrayList<String> deleteUserIDs) {
            this.addUserIDs = addUserIDs;
            this.deleteUserIDs = deleteUserIDs;
        }
    }
}

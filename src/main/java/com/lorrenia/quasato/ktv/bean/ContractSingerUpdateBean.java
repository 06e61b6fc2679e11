/*
 * Builds the body of a change under the "lead_singer" key. Each addUserID or deleteUserID call
 * swaps in a fresh pair of lists, one holding the ID and the other empty.
 */
package com.lorrenia.quasato.ktv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractSingerUpdateBean {
    @SerializedName("lead_singer")
    private ContractSingerActionUserID userIDs;

    /**
     * The field is replaced rather than appended to, so deleteUserID("x") after addUserID("y")
     * sends add [] and delete ["x"].
     */
    public void addUserID(String userID) {
        ArrayList<String> add = new ArrayList<>();
        ArrayList<String> del = new ArrayList<>();
        add.add(userID);
        userIDs = new ContractSingerActionUserID(add, del);
    }

    public void deleteUserID(String userID) {
        ArrayList<String> add = new ArrayList<>();
        ArrayList<String> del = new ArrayList<>();
        del.add(userID);
        userIDs = new ContractSingerActionUserID(add, del);
    }

    class ContractSingerActionUserID {
        @SerializedName("add")
        public ArrayList<String> addUserIDs;
        @SerializedName("delete")
        public ArrayList<String> deleteUserIDs;

        public ContractSingerActionUserID(ArrayList<String> addUserIDs, ArrayList<String> deleteUserIDs) {
            this.addUserIDs = addUserIDs;
            this.deleteUserIDs = deleteUserIDs;
        }
    }
}

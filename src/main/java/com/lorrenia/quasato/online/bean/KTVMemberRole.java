package com.lorrenia.quasato.online.bean;

/**
 * A user's roles in a party room, as the role ids that the gateway and the HTTP answers carry in
 * UserInfo.roles. Ids that match no role map to Member.
 */
public enum KTVMemberRole {
    Member(0),
    Founder(1),
    CoFounder(2),
    Admin(3),
    ContractSinger(4);

    private final int id;

    KTVMemberRole(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static KTVMemberRole getRoleByID(int id) {
        for (KTVMemberRole role : values()) {
            if (role.id == id) {
                return role;
            }
        }
        return Member;
    }
}

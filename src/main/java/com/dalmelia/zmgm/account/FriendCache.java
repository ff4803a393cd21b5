/*
 * Holds one process-wide set of in-memory friend lists (users, open-platform friends and local
 * friends), each starting as an empty ArrayList. The add, remove and clear helpers always go
 * through the getters, so a list swapped in by a setter is the one they change. The singleton is
 * created lazily on the first getInstance call.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendCache {

    private static FriendCache instance;

    private List<UserInfo> users;
    private List<OpenFriends> openFriends;
    private List<OpenFriends> localFriends;


    private FriendCache() {
        users = new ArrayList<UserInfo>();
        openFriends = new ArrayList<OpenFriends>();
        localFriends = new ArrayList<OpenFriends>();
    }

    public static FriendCache getInstance() {
        if (instance == null) {
            instance = new FriendCache();
        }
        return instance;
    }


    public void addUser(UserInfo info) {
        getUsers().add(info);
    }

    public void removeUser(UserInfo info) {
        // List.remove drops only the first element equal to the argument, and adding the same
        // entry twice keeps both copies.
        getUsers().remove(info);
    }

    public void addOpenFriend(OpenFriends openFriend) {
        getOpenFriends().add(openFriend);
    }

    public void removeOpenFriend(OpenFriends openFriend) {
        getOpenFriends().remove(openFriend);
    }

    public void addLocalFriend(OpenFriends localFriend) {
        getLocalFriends().add(localFriend);
    }

    public void removeLocalFriend(OpenFriends localFriend) {
        getLocalFriends().remove(localFriend);
    }


    /**
     * Empties the current lists in place rather than replacing them, so lists already handed out
     * by the getters see the change.
     */
    public void clear() {
        getUsers().clear();
        getOpenFriends().clear();
        getLocalFriends().clear();
    }


    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    public List<OpenFriends> getOpenFriends() {
        return openFriends;
    }

    public void setOpenFriends(List<OpenFriends> openFriends) {
        this.openFriends = openFriends;
    }

    public List<OpenFriends> getLocalFriends() {
        return localFriends;
    }

    public void setLocalFriends(List<OpenFriends> localFriends) {
        this.localFriends = localFriends;
    }


    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (UserInfo user : getUsers()) {
            sb.append("|" + user.getId() + "@" + user.getName() + ")");
        }
        for (OpenFriends openfriend : getLocalFriends()) {
            sb.append("@" + openfriend.getLocalName());
        }

        for (OpenFriends openfriend : getOpenFriends()) {
            sb.append("@" + openfriend.getLocalName());
        }
        return sb.toString();
    }
}

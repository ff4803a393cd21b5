/*
 * Single shared store for the signed-in user's social data. The followings cache holds the list in
 * order plus an id map used by isFollowing and getCachedUser. The followers list is kept
 * separately. Fetch methods issue asynchronous requests whose handlers write results back into
 * these fields before or after the caller's callback, while get methods serve from memory when
 * data is present. Guest, search and detail lookups are passed through without being stored. clear
 * resets everything and drops the instance.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.UserProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManager {

    private static UserManager instance;
    /**
     * Followings of the signed-in user, written by FollowingsHandler, FollowHandler,
     * UnfollowHandler and cacheFollowings.
     */
    UserCache cache = new UserCache();
    /**
     * Filled by FollowersHandler and served by getFollowers.
     */
    List<UserInfo> followers = new ArrayList<UserInfo>();

    private UserManager() {
    }

    /**
     * Created lazily on first call, and again after clear has set the instance to null.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The result replaces the followings cache, through FollowingsHandler.
     */
    public void fetchFollowings(CallBack<UsersProtocol> callback) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/follows/followings/", new FollowingsHandler(this, callback));
    }

    public void getFollowings(CallBack<UsersProtocol> callback) {
        // When this test passes, the callback runs synchronously with the cached list; otherwise
        // it runs later, from the network reply.
        if (cache.getUsers() != null) {
            UsersProtocol usersProtocol = new UsersProtocol();
            usersProtocol.setData(cache.getUsers());
            callback.onSuccess(usersProtocol);
        } else {
            fetchFollowings(callback);
        }
    }

    public void fetchFollowers(CallBack<UsersProtocol> callback) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/follows/followers/", new FollowersHandler(this, callback));
    }

    public void getFollowers(CallBack<UsersProtocol> callback) {
        // Only a non-empty list counts as cached. A user with zero followers therefore triggers a
        // network fetch on every call.
        if (followers != null && followers.size() > 0) {
            UsersProtocol usersProtocol = new UsersProtocol();
            usersProtocol.setData(followers);
            callback.onSuccess(usersProtocol);
        } else {
            fetchFollowers(callback);
        }
    }

    /**
     * The returned handle lets the caller cancel the lookup; the result is not cached.
     */
    public RequestHandle fetchUser(String userId, CallBack<UserProtocol> callBack) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        return GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/", requestParams, new UserDetailHandler(this, callBack));
    }

    public void searchUsers(String query, CallBack<UsersProtocol> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("text", query);
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/search/", requestParams, new UserSearchHandler(this, callBack));
    }

    /**
     * On success, FollowHandler adds or replaces the returned user in the followings cache.
     */
    public void follow(String userId, final CallBack<UserProtocol> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("follow_id", userId);
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/follows/follow", requestParams, new FollowHandler(this, callback));
    }

    public void unfollow(final String userId, final CallBack<UserProtocol> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("follow_id", userId);
        // userId is passed to the handler because the cache entry is removed by this id, not by
        // the reply.
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/follows/cancelFollow", requestParams, new UnfollowHandler(this, userId, callback));
    }

    /**
     * After this, getInstance builds a new manager. Code still holding the old reference works on
     * its emptied state.
     */
    public void clear() {
        cache.clear();
        followers.clear();
        instance = null;
    }

    public void cacheFollowings(List<UserInfo> users) {
        cache.setUsers(users);
    }

    /**
     * The answer comes from the id map only, so it is true just for users loaded through setUsers,
     * updateUser or addUser and not yet removed.
     */
    public boolean isFollowing(String userId) {
        return cache.getUser(userId) != null;
    }

    public UserInfo getCachedUser(String userId) {
        return cache.getUser(userId);
    }

    /**
     * Guest results go only to the callback and are never stored, unlike the signed-in user's
     * lists.
     */
    public void fetchGuestFollowers(String userId, CallBack<UsersProtocol> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/follows/followers/guest/", requestParams, new GuestFollowersHandler(this, callBack));
    }

    public void fetchGuestFollowings(String userId, CallBack<UsersProtocol> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/follows/followings/guest/", requestParams, new GuestFollowingsHandler(this, callBack));
    }

    /**
     * An inner, non-static class, so its clear can reach the outer manager's followers list.
     */
    class UserCache {
        private List<UserInfo> users = new ArrayList<UserInfo>();
        private Map<String, UserInfo> usersById = new HashMap<String, UserInfo>();

        /**
         * Both structures are emptied first, so null or empty input leaves an empty cache. For
         * example, after setUsers([a, b]) and then setUsers(null), size() is 0.
         */
        public void setUsers(List<UserInfo> userInfoList) {
            this.usersById.clear();
            this.users.clear();
            if (userInfoList == null || userInfoList.size() == 0) {
                return;
            }
            this.users.addAll(userInfoList);
            // If two entries share an id, the list keeps both, while the map points to the later
            // one.
            for (UserInfo user : users) {
                usersById.put(user.getId(), user);
            }
        }

        /**
         * An existing user is replaced at the same index, so order is kept: with [a, b, c] and a
         * new b', the list becomes [a, b', c]. Unknown ids are appended.
         */
        public void updateUser(UserInfo user) {
            UserInfo existUser = getUser(user.getId());
            if (existUser != null) {
                int index = users.indexOf(existUser);
                users.remove(index);
                users.add(index, user);
                usersById.put(user.getId(), user);
            } else {
                addUser(user);
            }
        }

        public int size() {
            return users.size();
        }

        /**
         * Empties the followings list and also the outer manager's followers list.
         */
        public void clear() {
            this.users.clear();
            followers.clear();
        }

        /**
         * Appends without a duplicate check; updateUser is the path that checks for an existing id
         * first.
         */
        public void addUser(UserInfo user) {
            this.users.add(user);
            usersById.put(user.getId(), user);
        }

        public UserInfo getUser(String userId) {
            return usersById.get(userId);
        }

        public List<UserInfo> getUsers() {
            return this.users;
        }

        /**
         * The scan keeps the last matching index. With ids [x, y, x], removeUser("x") leaves [x,
         * y], while the map entry for x is gone entirely.
         */
        public void removeUser(String userId) {
            usersById.remove(userId);
            int i = -1;
            for(int n=0; n<users.size(); n++){
                UserInfo user = users.get(n);
                if(user.getId().equals(userId)){
                    i = n;
                }
            }
            if(i != -1){
                users.remove(i);
            }
        }
    }

}

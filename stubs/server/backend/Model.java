/*
 * Stand-in for the zmgm app's backend, which can't be had. This file holds the in-memory records
 * the stand-in server (BackendServer) keeps: users, posts, comments, notices, channels. Nothing is
 * seeded except a few channels; everything else comes from what clients send.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class Model {
    private Model() {
    }

    static final class User {
        String id, nickName, headerUrl, faith, phonenum, passwordHash, salt, sinaToken;
        String account;                          // the app's "爱心号", shown as zgmId
        String gender = "f";
        int age, birthYear, birthMonth, birthDay;
        int role;                                // 0 user, 1 root, 2 super root
        int banned;                              // 0, 1 = silenced 7 days, 2 = banned for good
        long silencedUntil, createTime;
        String miPushToken, xingeToken;          // POST /users {"MiPushToken"|"XingeToken"}
        /** platform type (qq, sina, wx) -> open id */
        final Map<String, String> openIds = new HashMap<>();
        /** platform type -> last token seen */
        final Map<String, String> openTokens = new HashMap<>();
        /** ids of the users this user follows, in the order followed */
        final LinkedHashSet<String> followings = new LinkedHashSet<>();

        int effectiveBanned(long now) {
            if (banned == 1 && silencedUntil > 0 && now > silencedUntil) {
                banned = 0;
                silencedUntil = 0;
            }
            return banned;
        }
    }

    static final class Feed {
        String id, ownerId, content, region, channelId;
        final List<String> images = new ArrayList<>();
        long createTime;
        boolean recommended;
        /** liker id -> time liked, in like order */
        final LinkedHashMap<String, Long> likes = new LinkedHashMap<>();
        /** oldest first */
        final List<Comment> comments = new ArrayList<>();

        int score() {
            return likes.size() + 2 * comments.size();
        }

        /** Hot-list cursor: higher sorts first; fixed width so string order is numeric order. */
        String orderNum() {
            return String.format("%08d%013d", score(), createTime);
        }
    }

    static final class Comment {
        String id, feedId, ownerId, content;
        long createTime;
    }

    static final class Notice {
        String id, toUserId, actorId, feedId, content;
        String type;                             // at, like, comment (domain Notice.TYPE)
        String commentId;                        // set for comment notices and @ in comments
        long createTime;
    }

    static final class Channel {
        final String id, name, description, iconKey;

        Channel(String id, String name, String description, String iconKey) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.iconKey = iconKey;
        }
    }

    static final class Captcha {
        final String code, purpose;              // purpose: register, forget
        final long expires;

        Captcha(String code, String purpose, long expires) {
            this.code = code;
            this.purpose = purpose;
            this.expires = expires;
        }
    }

    static final class Image {
        final byte[] bytes;
        final String contentType;

        Image(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }
}

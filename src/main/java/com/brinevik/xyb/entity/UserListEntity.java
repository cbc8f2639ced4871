package com.brinevik.xyb.entity;

import java.util.List;

/** A page of users (followers, likes, rewards). */
public class UserListEntity {
    private int count;
    private List<UserEntity> rows;

    public int getCount() {
        return count;
    }

    public List<UserEntity> getRows() {
        return rows;
    }

    /** One user; favId is the viewer's follow record of the user (0: not followed). */
    public static class UserEntity {
        private long userId;
        private String nickName;
        private String avatar;
        /**
         * 0 means the viewer does not follow this user.
         */
        private long favId;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getFavId() {
            return favId;
        }

        /**
         * Store the new follow record after following, or 0 after unfollowing, so the row shows
         * the right state.
         */
        public void setFavId(long favId) {
            this.favId = favId;
        }
    }
}

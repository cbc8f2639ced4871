package com.brinevik.xyb.entity;

/** A page of users (followers, likes, rewards). */
public class UserListEntity {
}

package com.zaltatro.fanxing.allinone.watch.follow.entity;

/** Extra fields of a follow's p3 report field (none are set from a room card). */
public class FollowParamP3Extend {
}

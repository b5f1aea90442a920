/*
 * The reward-challenge headline, built from kind "rewardChallenge"; it adds no fields to
 * RewardHintEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class RewardChallengeHintEntity extends RewardHintEntity {
}

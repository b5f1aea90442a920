/*
 * The reward-dance headline, built from kind "rewardDance"; it adds no fields to RewardHintEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class RewardDanceHintEntity extends RewardHintEntity {
}

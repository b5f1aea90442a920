/*
 * Holds the red side's and the blue side's logo strings as plain public fields.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

public class GuildPkRoleEntity {
    public String redUserLogo;
    public String blueUserLogo;
}

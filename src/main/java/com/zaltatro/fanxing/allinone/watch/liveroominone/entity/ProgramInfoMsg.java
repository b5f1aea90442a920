/*
 * A socket message carrying a ProgramInfoEntity payload in content, which getProgramInfoEntity
 * returns as is, null if unset.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class ProgramInfoMsg extends MobileSocketEntity {
    public ProgramInfoEntity content;

    public ProgramInfoEntity getProgramInfoEntity() {
        return content;
    }
}

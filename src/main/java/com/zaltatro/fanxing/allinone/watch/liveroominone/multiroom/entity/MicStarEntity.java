/*
 * Holds one mic star's ids and mic number, copied from a MicStarBaseInfo, plus a display name
 * looked up in the mic-star cache that MicStarHelper reads.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarBaseInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;

public class MicStarEntity {

	public String nickName = "";
	public long kugouId;
	public long userId;
	public long roomId;
	public int micNo;

	public MicStarEntity(MicStarBaseInfo info, boolean isCacheMicStar) {
		super();
		this.kugouId = info.kugouId;
		// The flag picks which cache is searched; a kugouId not yet cached leaves the name empty.
		this.nickName = MicStarHelper.getNickName(isCacheMicStar, info.kugouId);
		this.userId = info.userId;
		this.roomId = info.roomId;
		this.micNo = info.micNo;
	}

}

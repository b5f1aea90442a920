/*
 * Holds a talent-show detail reply: a state string, star ids, a countdown, show and channel ids, a
 * message, the mic-star list and a volume range. Its state checks compare type without regard to
 * case, and toSocketEntity repackages the fields into the socket message form.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;

import java.util.ArrayList;
import java.util.List;

public class TalentShowDetailEntity implements BaseEntity {

	public String type = "";
	public long kugouId;
	public long nextKugouId;
	public int countdown;
	public String channelId = "";
	public String multiId = "";
	public String msg = "";
	public List<MicStarDetailInfo> micStarList = new ArrayList<>();
	public float maxVolume = 1F;
	public float minVolume = 0.5F;

	public boolean isReady() {
		// Case is ignored, so "ready" or "Ready" also count; a null type gives false.
		return "READY".equalsIgnoreCase(type);
	}

	public boolean isAlreadyOver() {
		return "MULTMIC_OVER".equalsIgnoreCase(type);
	}

	/**
	 * maxVolume and minVolume are not carried over, and addAll puts the same list elements into
	 * the socket entity rather than clones of them.
	 */
	public TalentShowSocketEntity toSocketEntity() {
		TalentShowSocketEntity data = new TalentShowSocketEntity();
		data.type = type;
		data.kugouId = kugouId;
		data.nextKugouId = nextKugouId;
		data.countdown = countdown;
		data.channelId = channelId;
		data.multiId = multiId;
		data.msg = msg;

		if (micStarList != null) {
			data.micStarList.addAll(micStarList);
		}

		return data;
	}

	@Override
	public String toString() {
		return "ShowDetailInfoEntity{" +
				"type='" + type + '\'' +
				", kugouId=" + kugouId +
				", nextKugouId=" + nextKugouId +
				", countdown=" + countdown +
				", channelId='" + channelId + '\'' +
				", multiId='" + multiId + '\'' +
				", msg='" + msg + '\'' +
				", micStarList=" + micStarList +
				'}';
	}

}

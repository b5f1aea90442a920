/*
 * Holds one packet of per-mic volume data: a list of TsMicVolumeData entries and a transient field
 * t, with plain getters, setters and toString.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class TsPacketData implements BaseEntity {

	/**
	 * Transient, so Java serialization and any serializer that honours the modifier skip it;
	 * inside the class only setT assigns it.
	 */
	private transient long t;
	/**
	 * 麦上用户的音量信息
	 */
	private List<TsMicVolumeData> volInfos = new ArrayList<>();

	public long getT() {
		return t;
	}

	public void setT(long t) {
		this.t = t;
	}

	public List<TsMicVolumeData> getVolInfos() {
		return volInfos;
	}

	/**
	 * Replaces the list reference outright; passing null makes getVolInfos return null.
	 */
	public void setVolInfos(List<TsMicVolumeData> volInfos) {
		this.volInfos = volInfos;
	}

	@Override
	public String toString() {
		return "TsPacketData{" +
				"t=" + t +
				", volInfos=" + volInfos +
				'}';
	}

	public static class TsMicVolumeData implements BaseEntity {

		private int m;
		private String u = "";
		private float v;

		public int getM() {
			return m;
		}

		public void setM(int m) {
			this.m = m;
		}

		public String getU() {
			return u;
		}

		public void setU(String u) {
			this.u = u;
		}

		public float getV() {
			return v;
		}

		public void setV(float v) {
			this.v = v;
		}

		@Override
		public String toString() {
			return "TsMicVolumeData{" +
					"m=" + m +
					", u='" + u + '\'' +
					", v=" + v +
					'}';
		}

	}

}

/*
 * Static helpers for multi-mic rooms. They cover a clamped volume range, a mic-star cache held in
 * UserHelper, keyed by kugouId and split by the guest flag, lookups with fallback values, and
 * parsing and time-format utilities. cacheMicStars must run before the lookups return real data.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import java.util.List;

import org.json.JSONObject;

public class MicStarHelper {

	public static boolean enabled = false;

	private static float maxVolume = 1F;
	private static float minVolume = 0.5F;

	public static void setVolumeRange(float maxVolume, float minVolume) {
		// Each bound is checked on its own: a value outside 0..1 falls back to its default, so
		// (1.2, 0.3) gives max 1 and min 0.3.
		MicStarHelper.maxVolume = maxVolume >= 0F && maxVolume <= 1F ? maxVolume : 1F;
		MicStarHelper.minVolume = minVolume >= 0F && minVolume <= 1F ? minVolume : 0.5F;
	}

	public static void resetVolumeRange() {
		MicStarHelper.maxVolume = 1F;
		MicStarHelper.minVolume = 0.5F;
	}

	public static void cacheMicStars(boolean isGuest, List<MicStarDetailInfo> micStars) {
		if (micStars == null)
			return;

		// Merges into the existing table; a kugouId seen again, whether in this list or in an
		// earlier call, is replaced by the newer entry.
		LongSparseArray<MicStarDetailInfo> array = UserHelper.getMicStarArray(isGuest);
		if (array == null) {
			array = new LongSparseArray<>();
		}

		for (MicStarDetailInfo micStar : micStars) {
			array.put(micStar.kugouId, micStar);
		}

		// Written back because the table may have been created just above.
		UserHelper.setMicStarArray(isGuest, array);
	}

	public static String getUserLogo(boolean isGuest, Long id) {

		LongSparseArray<MicStarDetailInfo> array = UserHelper.getMicStarArray(isGuest);
		if (array != null && array.get(id) != null)
			return array.get(id).userLogo;

		return "";

	}

	public static String getNickName(boolean isGuest, Long id) {

		LongSparseArray<MicStarDetailInfo> array = UserHelper.getMicStarArray(isGuest);
		if (array != null && array.get(id) != null)
			return array.get(id).nickName;
		return "";
	}

	public static int getMicNo(boolean isGuest, Long id) {

		LongSparseArray<MicStarDetailInfo> array = UserHelper.getMicStarArray(isGuest);
		if (array != null && array.get(id) != null)
			return array.get(id).micNo;
		// Mic 1 is the fallback when the star is not cached.
		return 1;
	}

	public static void logDebug(String log) {
	}

	public static void log(String log) {
		logDebug(log);
	}

	public static long parseLong(String str) {
		// Null or empty gives 0, as does text that Long cannot parse, such as "12a" or a value
		// beyond the long range.
		if (TextUtils.isEmpty(str))
			return 0;

		long result;
		try {
			result = Long.valueOf(str);
		} catch (Exception e) {
			result = 0;
		}

		return result;
	}

	public static <T> T parseContent(String json, Class<T> cls) {
		try {
			JSONObject body = new JSONObject(json);
			// Only an object under "content" is mapped; a missing or non-object content, or any
			// parse error, yields null.
			JSONObject content = body.optJSONObject("content");
			if (content != null) {
				String str = content.toString();
				return JsonParser.fromJson(str, cls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String formatDuration(long duration) {
		long seconds = duration / 1000;
		String str;
		// Examples: 45000 ms gives "45", 65000 gives "01:05", 3725000 gives "01:02:05"; leftover
		// milliseconds are dropped.
		if (seconds < 60) {
			str = String.format("%d", seconds);
		} else if (seconds < 3600) {
			int minutes = (int) Math.floor(seconds / 60);
			int seconds1 = (int) (seconds % 60);
			str = String.format("%02d:%02d", minutes, seconds1);
		} else {
			int hours = (int) Math.floor(seconds / 3600);
			long seconds2 = seconds % 3600;
			int minutes = (int) Math.floor((seconds2) / 60);
			int seconds1 = (int) (seconds2 % 60);
			str = String.format("%02d:%02d:%02d", hours, minutes, seconds1);
		}

		return str;
	}

}

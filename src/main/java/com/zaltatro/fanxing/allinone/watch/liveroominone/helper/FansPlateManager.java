/*
 * Keeps fan plate display styles keyed by plate id, read from a JSON array of plates that each
 * carry a name color, three icon strings and a list of level color bands. The single instance
 * parses the config saved in preferences when it is first obtained. updateConfig stores new text
 * and reparses it into the same map. The getters read that map and fall back to fixed colors, an
 * empty icon or default bands when a plate id or band is absent.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 牌子样式管理
 *
 */
public class FansPlateManager {

    /**
     * Keyed by plateId, so a later plate with the same id in one config replaces the earlier one.
     * Only parsePlates writes it.
     */
    private SparseArray<Plate> plates = new SparseArray<>();

    /**
     * The holder class is loaded on the first getInstance call, so the instance and its preference
     * read are created lazily and only once.
     */
    private static class PlateManagerHolder {
        public static final FansPlateManager instance = new FansPlateManager();
    }

    public static FansPlateManager getInstance() {
        return PlateManagerHolder.instance;
    }

    private FansPlateManager() {
        loadLocalConfig();
    }

    private void loadLocalConfig() {
        parsePlates(readSavedConfig());
    }

    /**
     * 样式数据
     *
     */
    class Plate {
        private int plateId;
        public String nameColor;
        /**
         * Bands keyed by levelMax. This stays null when the plate JSON has no list array, which
         * makes getLevelStyle use the default bands.
         */
        private SparseArray<LevelStyle> levels;
        /**
         * Keys 3, 2 and 1 hold the iconYearGuard, iconMonthGuard and iconLittleGuard strings;
         * optString stores a missing field as an empty string.
         */
        private SparseArray<String> icons;
    }

    /**
     * 等级key是最大等级。因此所有的节点都是上闭下开的。例如:{{max:25,numColor:"",bgColorL","bgColorR"},{max:30,....}} 即level in
     * [0,25]使用第一组颜色
     *
     */
    public class LevelStyle {
        public String levelNumColor;
        public String bgColorLeft;
        public String bgColorRight;

        public LevelStyle(String levelNumColor, String bgColorLeft, String bgColorRight) {
            this.levelNumColor = levelNumColor;
            this.bgColorLeft = bgColorLeft;
            this.bgColorRight = bgColorRight;
        }
    }

    /**
     * Replaces all plates with those in the JSON array. An empty string returns before the clear,
     * so the current plates stay. If the text is not a JSON array, the constructor throws after
     * the clear and leaves no plates. Entries that are not objects are skipped, at both the plate
     * and the band level.
     */
    private void parsePlates(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        plates.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                Plate plate = new Plate();
                // optInt gives 0 for a missing plateId, so all such plates share key 0 and only
                // the last one is kept.
                plate.plateId = obj.optInt("plateId");
                plate.icons = new SparseArray<>();
                plate.icons.put(3, obj.optString("iconYearGuard"));
                plate.icons.put(2, obj.optString("iconMonthGuard"));
                plate.icons.put(1, obj.optString("iconLittleGuard"));

                plate.nameColor = parseColor(obj, "nameColor");

                JSONArray array = obj.optJSONArray("list");
                if (array != null) {
                    plate.levels = new SparseArray<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject o = array.optJSONObject(j);
                        if (o == null) {
                            continue;
                        }

                        // A missing levelMax reads as 0, and when two bands share a levelMax only
                        // the later one is kept.
                        int max = o.optInt("levelMax");
                        String levelNumColor = parseColor(o, "levelNumColor");
                        String bgColorLeft = parseColor(o, "bgColorLeft");
                        String bgColorRight = parseColor(o, "bgColorRight");
                        LevelStyle style = new LevelStyle(levelNumColor, bgColorLeft, bgColorRight);
                        plate.levels.put(max, style);
                    }
                }
                plates.put(plate.plateId, plate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("new_fans", "FansPlateManager: parse: json解析异常");
        }
    }

    // 颜色值缺少前缀时补上 #
    private String parseColor(JSONObject obj, String key) {
        // Example: "FF6880" becomes "#FF6880". An empty or missing value stays empty, and a value
        // that already starts with # is unchanged.
        String color = obj.optString(key);
        if (!TextUtils.isEmpty(color) && color.charAt(0) != '#') {
            color = "#" + color;
        }
        return color;
    }

    /**
     * Saves before parsing so the same text is reloaded on the next start. An empty config changes
     * neither the stored value nor the plates.
     */
    public void updateConfig(String config) {
        saveConfig(config);
        parsePlates(config);
    }

    /**
     * An unknown plate id gets opaque white. A known plate returns its nameColor, which may be
     * empty.
     */
    public String getNameColor(int plateId) {
        Plate plate = plates.get(plateId);
        if (plate == null) {
            return "#FFFFFFFF";
        }
        return plate.nameColor;
    }

    /**
     * Bands are upper bounds, and SparseArray keeps its keys ascending, so the loop takes the
     * first band whose levelMax is at least level. Example with bands 25 and 30: level 10 gets
     * band 25 and level 27 gets band 30. Level 40 passes every key, so useLastLevel is set and it
     * gets band 30, the largest key. An empty list leaves style null, and the defaults are used.
     */
    public LevelStyle getLevelStyle(int plateId, int level) {
        Plate plate = plates.get(plateId);
        if (plate == null) {
            return getDefaultLevelStyle(level);
        }

        if (plate.levels == null) {
            return getDefaultLevelStyle(level);
        }
        boolean useLastLevel = false;
        int lastLevel = Integer.MIN_VALUE;
        SparseArray<LevelStyle> levels = plate.levels;
        LevelStyle style = null;
        for (int i = 0; i < levels.size(); i++) {
            int key = levels.keyAt(i);
            if (key > lastLevel) {
                lastLevel = key;
            }
            if (level <= key) {
                style = levels.get(key);//小于等于就是使用这个组颜色
                break;
            }
            if (i == levels.size() - 1) {
                useLastLevel = true;
            }
        }

        if (useLastLevel) {
            style = levels.get(lastLevel);
        }

        if (style == null) {
            style = getDefaultLevelStyle(level);
        }
        return style;
    }

    /**
     * 未配置时按等级区间使用默认颜色
     */
    private LevelStyle getDefaultLevelStyle(int level) {
        // Levels of 10 and below, including zero and negatives, use the first set. Every level
        // above 30 gets the same colors.
        if (level <= 10) {
            return new LevelStyle("#FF6880", "#FF86A2", "#FF86A2");
        }

        if (level <= 20) {
            return new LevelStyle("#F45599", "#F473BE", "#F473BE");
        }

        if (level <= 30) {
            return new LevelStyle("#B544DD", "#C566EE", "#C566EE");
        }

        if (level <= 40) {
            return new LevelStyle("#8233EE", "#9E55FF", "#9E55FF");
        }

        return new LevelStyle("#8233EE", "#9E55FF", "#9E55FF");
    }

    /**
     * Returns an empty string for an unknown plate. For a known plate, a reaceId other than 1, 2
     * or 3 yields null from the SparseArray.
     */
    public String getPlateIcon(int plateId, int reaceId) {
        Plate plate = plates.get(plateId);
        if (plate == null) {
            return "";
        }
        return plate.icons.get(reaceId);
    }

    /**
     * Empty text is never written, so a stored config is only ever replaced by a non-empty one.
     */
    private void saveConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        PreferenceUtils.put(DeviceInfo.getContext(), "key_fans_plate_config_new", config);
    }

    private String readSavedConfig() {
        // Returns an empty string when nothing has been saved, and parsePlates ignores that.
        return (String) PreferenceUtils.get(DeviceInfo.getContext(), "key_fans_plate_config_new", "");
    }
}

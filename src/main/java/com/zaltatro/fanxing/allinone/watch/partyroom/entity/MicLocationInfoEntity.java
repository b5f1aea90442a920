package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** The seats of a party room (getMicLocationInfo): who sits on each of seats 1-8 and its states. */
public class MicLocationInfoEntity implements BaseEntity {
    private List<LocationListBean> locationList;

    public List<LocationListBean> getLocationList() {
        return locationList;
    }

    /** A seat; userId 0 is an empty seat. Statuses are 0 off / 1 on; mVolume is the speaking level, set locally. */
    public static class LocationListBean implements BaseEntity {
        private long userId;
        private long kugouId;
        private int location;
        private int liveStatus;
        private int videoStatus;
        private int micStatus;
        private int spotLightStatus;
        private int lightUpStatus;
        private String nickName = "";
        private float mVolume;

        public long getUserId() {
            return userId;
        }

        public long getKugouId() {
            return kugouId;
        }

        public int getLocation() {
            return location;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public int getMicStatus() {
            return micStatus;
        }

        public int getSpotLightStatus() {
            return spotLightStatus;
        }

        public int getLightUpStatus() {
            return lightUpStatus;
        }

        public float getmVolume() {
            return mVolume;
        }

        public void setmVolume(float volume) {
            mVolume = volume;
        }

        /** The seat's mic is closed (status 1 is open). */
        public boolean isMute() {
            return micStatus != 1;
        }
    }
}

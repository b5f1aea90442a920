/*
 * A user's album: a list of photos, each holding only a url, with every private field exposed
 * through a getter only.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class UserAlbumDetailEntity implements BaseEntity {
    private List<PhotoBean> photos;

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public static class PhotoBean implements BaseEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

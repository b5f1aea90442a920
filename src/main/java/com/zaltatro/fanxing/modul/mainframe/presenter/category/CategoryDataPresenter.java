/*
 * Fetches one home-list page through HomeRoomListLoader and gives the caller only the rooms. The
 * other entries are kept in fields that the getters read after each load. load passes the loader's
 * entity to split, which turns each HomeRoom into a CategoryAnchorItem and sorts the remaining
 * entries by type. Before any load, the getters return empty lists, and null for the recommend and
 * stars-meet entries.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter.category;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.media.player.MediaPlayerHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeRoomListLoader;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveHallModuleEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveStarsMeetEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.OfficialRecommendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the live hall from the home list: its stars become the grid's rooms, and its banner, module,
 * recommend and stars-meet entries fill the slots between them. A page without such entries keeps
 * those of the page before.
 */
public class CategoryDataPresenter {
    /**
     * Shared by all instances, and used only by split to copy room fields from one type into the
     * other.
     */
    private static final Gson GSON = new Gson();

    private final HomeRoomListLoader loader = new HomeRoomListLoader();
    private final MediaPlayerHelper player = new MediaPlayerHelper();
    /**
     * Starts as an empty list, not null, so getBannerList never returns null; split only ever puts
     * a non-empty list here.
     */
    private List<BannerIndexEntity> bannerList = new ArrayList<>();
    private List<LiveHallModuleEntity> moduleList = new ArrayList<>();
    /**
     * Null until a page carries an OfficialRecommendEntity, and nothing here sets it back to null.
     */
    private OfficialRecommendEntity officialRecommend;
    private LiveStarsMeetEntity starsMeet;

    public interface LoadCallback {
        void onLoaded(List<CategoryAnchorItem> items, boolean hasNextPage);

        void onFail(Integer errorCode, String errorMsg);
    }

    /**
     * No page number is passed here, so HomeRoomListLoader decides which page comes back.
     */
    public void load(final LoadCallback callback) {
        loader.requestHomeList(new HomeRoomListLoader.HomeListCallback() {
            @Override
            public void onHomeListLoaded(HomeListProtocolEntity entity) {
                // split runs before onLoaded, so the getters already hold this page's banners and
                // modules when the callback reads them.
                callback.onLoaded(split(entity.getList()), entity.hasNextPage());
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Keeps the order of the rooms and drops entries of any other type. Example: [room A, banner,
     * room B, module] gives items [A, B], bannerList [banner] and moduleList [module].
     */
    List<CategoryAnchorItem> split(List<HomeListUiEntity> entries) {
        List<CategoryAnchorItem> items = new ArrayList<>();
        List<BannerIndexEntity> banners = new ArrayList<>();
        List<LiveHallModuleEntity> modules = new ArrayList<>();
        for (HomeListUiEntity entry : entries) {
            Object data = entry.getData();
            if (data instanceof HomeRoom) {
                // Writing the HomeRoom to a JSON tree and reading it back as CategoryAnchorItem
                // copies the fields whose JSON names match. Fields without a match keep their
                // defaults.
                items.add(GSON.fromJson(GSON.toJsonTree(data), CategoryAnchorItem.class));
            } else if (data instanceof BannerIndexEntity) {
                banners.add((BannerIndexEntity) data);
            } else if (data instanceof LiveHallModuleEntity) {
                modules.add((LiveHallModuleEntity) data);
            } else if (data instanceof OfficialRecommendEntity) {
                // If a page holds several such entries, the last one wins; the same goes for
                // starsMeet.
                officialRecommend = (OfficialRecommendEntity) data;
            } else if (data instanceof LiveStarsMeetEntity) {
                starsMeet = (LiveStarsMeetEntity) data;
            }
        }
        // Only a non-empty result replaces the stored list, so a page with nothing but rooms
        // cannot clear the earlier banners or modules.
        if (!banners.isEmpty()) {
            bannerList = banners;
        }
        if (!modules.isEmpty()) {
            moduleList = modules;
        }
        return items;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes what later callers see,
     * until split replaces it.
     */
    public List<BannerIndexEntity> getBannerList() {
        return bannerList;
    }

    public List<LiveHallModuleEntity> getModuleList() {
        return moduleList;
    }

    public OfficialRecommendEntity getOfficialRecommend() {
        return officialRecommend;
    }

    public LiveStarsMeetEntity getStarsMeet() {
        return starsMeet;
    }

    public MediaPlayerHelper getPlayer() {
        return player;
    }
}

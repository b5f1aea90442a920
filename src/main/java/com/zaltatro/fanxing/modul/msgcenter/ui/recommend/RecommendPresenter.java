/*
 * Presents a list of recommended users: it gets the device location, uploads it to the server,
 * then loads recommendation pages into the view. On a refreshed first page it inserts a personal
 * card built from the logged-in user's profile and photo album. The coordinates are cached in
 * fields and preferences and reused by refreshRecommend, while requesting and loadMoreState track
 * the page load. The card's isComplete flag is computed by fillPersonalInfo; the photo, birthday
 * and certification steps can then only clear it, and notifyItemChanged redraws that one row.
 * reportParams gathers diagnostic flags and is sent as a statistics event when a page comes back
 * empty.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui.recommend;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.location.LocationHelper;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LocationHelperFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.MsgListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.presenter.BaseMsgListPresenter;
import com.zaltatro.fanxing.modul.doublestream.helper.RealLogoHelper;
import com.zaltatro.fanxing.modul.msgcenter.api.RecommendApi;
import com.zaltatro.fanxing.modul.msgcenter.entity.PersonalMsgEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecommendList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPresenter extends BaseMsgListPresenter {
    /**
     * Null until recordPermission creates it; location callbacks add flags only while it is
     * non-null, and handleRecommend clears it after any successful page response.
     */
    private JSONObject reportParams;
    /**
     * Set to 1 by refreshRecommend and back to 0 when a page reports no next page; the location
     * callback refreshes again when it is 1 and no request is in flight.
     */
    private int loadMoreState = 0;
    /**
     * A value of 0 in either coordinate counts as unknown in isLocationMissing.
     */
    private float longitude = 0;
    private float latitude = 0;
    /**
     * Checked before the card is inserted into a replaced first page; resetCard sets it back to
     * false.
     */
    private boolean cardShown = false;
    //key:是否乱序，value：乱序的index
    private boolean personalCardLag = false;
    /**
     * Position of the card in the first page: 3 by default, or a random value from 11 to 14 once
     * the lag flag is set.
     */
    private int personalCardIndex;
    /**
     * Mirrors what the view shows: cleared and refilled for a first page, extended for later
     * pages, and searched by notifyItemChanged to find the card's row.
     */
    private final List<MsgListItem> recommendList = new ArrayList<>();
    private final LocationHelper locationProvider = LocationHelperFactory.getLocationHelper();
    private PersonalMsgEntity personalMsg;
    private boolean certified = false;
    /**
     * True from refreshRecommend until a page callback finishes, so a location result does not
     * start a second refresh over a running one.
     */
    private boolean requesting = false;

    public RecommendPresenter(MsgListContract.View view) {
        super(view);
        // The flag is persisted, so once handleRecommend saves it as true, every later presenter
        // starts with a random card position.
        personalCardLag = (Boolean) PreferenceUtils.get(DeviceInfo.getContext(), "key_personal_card_lag", false);
        if (personalCardLag) {
            // nextInt(4) returns 0 to 3, so the index is 11, 12, 13 or 14.
            personalCardIndex = new Random().nextInt(4) + 11;
        } else {
            personalCardIndex = 3;
        }
    }

    @Override
    public int getExtraCount() {
        return 0;
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected void refreshList(List<MsgListItem> msgList) {
        // The view can be gone after detach, so list updates are dropped.
        if (view == null) {
            return;
        }
        if (msgList != null && msgList.size() > 0) {
            // A new ArrayList is passed so later clear and add calls on recommendList do not
            // change the list the view already holds.
            List<MsgListItem> tempList = new ArrayList<>(msgList);
            view.showList(tempList);
        } else {
            // A null or empty list, for example after a failed first load, shows the empty state.
            view.showEmpty();
        }
    }

    private void appendList(List<? extends MsgListItem> msgList) {
        if (view != null) {
            view.appendItems(msgList);
        }
    }

    @Override
    public void restoreLocation() {
        // Reads the values saved by requestLocation; the 0f defaults leave isLocationMissing true
        // on first use.
        longitude = (Float) PreferenceUtils.get(AppConfig.getAppContext(), "key_req_location_longitude", 0f);
        latitude = (Float) PreferenceUtils.get(AppConfig.getAppContext(), "key_req_location_latitude", 0f);
    }

    public boolean isLocationMissing() {
        return latitude == 0 || longitude == 0;
    }

    /**
     * refreshOnFail makes a refresh happen even when no usable location is obtained.
     */
    public void requestLocation(final boolean refreshOnFail) {
        locationProvider.requestLocation(new LocationHelper.LocationListener() {
            @Override
            public void onLocated(LocationHelper.LocationResult result, int errorCode) {
                // A detached presenter or a null result ends here with no refresh, even when
                // refreshOnFail is set.
                if (isDetached() || result == null) {
                    return;
                }
                // The fields take the new values before validation, so rejected values still
                // replace the in-memory coordinates, though not the saved ones.
                longitude = result.longitude;
                latitude = result.latitude;
                // A reading is accepted only when neither coordinate equals -99999 and neither is
                // NaN.
                if (longitude != -99999 && latitude != -99999 && !Double.isNaN(longitude) && !Double.isNaN(latitude)) {
                    PreferenceUtils.put(AppConfig.getAppContext(), "key_req_location_longitude", longitude);
                    PreferenceUtils.put(AppConfig.getAppContext(), "key_req_location_latitude", latitude);
                    // The location is uploaded first and the list is refreshed from the completion
                    // callback, so the recommendation query runs after the server has the new
                    // position.
                    fetchRecommend(result.cityCode, result.districtCode, result.longitude, result.latitude, new Runnable() {
                        @Override
                        public void run() {
                            // Refreshes when the caller asked, or when an earlier refresh left
                            // more pages (loadMoreState still 1) and nothing is in flight; a
                            // refresh that got hasNext 0 set it to 0.
                            if (refreshOnFail || (loadMoreState == 1 && !requesting)) {
                                // The refresh is delayed by 1000 ms after the upload completes.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshRecommend();
                                    }
                                }, 1000);
                                // This flag is recorded only when a refresh is actually scheduled.
                                if (reportParams != null) {
                                    try {
                                        reportParams.put("reportLocation", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Without usable coordinates there is no upload; the refresh uses whatever the
                    // fields now hold.
                    if (refreshOnFail) {
                        refreshRecommend();
                        if (reportParams != null) {
                            try {
                                reportParams.put("longitude,latitude empty", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isInitFailed) {
                // The error flag is recorded whether or not a refresh is requested.
                if (refreshOnFail) {
                    refreshRecommend();
                }
                if (reportParams != null) {
                    try {
                        reportParams.put("readLocationError", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }

    /**
     * Uploads the location and then runs onFinish: at once when no user is logged in, otherwise
     * after the server call succeeds or fails; the district code is passed as the county argument.
     */
    private void fetchRecommend(String cityCode, String countyCode, float lng, float lat,
                               final Runnable onFinish) {
        if (!ServiceFacade.isLoggedIn()) {
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        com.zaltatro.fanxing.allinone.watch.msgcenter.net.UpdateLocationApi.updateLocation(null, cityCode, countyCode, lng, lat,
                new RequestCallbacks.ApiStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }

                    @Override
                    public void onFail(Integer failType, String reason) {
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }
                });
    }

    /**
     * Makes the next replaced first page build a fresh card entity and insert it again.
     */
    public void resetCard() {
        cardShown = false;
        personalMsg = null;
    }

    /**
     * Always reloads page 1 in replace mode with canSortCard false, so the card index is not
     * re-rolled here.
     */
    public void refreshRecommend() {
        requesting = true;
        loadMoreState = 1;
        loadRecommendPage(longitude, latitude, 1, true, false);
    }

    /**
     * With replace true the page replaces the list and gets the personal card; with replace false
     * it is appended without a card. canSortCard re-rolls the card index and persists the lag
     * flag.
     */
    private void loadRecommendPage(float longitude, float latitude, final int pageNum, final boolean replace,
                                   final boolean canSortCard) {
        RecommendApi.requestRecommendList(longitude, latitude, pageNum,
                new RequestCallbacks.ApiListCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleRecommend((RecommendList) entity);
                    }

                    @Override
                    public void onFail(Integer code, String message) {
                        // On failure the current list, or the empty state when nothing is loaded,
                        // is shown again.
                        refreshList(recommendList);
                        requesting = false;
                    }

                    @Override
                    public void onNetworkError() {
                        refreshList(recommendList);
                        requesting = false;
                    }

                    // The parameter shadows the field, so the field is reached as
                    // RecommendPresenter.this.recommendList.
                    public void handleRecommend(RecommendList recommendList) {
                        if (isDetached()) {
                            requesting = false;
                            return;
                        }
                        if (view != null) {
                            // hasNext 1 means more pages exist; 0 also resets loadMoreState below.
                            view.setHasMore(recommendList.hasNext == 1);
                        }
                        if (recommendList.hasNext == 0) {
                            loadMoreState = 0;
                        }
                        // An empty page leaves the stored list unchanged and only shows it again.
                        if (!CollectionUtils.isEmpty(recommendList.list)) {
                            if (!replace) {
                                RecommendPresenter.this.recommendList.addAll(recommendList.list);
                                // Only the new items go to the view, while the field keeps the
                                // full list for index lookups.
                                appendList(recommendList.list);
                            } else {
                                RecommendPresenter.this.recommendList.clear();
                                RecommendPresenter.this.recommendList.addAll(recommendList.list);
                                //第一页且未展示个人卡片时插入个人卡片
                                if (!cardShown && ServiceFacade.isLoggedIn()) {
                                    if (personalMsg == null) {
                                        personalMsg = new PersonalMsgEntity();
                                    }
                                    // Fills the card and starts the photo request; the photo
                                    // callback then calls notifyItemChanged, which finds the card
                                    // because the list is refreshed before that async response
                                    // arrives.
                                    showPersonalCard();
                                    if (personalCardLag && canSortCard) {
                                        personalCardIndex = new Random().nextInt(4) + 11;
                                    } else if (canSortCard) {
                                        personalCardLag = true;
                                        PreferenceUtils.put(DeviceInfo.getContext(), "key_personal_card_lag", true);
                                        personalCardIndex = new Random().nextInt(4) + 11;
                                    }
                                    // The index is clamped to the list size: for example index 12
                                    // with 8 items inserts at 8, the end; with 20 items the card
                                    // becomes row 12.
                                    int insertIndex = personalCardIndex;
                                    if (RecommendPresenter.this.recommendList.size() < insertIndex) {
                                        insertIndex = RecommendPresenter.this.recommendList.size();
                                    }
                                    RecommendPresenter.this.recommendList.add(insertIndex, personalMsg);
                                }
                                refreshList(RecommendPresenter.this.recommendList);
                            }
                        } else {
                            refreshList(RecommendPresenter.this.recommendList);
                        }
                        if (reportParams != null) {
                            // The event is sent only for an empty page, but reportParams is
                            // cleared either way, so each recordPermission report is used at most
                            // once.
                            if (CollectionUtils.isEmpty(recommendList.list)) {
                                // Quotes in the JSON text are escaped before it is passed as the
                                // event value.
                                String jsonStr = JsonParser.toJson((Object) reportParams).replace("\"", "\\\"");//转义符→ \"
                                Statistics.onEvent(AppConfig.getAppContext(), "yinyin_makefriends_recommend_show_result", jsonStr);
                            }
                            reportParams = null;
                        }
                        requesting = false;
                    }

                });
    }

    public boolean isListEmpty() {
        return recommendList == null || recommendList.isEmpty();
    }

    /**
     * Does nothing unless a user is logged in and the card entity exists; otherwise it fills the
     * card, requests photos and redraws the header and footer.
     */
    public void showPersonalCard() {
        if (!ServiceFacade.isLoggedIn() || personalMsg == null) {
            return;
        }
        fillPersonalInfo();
        loadPhotos();
        if (view != null) {
            view.refreshHeader();
            view.refreshFooter();
        }
    }

    /**
     * isComplete becomes true only when logo, nickname, sign and voice URL are non-empty and
     * height is above 0; later steps can only clear it.
     */
    private void fillPersonalInfo() {
        UserEntity user = ServiceFacade.getUserEntity();
        personalMsg.kugouId = user.getKugouId();
        personalMsg.userLogo = user.getUserLogo();
        personalMsg.sex = user.getSex();
        // getRoomId() is a long and roomId an int.
        personalMsg.roomId = (int) user.getRoomId();
        personalMsg.nickName = user.getNickName();
        if (user.getSocialInfo() != null) {
            personalMsg.sign = user.getSocialInfo().textSign;
            personalMsg.voiceUrl = user.getSocialInfo().voiceSignUrl;
            // The duration is scaled by 1000, so 5 becomes 5000.
            personalMsg.voiceDuration = user.getSocialInfo().voiceSignDuration * 1000;
        }
        personalMsg.height = user.getHeight();
        String birthday = user.getBirthdayStr();
        // Age does not affect isComplete here; setBirthday adds that condition.
        if (TextUtils.isEmpty(birthday)) {
            personalMsg.age = 0;
        } else {
            personalMsg.age = parseAge(birthday);
        }
        if (TextUtils.isEmpty(personalMsg.userLogo) || TextUtils.isEmpty(personalMsg.nickName)) {
            personalMsg.isComplete = false;
        } else if (TextUtils.isEmpty(personalMsg.sign) || TextUtils.isEmpty(personalMsg.voiceUrl)) {
            personalMsg.isComplete = false;
        } else {
            if (personalMsg.height <= 0) {
                personalMsg.isComplete = false;
            } else {
                personalMsg.isComplete = true;
            }
        }
        personalMsg.realLogoStatus = RealLogoHelper.getInstance().getAuthStatus();
    }

    /**
     * Recomputes the age and ANDs age != 0 into isComplete, so a valid birthday cannot restore a
     * card already marked incomplete.
     */
    public void setBirthday(String birthday) {
        if (personalMsg != null) {
            if (TextUtils.isEmpty(birthday)) {
                personalMsg.age = 0;
            } else {
                personalMsg.age = parseAge(birthday);
            }
            personalMsg.isComplete = personalMsg.age != 0 && personalMsg.isComplete;
            notifyItemChanged();
        }
    }

    /**
     * Uses only the text before the first '-' as the year and subtracts it from the current year,
     * ignoring month and day; a year later than the current one gives 0.
     */
    private int parseAge(String date) {
        String[] dateSplit = date.split("-");
        String yearStr = dateSplit[0];
        int year = 0;
        try {
            year = Integer.parseInt(yearStr);
        } catch (Exception ignored) {
        }
        Calendar cal = Calendar.getInstance();
        int yearCur = cal.get(Calendar.YEAR);
        int age = yearCur - year;
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * Requests the user's album and keeps at most three photo URLs on the card.
     */
    public void loadPhotos() {
        RecommendApi.requestPhotoAlbum(new RequestCallbacks.ApiAlbumCallback() {
            @Override
            public void onSuccess(BaseEntity obj) {
                handlePhotos((UserAlbumDetailEntity) obj);
            }

            public void handlePhotos(UserAlbumDetailEntity model) {
                super.onSuccess(model);

                List<String> photo = new ArrayList<>();
                int photoCount = 0;
                if (model.getPhotos() != null && !model.getPhotos().isEmpty()) {
                    // keep at most the first three photos
                    for (UserAlbumDetailEntity.PhotoBean bean : model.getPhotos()) {
                        photo.add(bean.getUrl());
                        if (++photoCount == 3) {
                            break;
                        }
                    }
                }
                if (personalMsg != null) {
                    personalMsg.photoList = photo;
                    // The card stays complete only with exactly three photos, so an album with 2
                    // photos clears isComplete.
                    personalMsg.isComplete = personalMsg.isComplete && photoCount == 3;
                }
                notifyItemChanged();
            }

            @Override
            public void onFail(Integer failType, String reason) {
                super.onFail(failType, reason);
                if (personalMsg != null) {
                    if (personalMsg.photoList == null || personalMsg.photoList.size() < 3) {
                        personalMsg.isComplete = false;
                        notifyItemChanged();
                    }
                }
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                // Network errors go through the same card handling as onFail, with code 0 and a
                // null reason.
                onFail(0, null);
            }
        });
    }

    /**
     * Certification false clears isComplete, and true cannot restore it.
     */
    public void setCertified(boolean flag) {
        if (personalMsg != null) {
            certified = flag;
            personalMsg.certification = certified ? 1 : 0;
            personalMsg.realLogoStatus = RealLogoHelper.getInstance().getAuthStatus();
            personalMsg.isComplete = personalMsg.isComplete && certified;
            notifyItemChanged();
        }
    }

    /**
     * Looks up the card's current row in recommendList and asks the view to redraw only that row.
     */
    public void notifyItemChanged() {
        if (personalMsg != null) {
            int index = recommendList.indexOf(personalMsg);
            if (view != null) {
                view.notifyItemChanged(index);
            }
        }
    }

    /**
     * Starts a fresh report, replacing any unsent one; the location callbacks then add their flags
     * to it.
     */
    public void recordPermission(boolean hasPermission, boolean isGPSEnabled) {
        try {
            reportParams = new JSONObject()
                    .put("hasPermission", hasPermission)
                    .put("isGPSEnable", isGPSEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

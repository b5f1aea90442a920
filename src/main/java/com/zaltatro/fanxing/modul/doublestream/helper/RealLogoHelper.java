/*
 * Keeps one process-wide verification record (status code, transaction id, expiry and the user's
 * logo URL) and saves it in preferences as a Base64-encoded Parcel. startAuth asks the server to
 * verify a transaction id. On success it stores the id, an expiry and status 3; on any failure it
 * stores an empty id, expiry 0 and status 99. updateUserLogo sends the stored id, or a fixed id
 * string when there is no id or the logo changed, and stores the numeric status the server
 * returns. Both flows post an event that carries the caller's tag.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.UserLogoHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadPool;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RealLogoHelper {
    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RealLogoHelper instance;

    private final RealLogoConfig config;

    /**
     * If the loaded config has no logo, the current user's logo is filled in. This happens in
     * memory only and is kept only when the next save runs.
     */
    private RealLogoHelper(){
        config = loadConfig();
        if (TextUtils.isEmpty(config.mUserLogo)){
            config.mUserLogo = fetchUserLogo();
        }
    }

    public static RealLogoHelper getInstance(){
        if (instance == null){
            synchronized (RealLogoHelper.class){
                if (instance == null){
                    instance = new RealLogoHelper();
                }
            }
        }

        return instance;
    }
    /**
     * Returns the decoded config, or a new one with status 0 when nothing is stored or decoding
     * throws.
     */
    private RealLogoConfig loadConfig(){
        String configString = (String) PreferenceUtils.get(AppConfig.getContext(), "real_logo_config", "");
        if (!TextUtils.isEmpty(configString)){
            //configuration is stored
            byte[] data = Base64.decode(configString, Base64.DEFAULT);
            Parcel parcel = Parcel.obtain();
            try{
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                // readParcelable expects the class-name header that writeParcelable in saveConfig
                // writes, so the two calls must stay paired.
                return parcel.readParcelable(RealLogoConfig.class.getClassLoader());
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                parcel.recycle();
            }

        }
        //create a new configuration
        return new RealLogoConfig();
    }
    /**
     * Serialization runs on a pool thread, so callers return before the write. The live config
     * object is written, so any change made before the task runs is included.
     */
    private void saveConfig(){
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Parcel parcel = Parcel.obtain();
                try{
                    parcel.writeParcelable(config, 0);
                    byte[] data = parcel.marshall();
                    String configString = Base64.encodeToString(data, Base64.DEFAULT);
                    PreferenceUtils.put(AppConfig.getContext(), "real_logo_config", configString);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    parcel.recycle();
                }

            }
        });

    }
    //获取过期时间
    public long getExpire(){
        return config.mExpire;
    }
    //获取认证状态
    public int getAuthStatus(){
        // Status 3 is reported as 99 once the expiry has passed or the id is empty; the stored
        // value does not change.
        if (config.mAuthStatus == 3 && !isAuthValid()){
            // 已经过期
            return 99;
        }
        return config.mAuthStatus;
    }
    //判断认证是否有效且未过期
    public boolean isAuthValid(){
        // Expiry is wall-clock milliseconds, so changing the device clock changes the result.
        return (System.currentTimeMillis() < getExpire() && !TextUtils.isEmpty(getTransactionId()));
    }
    //获取交易Id
    private String getTransactionId(){
        return config.mTransactionId;
    }

    /**
     * Only the status changes; the id and expiry stay, so isAuthValid can still return true.
     */
    public void resetAuth(){
        setAuthStatus(99);
    }
    //设置认证状态
    private void setAuthStatus(int authStatus){
        config.mAuthStatus = authStatus;
        saveConfig();
    }
    //保存认证结果
    private void saveAuthResult(String transactionId, long expire, int authStatus){
        config.mTransactionId = transactionId;
        config.mExpire = expire;
        config.mAuthStatus = authStatus;
        // The logo is recorded with the result, so updateUserLogo can later tell whether the user
        // has changed it.
        config.mUserLogo = fetchUserLogo();
        saveConfig();

    }
    //获取头像
    private String fetchUserLogo(){
        UserEntity user = CommonDeviceInfo.getCurrentUser();
        if (user != null){
            return UserLogoHelper.getLogoUrl(user.getUserLogo());
        }
        return "";
    }
    //开始认证
    public void startAuth(final String tag, String transactionId){
        RealLogoAuthRequest request = new RealLogoAuthRequest(AppConfig.getContext());
        request.request(transactionId, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body, bad JSON or a response without transactionId falls through to
                // onFail, which clears the stored result.
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.has("transactionId")){
                            //auth success
                            String transactionId = json.getString("transactionId");
                            // expire is in seconds and defaults to 300 when missing. The stored
                            // expiry is then now + 300,000 ms.
                            long expire = json.optLong("expire", 300);
                            saveAuthResult(transactionId, System.currentTimeMillis() + expire * 1000, 3);
                            EventBusHolder.getBus().post(new RealLogoAuthEvent(tag, ""));
                            return ;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //认证失败
                onFail(0, "");
            }

            @Override
            public void onNetworkError() {
                onFail(0, "");
            }

            @Override
            public void onFail(Integer fail, String message) {
                // Wipes the id and expiry, sets status 99, and posts the server message (empty for
                // local failures).
                saveAuthResult("", 0, 99);
                EventBusHolder.getBus().post(new RealLogoAuthEvent(tag, message));
            }
        });
    }
    //更新用户的头像
    public void updateUserLogo(String tag){
        String transactionId = getTransactionId();
        // A missing id, or a logo that changed since the last result, sends the fixed id instead
        // of the stored one.
        if (TextUtils.isEmpty(transactionId) || !fetchUserLogo().equals(config.mUserLogo)){
            requestLogoUpdate(tag, "99999999999");
        }else{
            requestLogoUpdate(tag, transactionId);
        }
    }
    private void requestLogoUpdate(final String tag, String transactionId){
        RealLogoUpdateRequest request = new RealLogoUpdateRequest(AppConfig.getContext());
        request.request(transactionId, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)){
                    try{
                        // The body must be a plain integer and is stored as the status unchanged;
                        // anything else goes to onFail with code 0.
                        int authStatus = Integer.parseInt(response);
                        setAuthStatus(authStatus);
                        EventBusHolder.getBus().post(new RealLogoUpdateEvent(tag, ""));
                        return ;
                    }catch (NumberFormatException e){}

                }
                onFail(0, "");
            }

            @Override
            public void onNetworkError() {
                onFail(0, "");
            }

            @Override
            public void onFail(Integer fail, String message) {
                // Only a positive server code forces status 99. Local failures pass 0 and keep the
                // current status, but the event is posted in every case.
                if (fail != null && fail > 0){
                    //请求失败
                    setAuthStatus(99);
                }
                EventBusHolder.getBus().post(new RealLogoUpdateEvent(tag, message));
            }
        });
    }
    /**
     * The field order in writeToParcel must match the Parcel constructor: int, string, long,
     * string.
     */
    private static class RealLogoConfig implements Parcelable{

        int mAuthStatus = 0;//认证的状态
        String mTransactionId;//交易id
        long mExpire;//过期时间
        String mUserLogo;//头像
        protected RealLogoConfig(Parcel in) {
            mAuthStatus = in.readInt();
            mTransactionId = in.readString();
            mExpire = in.readLong();
            mUserLogo = in.readString();
        }

        public RealLogoConfig(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mAuthStatus);
            dest.writeString(mTransactionId);
            dest.writeLong(mExpire);
            dest.writeString(mUserLogo);

        }

        /**
         * readParcelable in loadConfig finds this CREATOR by reflection to rebuild the config.
         */
        public static final Parcelable.Creator<RealLogoConfig> CREATOR = new Parcelable.Creator<RealLogoConfig>() {
            public RealLogoConfig createFromParcel(Parcel in) {
                return new RealLogoConfig(in);
            }

            public RealLogoConfig[] newArray(int size) {
                return new RealLogoConfig[size];
            }
        };
    }
    //更新用户头像事件
    public static class RealLogoUpdateEvent{
        /**
         * tag comes back unchanged from the caller, so subscribers can match the event to their
         * request; message is empty on success.
         */
        public final String tag;
        public final String message;

        public RealLogoUpdateEvent(String tag, String message){
            this.tag = tag;
            this.message = message;
        }
    }
    ///开始认证事件
    public static class RealLogoAuthEvent{
        public final String tag;
        public final String message;

        public RealLogoAuthEvent(String tag, String message){
            this.tag = tag;
            this.message = message;
        }
    }
}

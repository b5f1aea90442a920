/*
 * Fetches a page of a general topic collection, with an optional area code, and forwards the raw
 * result to the caller's ApiCallback through BaseProtocol.request.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListProtocol extends BaseProtocol {

	public TopicListProtocol(Context context) {
		super(context);
        // This is set once here, so every request made by this instance runs without the loading
        // dialog unless the setting is changed later.
        setShowDialog(false);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return HttpConfigKeys.GENERAL_TOPIC_LIST;
	}
	
    public void requestGeneralTopicList(boolean absoluteMode, int collectionId,String gaodeCode, int page, int pagesize, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("collectionId", collectionId);
            json.put("page", page);
            json.put("pageSize", pagesize);
            // A null or empty area code leaves the key out of the body.
            if(!TextUtils.isEmpty(gaodeCode))
            {
                json.put("gaodeCode", gaodeCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // absoluteMode is inverted before being passed as the first argument to request. The Java
        // parameter pagesize is sent under the key pageSize.
        request(!absoluteMode, "http://pre.api.example/show7/json/v2/cdn/index/live/getGeneralTopicList", json, callback);
    }

}

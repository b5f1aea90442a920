/*
 * Describes the request for one topic's detail list. The constructor stores the topic id and the
 * optional area code and turns off the loading dialog. fillParams writes those values into the
 * request body, and the config-key and URL overrides name the endpoint.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.core.protocol.common.SimpleRequestProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailProtocol extends SimpleRequestProtocol {

	private int topicId;
	private String gaodeCode;

	public TopicDetailProtocol(Context context, int topicId,String gaodeCode) {
		super(context);
		this.topicId = topicId;
		this.gaodeCode = gaodeCode;
        setShowDialog(false);
	}
	
	@Override
	public void fillParams(JSONObject param) throws JSONException {
	    param.put("topicId", topicId);
	    // The area code is added only when it is non-empty; topicId is always sent, including when
	    // it is 0.
	    if(!TextUtils.isEmpty(gaodeCode))
        {
            param.put("gaodeCode", gaodeCode);
        }	}

	@Override
	protected FxConfigKey getConfigKey() {
		return HttpConfigKeys.DETAIL_TOPIC_LIST;
	}

	@Override
	public String getUrl() {
		return "http://pre.api.example/show7/json/v2/cdn/index/live/getDetailTopicList";
	}
}

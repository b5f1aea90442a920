/*
 * Declares fixed configuration keys, each built with FxConfigKey.of, so HttpConfig returns the
 * service host plus the given path for them. The first and the last three name API endpoints (api.
 * prefix). The other three name H5 pages (show.h5. prefix).
 */
package com.zaltatro.fanxing.allinone.common.network.http;

public class HttpConfigKeys {
    public static final FxConfigKey SHOW_CERTIFICATION = FxConfigKey.of("api.fx.user.show_certification", "/platform/user/certification/showCertification");
    public static final FxConfigKey SIGN_CONTRACT_URL = FxConfigKey.of("show.h5.sign_contract_url", "/m/staticPub/rmobile/signUp/views/index.html/signup/index");
    public static final FxConfigKey STAR_PROGRAM_LIST_URL = FxConfigKey.of("show.h5.star_program_list_url", "/m/staticPub/rmobile/starProgram/index.html");
    public static final FxConfigKey CUSTOMER_SERVICE_URL = FxConfigKey.of("show.h5.customer_service_url", "/m/staticPub/rmobile/customerService/index.html");
    public static final FxConfigKey REGISTER_RECOMMEND = FxConfigKey.of("api.fx.home.register_recommend", "/mfx-home/cdn/register/recommend");
    public static final FxConfigKey GENERAL_TOPIC_LIST = FxConfigKey.of("api.fx.topic.general_list", "/mfx-topic/cdn/topic/generalList");
    public static final FxConfigKey DETAIL_TOPIC_LIST = FxConfigKey.of("api.fx.topic.detail_list", "/mfx-topic/cdn/topic/detailList");
}

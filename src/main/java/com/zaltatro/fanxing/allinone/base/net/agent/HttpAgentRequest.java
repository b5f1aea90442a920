package com.zaltatro.fanxing.allinone.base.net.agent;

public class HttpAgentRequest {
}

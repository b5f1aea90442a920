/*
 * Tips-style message entity that serializes the BaseMsgEntity fields plus one logo string.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsMsgEntity extends BaseMsgEntity
{
  protected int fxMsgType;
  protected int leftIcon;
  protected int priority;
  protected String tipsContent = "";
  protected String tipsLogo = "";
  protected String tipsTitle = "";

  public TipsMsgEntity(String text, int type, int chatType, int followOnEach, String requestId)
  {
    super(text, type, chatType, followOnEach, requestId);
  }

  /**
   * Besides the base extras, only tipsLogo is written. A JSONException is printed, and whatever
   * was put before it is still returned.
   */
  public String toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      putBaseExtras(json);
      putTipsExtras(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json.toString();
  }

  private void putTipsExtras(JSONObject json)
    throws JSONException
  {
    json.put("tipsLogo", this.tipsLogo);
  }

  @Override
  public int getFxMsgType()
  {
    return this.fxMsgType;
  }

  @Override
  public int getLeftIcon()
  {
    return this.leftIcon;
  }

  public void setTipsLogo(String logo)
  {
    this.tipsLogo = logo;
  }

  /**
   * Returns the priority field as the message type, not an inherited type value.
   */
  @Override
  public int getMsgType()
  {
    return this.priority;
  }
}

package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tips message. Beyond the base extras, only tipsLogo is written to the JSON.
 */
public class TipsMsgEntity extends BaseMsgEntity
{
  protected int fxMsgType;
  protected int leftIcon;
  protected int priority;
  protected String tipsContent = "";
  protected String tipsLogo = "";
  protected String tipsTitle = "";

  public TipsMsgEntity(String paramString1, int paramInt1, int paramInt2, int paramInt3, String paramString2)
  {
    super(paramString1, paramInt1, paramInt2, paramInt3, paramString2);
  }

  /**
   * A JSONException is only logged. The partly filled object is still serialized, so the result is
   * never null.
   */
  public String toJson()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      putBaseExtras(localJSONObject);
      putTipsExtras(localJSONObject);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONObject.toString();
  }

  private void putTipsExtras(JSONObject paramJSONObject)
    throws JSONException
  {
    paramJSONObject.put("tipsLogo", this.tipsLogo);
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

  public void setTipsLogo(String paramString)
  {
    this.tipsLogo = paramString;
  }

  @Override
  public int getMsgType()
  {
    return this.priority;
  }
}

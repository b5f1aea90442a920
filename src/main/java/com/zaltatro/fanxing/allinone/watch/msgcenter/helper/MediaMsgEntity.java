package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaMsgEntity extends BaseMsgEntity
{
  protected int duration = 0;
  protected int height = 0;
  protected String mediaBaseUrl = "";
  protected String mediaFilePath = "";
  protected String mediaName = "";
  /**
   * Defaults to 1 and has no setter in this class. It is written out as isRead.
   */
  protected int readState = 1;
  protected String thumbnailBaseUrl = "";
  protected String thumbnailFilePath = "";
  protected String thumbnailUrl = "";
  protected int width = 0;

  public MediaMsgEntity(String paramString1, int paramInt1, int paramInt2, int paramInt3, String paramString2)
  {
    super(paramString1, paramInt1, paramInt2, paramInt3, paramString2);
  }

  /**
   * Picks the summary text by media type: 1 gives image and 2 gives video. Any other value, 4
   * included, keeps the voice text.
   */
  public static MediaMsgEntity create(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    String str = "[语音消息]";
    if (paramInt1 == 1)
      str = "[图片消息]";
    else if ((paramInt1 != 4) && (paramInt1 == 2))
      str = "[视频消息]";
    return new MediaMsgEntity(str, paramInt1, paramInt2, paramInt3, paramString);
  }

  public MediaMsgEntity setDuration(int paramInt)
  {
    this.duration = paramInt;
    return this;
  }

  public MediaMsgEntity setMediaName(String paramString)
  {
    this.mediaName = paramString;
    return this;
  }

  public MediaMsgEntity setMediaFilePath(String paramString)
  {
    this.mediaFilePath = paramString;
    return this;
  }

  public MediaMsgEntity setThumbnailFilePath(String paramString)
  {
    this.thumbnailFilePath = paramString;
    return this;
  }

  public MediaMsgEntity setThumbnailUrl(String paramString)
  {
    this.thumbnailUrl = paramString;
    return this;
  }

  public MediaMsgEntity setHeight(int paramInt)
  {
    this.height = paramInt;
    return this;
  }

  public MediaMsgEntity setWidth(int paramInt)
  {
    this.width = paramInt;
    return this;
  }

  public MediaMsgEntity setLocalThumbnailPath(String path)
  {
    return setThumbnailFilePath(path);
  }

  public MediaMsgEntity setCloudFileName(String name)
  {
    return setMediaName(name);
  }

  public MediaMsgEntity setThumbnail(String url)
  {
    return setThumbnailUrl(url);
  }

  public MediaMsgEntity setLocalFilePath(String path)
  {
    return setMediaFilePath(path);
  }

  public MediaMsgEntity setUploadUrl(String baseUrl, String cloudFileName)
  {
    this.mediaBaseUrl = baseUrl;
    return setMediaName(cloudFileName);
  }

  public String build()
  {
    return toJson();
  }

  public String getFileName()
  {
    return this.mediaName;
  }

  public String getThumbnail()
  {
    return this.thumbnailUrl;
  }

  public MediaMsgEntity setBaseUrls(String paramString1, String paramString2)
  {
    this.mediaBaseUrl = paramString1;
    this.thumbnailBaseUrl = paramString2;
    return this;
  }

  /**
   * Joins base and name with exactly one slash. Example: base "host/dir" or "host/dir/" with name
   * "x.jpg" both give "host/dir/x.jpg". An empty name gives "", and an empty base gives the name
   * alone.
   */
  private String getMediaUrl()
  {
    if (TextUtils.isEmpty(this.mediaName))
      return "";
    if (!TextUtils.isEmpty(this.mediaBaseUrl))
    {
      if (this.mediaBaseUrl.endsWith("/"))
        return this.mediaBaseUrl + this.mediaName;
      return this.mediaBaseUrl + '/' + this.mediaName;
    }
    return this.mediaName;
  }

  /**
   * A JSONException is logged, and the string holds whatever fields were written before it.
   */
  public String toJson()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      putBaseExtras(localJSONObject);
      putFields(localJSONObject);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONObject.toString();
  }

  private void putFields(JSONObject paramJSONObject)
    throws JSONException
  {
    paramJSONObject.put("isRead", this.readState);
    paramJSONObject.put("mediaUrl", getMediaUrl());
    paramJSONObject.put("mediaFilePath", this.mediaFilePath);
    paramJSONObject.put("thumbnailFilePath", this.thumbnailFilePath);
    paramJSONObject.put("thumbnail", this.thumbnailUrl);
    paramJSONObject.put("width", this.width);
    paramJSONObject.put("height", this.height);
    paramJSONObject.put("duration", this.duration);
    // msgExt is built from this whole entity, so every setter should run before toJson.
    paramJSONObject.put("msgExt", buildMsgExt(this.type, false));
  }

  /**
   * An IOException becomes an empty msgExt, so the rest of the JSON is still produced.
   */
  private String buildMsgExt(int paramInt, boolean paramBoolean)
  {
    try
    {
      String str = MsgExtUtils.buildMsgExt(this, paramInt, paramBoolean);
      return str;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return "";
    }
  }

  public int getWidth()
  {
    return this.width;
  }

  public int getHeight()
  {
    return this.height;
  }

  public String getThumbnailUrl()
  {
    return this.thumbnailUrl;
  }

  @Override
  public int getMsgType()
  {
    return this.msgType;
  }

  public String getMediaName()
  {
    return this.mediaName;
  }

  public int getDuration()
  {
    return this.duration;
  }
}

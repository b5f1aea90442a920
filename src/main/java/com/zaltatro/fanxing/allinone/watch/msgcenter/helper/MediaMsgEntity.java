/*
 * Builds the JSON body for a media chat message. create picks a placeholder text from the type,
 * and chained setters fill in file paths, URLs, size and duration. toJson, also reached through
 * build, writes the BaseMsgEntity fields first and then these. The media URL is assembled from
 * mediaBaseUrl and mediaName only at serialization, so these two can be set in either order.
 */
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
   * Written as isRead. It starts at 1, and no setter here changes it.
   */
  protected int readState = 1;
  protected String thumbnailBaseUrl = "";
  protected String thumbnailFilePath = "";
  protected String thumbnailUrl = "";
  protected int width = 0;

  public MediaMsgEntity(String text, int type, int chatType, int followOnEach, String requestId)
  {
    super(text, type, chatType, followOnEach, requestId);
  }

  public static MediaMsgEntity create(int type, int chatType, int followOnEach, String requestId)
  {
    // Type 1 gets the image placeholder and type 2 the video placeholder. Any other type, 4
    // included, keeps this voice placeholder.
    String text = "[语音消息]";
    if (type == 1)
      text = "[图片消息]";
    else if ((type != 4) && (type == 2))
      text = "[视频消息]";
    return new MediaMsgEntity(text, type, chatType, followOnEach, requestId);
  }

  public MediaMsgEntity setDuration(int value)
  {
    this.duration = value;
    return this;
  }

  public MediaMsgEntity setMediaName(String name)
  {
    this.mediaName = name;
    return this;
  }

  public MediaMsgEntity setMediaFilePath(String path)
  {
    this.mediaFilePath = path;
    return this;
  }

  public MediaMsgEntity setThumbnailFilePath(String path)
  {
    this.thumbnailFilePath = path;
    return this;
  }

  public MediaMsgEntity setThumbnailUrl(String url)
  {
    this.thumbnailUrl = url;
    return this;
  }

  public MediaMsgEntity setHeight(int value)
  {
    this.height = value;
    return this;
  }

  public MediaMsgEntity setWidth(int value)
  {
    this.width = value;
    return this;
  }

  /**
   * Alias of setThumbnailFilePath. The next three setters are likewise aliases that write the same
   * field as their targets.
   */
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

  /**
   * Sets the base URL and the media name together, and getMediaUrl joins them later.
   */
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

  public MediaMsgEntity setBaseUrls(String mediaBase, String thumbnailBase)
  {
    this.mediaBaseUrl = mediaBase;
    this.thumbnailBaseUrl = thumbnailBase;
    return this;
  }

  /**
   * Joins base and name with exactly one slash: base "cdn" or "cdn/" with name "a.mp4" both give
   * "cdn/a.mp4". An empty base returns the bare name, and an empty name returns "" whatever the
   * base.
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
   * A JSONException is printed, and fields put before it still appear in the returned string.
   */
  public String toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      putBaseExtras(json);
      putFields(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json.toString();
  }

  private void putFields(JSONObject json)
    throws JSONException
  {
    json.put("isRead", this.readState);
    json.put("mediaUrl", getMediaUrl());
    json.put("mediaFilePath", this.mediaFilePath);
    json.put("thumbnailFilePath", this.thumbnailFilePath);
    json.put("thumbnail", this.thumbnailUrl);
    json.put("width", this.width);
    json.put("height", this.height);
    json.put("duration", this.duration);
    // msgExt is built by MsgExtUtils from this entity and the type field, with compression off. An
    // IOException there yields an empty string instead of aborting toJson.
    json.put("msgExt", buildMsgExt(this.type, false));
  }

  private String buildMsgExt(int fxMsgType, boolean compressed)
  {
    try
    {
      return MsgExtUtils.buildMsgExt(this, fxMsgType, compressed);
    }
    catch (IOException e)
    {
      e.printStackTrace();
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

  /**
   * Returns the inherited msgType field, while buildMsgExt is given the separate type field.
   */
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

/*
 * Holds intimacy-level rules and limit tips as one root entity plus two SparseArray indexes built
 * from it. refreshRules restores the root from a preferences JSON string. When ServiceFacade is
 * available, it then replaces the root with the server response and writes that back. The getters
 * read only the indexes, so they find nothing until buildCaches has run.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.IntimacyLevelLimitTipsEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.IntimacyLevelRootEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.IntimacyLevelRuleEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.IntimacyLevelProtocol;

public class IntimacyLevelManager
{
  /**
   * Rules keyed by level, each entry taken from rootEntity.rules during buildCaches.
   */
  private SparseArray<IntimacyLevelRuleEntity> ruleMap = new SparseArray();
  /**
   * Limit tips keyed by their type, which getLimitTips matches against the translated message
   * type.
   */
  private SparseArray<IntimacyLevelLimitTipsEntity> limitTipsMap = new SparseArray();
  private IntimacyLevelRootEntity rootEntity = new IntimacyLevelRootEntity();

  /**
   * The holder class is initialised on the first call, so the single instance is created lazily
   * and only once under the JVM's class-initialisation guarantee.
   */
  public static IntimacyLevelManager getInstance()
  {
    return IntimacyLevelManagerHolder.INSTANCE;
  }

  // Loads the cached rules first, then refreshes them from the server.
  public void refreshRules()
  {
    try
    {
      // A parse exception is caught below and keeps the previous root. A null result is replaced
      // by an empty root on the next check.
      this.rootEntity = ((IntimacyLevelRootEntity)JsonParser.fromJson((String)PreferenceUtils.readValue(DeviceInfo.getAppContext(), "INTIMACY_LEVEL_RULE_KEY", ""), IntimacyLevelRootEntity.class));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (this.rootEntity == null)
      this.rootEntity = new IntimacyLevelRootEntity();
    buildCaches();
    if (!ServiceFacade.isAvailable())
      return;
    // The fail and network-error callbacks do nothing, so the restored cached rules stay in
    // effect.
    IntimacyLevelProtocol.request(new ApiListCallback()
    {
      @Override
      public void onSuccess(BaseEntity entity)
      {
        onRulesLoaded((IntimacyLevelRootEntity)entity);
      }

      public void onRulesLoaded(IntimacyLevelRootEntity root)
      {
        // The root is swapped before buildCaches reads it, then persisted so the next refreshRules
        // restores this response.
        IntimacyLevelManager.this.rootEntity = root;
        IntimacyLevelManager.this.buildCaches();
        PreferenceUtils.putValue(DeviceInfo.getAppContext(), "INTIMACY_LEVEL_RULE_KEY", JsonParser.toJson(root));
      }

      @Override
      public void onFail(Integer errorCode, String errorMsg)
      {
      }

      @Override
      public void onNetworkError()
      {
      }
    });
  }

  private void buildCaches()
  {
    IntimacyLevelRootEntity root = this.rootEntity;
    if (root == null)
      return;
    // Both indexes are cleared first, so levels or types missing from the new root stop resolving.
    // Null list entries are skipped, and a repeated level or type keeps the last entry put.
    this.ruleMap.clear();
    this.limitTipsMap.clear();
    for (IntimacyLevelRuleEntity rule : root.rules)
    {
      if (rule != null)
        this.ruleMap.put(rule.level, rule);
    }
    for (IntimacyLevelLimitTipsEntity tips : this.rootEntity.limitTips)
    {
      if (tips != null)
        this.limitTipsMap.put(tips.type, tips);
    }
  }

  public IntimacyLevelRuleEntity getRuleByLevel(int level)
  {
    if (this.rootEntity == null)
      return null;
    return (IntimacyLevelRuleEntity)this.ruleMap.get(level);
  }

  public IntimacyLevelLimitTipsEntity getLimitTips(int fxMsgType)
  {
    if (this.rootEntity == null)
      return null;
    // The type goes through IntimacyLevelRuleEntity.msgTypeTranslate before the lookup. The result
    // is null when no tip is stored for the translated key.
    return (IntimacyLevelLimitTipsEntity)this.limitTipsMap.get(IntimacyLevelRuleEntity.msgTypeTranslate(fxMsgType));
  }

  public boolean isMsgTypeAllowed(int fxMsgType)
  {
    // With no root or no privilege list, every type is allowed. Otherwise a type is allowed only
    // if its translated code is in friendPrivileges.
    if ((this.rootEntity == null) || (this.rootEntity.friendPrivileges == null))
      return true;
    return this.rootEntity.friendPrivileges.contains(Integer.valueOf(IntimacyLevelRuleEntity.msgTypeTranslate(fxMsgType)));
  }

  private static class IntimacyLevelManagerHolder
  {
    private static final IntimacyLevelManager INSTANCE = new IntimacyLevelManager();
  }
}

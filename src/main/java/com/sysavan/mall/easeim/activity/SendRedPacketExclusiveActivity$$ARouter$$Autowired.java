/*
 * Copies the four string extras of the launching Intent into the matching fields of
 * SendRedPacketExclusiveActivity, using the same keys. Any extra that is absent leaves its field
 * null.
 */
package com.sysavan.mall.easeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SendRedPacketExclusiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a SendRedPacketExclusiveActivity, which is how initLocalData
    // calls it; any other object throws ClassCastException.
    SendRedPacketExclusiveActivity substitute = (SendRedPacketExclusiveActivity)target;
    substitute.conversationId = substitute.getIntent().getStringExtra("conversationId");
    substitute.groupName = substitute.getIntent().getStringExtra("groupName");
    substitute.groupHeadImg = substitute.getIntent().getStringExtra("groupHeadImg");
    substitute.hxUserName = substitute.getIntent().getStringExtra("hxUserName");
  }
}

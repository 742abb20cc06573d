/*
 * Copies the launch intent's extras into the fields of a SendRedPacketGroupActivity when ARouter
 * injects it. The three strings are read as plain string extras, while peopleNumber keeps its
 * current value if its extra is absent.
 */
package com.sysavan.mall.easeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SendRedPacketGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SendRedPacketGroupActivity substitute = (SendRedPacketGroupActivity)target;
    substitute.conversationId = substitute.getIntent().getStringExtra("conversationId");
    substitute.groupName = substitute.getIntent().getStringExtra("groupName");
    substitute.groupHeadImg = substitute.getIntent().getStringExtra("groupHeadImg");
    // The field's own value is the fallback, so a missing extra leaves peopleNumber at 0 unless
    // something set it before injection.
    substitute.peopleNumber = substitute.getIntent().getIntExtra("peopleNumber", substitute.peopleNumber);
  }
}

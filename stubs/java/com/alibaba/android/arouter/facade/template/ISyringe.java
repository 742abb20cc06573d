// Stand-in for ARouter's ISyringe: what the generated <Class>$$ARouter$$Autowired classes implement.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}

// Stand-in for ARouter's SerializationService: only looked up (and unused) by the $$ARouter$$Autowired classes.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}

/*
 * Applies the personalization choice to the GDT SDK's global setting, or only logs when that SDK
 * class is absent at runtime.
 */
package com.elvatix.adunion.mads.personalize.channel;

import com.elvatix.adunion.mads.personalize.api.IPersonalizeApi;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class GDTPersonalize implements IPersonalizeApi {

    private final static String CLASS_NAME = "com.qq.e.comm.managers.setting.GlobalSetting";

    @Override
    public void setPersonalizeEnabled(boolean enabled) {
        if(ReflectionUtils.isClassNotExists(CLASS_NAME)){
            LogUtils.flog(String.format("can not find the class: %s", CLASS_NAME));
            return;
        }
        // The value is inverted relative to the flag: enabled passes 0 and disabled passes 1.
        GlobalSetting.setPersonalizedState(enabled? 0 : 1);
    }

}

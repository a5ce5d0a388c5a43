/*
 * Applies the personalization choice to the TouTiao SDK. It builds a fresh ad config whose data
 * field carries a one-entry JSON array and passes it to the SDK's update call, or only logs when
 * the SDK class is missing.
 */
package com.elvatix.adunion.mads.personalize.channel;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elvatix.adunion.mads.personalize.api.IPersonalizeApi;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouTiaoPersonalize implements IPersonalizeApi {

    private final static String CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdSdk";

    @Override
    public void setPersonalizeEnabled(boolean enabled) {
        if(ReflectionUtils.isClassNotExists(CLASS_NAME)){
            LogUtils.flog(String.format("can not find the class: %s", CLASS_NAME));
            return;
        }
        // Here enabled becomes 1 and disabled becomes 0, the reverse of the GDT mapping.
        updatePersonalData(enabled? 1 : 0);
    }

    /**
     *
     * @param data 1为开启，0为关闭
     */
    private void updatePersonalData(int data) {
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .data(getData(String.valueOf(data)))
                .build();
        TTAdSdk.updateAdConfig(ttAdConfig);
    }

    private String getData(String data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", data);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            // For data "1" this yields [{"name":"personal_ads_type","value":"1"}], with the value
            // as a string rather than a number. If building fails, the stack trace is printed and
            // the empty string below is returned instead.
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}

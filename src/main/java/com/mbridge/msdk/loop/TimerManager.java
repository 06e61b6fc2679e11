/*
 * Forwards queue additions to the single LoopTimer and starts it using the loop interval from the
 * app's campaign config, falling back to the default config when the app id has none. An interval
 * of zero or less leaves the timer unstarted.
 */
package com.mbridge.msdk.loop;

import com.mbridge.msdk.setting.CampaignConfig;
import com.mbridge.msdk.setting.ConfigManager2;
import com.mbridge.msdk.foundation.controller.SdkController;

public class TimerManager {
    private TimerManager(){}

    static final class InstanceHolder {
        static TimerManager instance = new TimerManager();
    }

    public static TimerManager getInstance(){
        return InstanceHolder.instance;
    }

    public void addRewardList(String unitId,String bidId){
        LoopTimer.InstanceHolder.instance.addReward(unitId,bidId);
    }

    public void addInterstitialList(String unitId,String bidId){
        LoopTimer.InstanceHolder.instance.addInterstitial(unitId,bidId);
    }

    public void start(){
        CampaignConfig campain = ConfigManager2.getInstance().getConfig(SdkController.getInstance().getAppId());
        if(campain == null ){
            campain =  ConfigManager2.getInstance().getDefaultConfig();
        }
        int timeOut = campain.getLoopInterval();
        if (timeOut > 0 ){
            // The config value is in seconds; for example 30 becomes 30000 ms.
            LoopTimer.InstanceHolder.instance.start(timeOut * 1000);
        }
    }
}

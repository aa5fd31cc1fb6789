/*
 * Decides whether a UI id should be shown for a trigger, and which one, from a server JSON config
 * and a per-day display count kept in a local file. parse fills whereMaps from the config's
 * pushlimit and picpush sections, keyed by the trigger names in where_ids. The three-argument
 * getUIID then finds the entry for a mission, filters its UI ids against the table passed to the
 * constructor, rolls the entry's rate and picks one id by position weight. isExceedLimit and
 * saveShowCount use curCount and maxLimit to cap displays per calendar day. Until parse has stored
 * a trigger, getUIID returns null for it.
 */
package com.mitanix.sdk.pu.core;

import android.content.Context;
import android.text.TextUtils;

import com.mitanix.sdk.pu.PUPlatform;
import com.mitanix.sdk.pu.tools.XlcwIOUtil;
import com.mitanix.sdk.pu.tools.XlcwTextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PUDataParser {
    
    private Context mContext;
    
    /**
     * Name of the local file that holds today's display count as "yyyy-MM-dd,count"; getCurCount
     * reads it and saveShowCount writes it.
     */
    private final String limit_filename = "pu_exceedlimit";
    
    /**
     * UI id to its config array. Index 2 is compared as the level and index 3 as the pay point id,
     * so an array shorter than four elements makes the getUIID methods throw.
     */
    private Map<String, String[]> uiidMaps;
    
    /**
     * 每天最多显示次数
     */
    private int maxLimit = 0;
    
    /**
     * 当前显示次数
     */
    private int curCount = 0;
    
    /**
     * Trigger name to numeric id string. Its keys are also the only picpush sections parse reads,
     * and so the only possible keys of whereMaps.
     */
    private Map<String, String> where_ids = new HashMap<String, String>();

    /**
     * Filled by parse with one list per trigger found in picpush, holding only entries that had
     * missionid, paypoint and rate. A trigger present with no valid entry still maps to an empty
     * list.
     */
    private Map<String, List<PuEntity>> whereMaps = new HashMap<String, List<PuEntity>>();	//别名对象集合
    
    /**
     * Selection weight by candidate position: the first candidate gets 100, the second 60, and so
     * on. The length also caps the candidate count, since getUIID returns null when more than five
     * candidates remain.
     */
    private final int[] weight = new int[]{100, 60, 40, 20, 10};
    
    /**
     * One picpush entry: its mission id, the UI ids listed under paypoint as decimal strings, and
     * rate kept as text until getUIID parses it as a double.
     */
    class PuEntity {
        String missionid;
        List<String> ui_ids;
        String rate;
    }
    
    public PUDataParser(Context context, Map<String, String[]> idMaps) {
        this.mContext = context;
        this.uiidMaps = idMaps;
        // Today's count is loaded before anything else so isExceedLimit gives the right answer
        // straight after construction.
        curCount = getCurCount();
        
        where_ids.put("successpush", "1");								//(进副本)成功触发
        where_ids.put("failpush", "2");									//(进副本)失败触发
        where_ids.put("enterpush", "3");								//进入副本触发
        where_ids.put("shoppush", "4");									//购买商品触发
        where_ids.put("endnesspush", "5");								//疲劳值触发
        where_ids.put("returnpush", "6");								//登陆返回
        where_ids.put("bounty1push", "7");                              //通天塔一
        where_ids.put("bounty2push", "8");                              //通天塔二
        where_ids.put("bounty3push", "14");                              //通天塔三
        where_ids.put("pvppush", "19");
        where_ids.put("pvpagainst_successpush", "21");					//PVP胜利
        where_ids.put("pvpagainst_failpush", "22");						//PVP失败
        where_ids.put("rolepush", "26");								//资质符触发
        where_ids.put("bosspush", "28");								//世界Boss
        where_ids.put("leisupush", "29");							//擂台
        where_ids.put("luandoupush", "30");							//乱斗
        where_ids.put("compitivepush", "31");					//竞技
        where_ids.put("lotterypush", "32");						//抽卡
    }
    
    public void parse(String parseData) {
        try {
            // A config wrapped as a one-element array is unwrapped by dropping its first and last
            // characters. An empty string throws here, and the second catch logs it.
            if(parseData.charAt(0)=='['){
                parseData = parseData.substring(1, parseData.length()-1);
            }
            // Lowercasing the whole text lowercases keys and values alike, so the lookups below
            // use lowercase names and the stored mission ids are lowercase.
            JSONObject contentObj = new JSONObject(XlcwTextUtil.toLowerCase(parseData));
            // getString throws when pushlimit is absent, which ends parsing before picpush is
            // read. A non-numeric value throws NumberFormatException, which the second catch
            // handles.
            String smaxLimit = contentObj.getString("pushlimit");
            if (!TextUtils.isEmpty(smaxLimit)) {
                maxLimit = Integer.valueOf(smaxLimit);
            }
            
            JSONObject jobj = contentObj.getJSONObject("picpush");
            // The whole loop sits inside one try, so a failure in any section stops the remaining
            // ones; HashMap order decides which sections were already stored.
            for (String where : where_ids.keySet()) {
                where = XlcwTextUtil.toLowerCase(where);
                if (!jobj.has(where)) {
                    continue;
                }
                
                JSONArray list = jobj.getJSONArray(where);
                List<PuEntity> puEntities = new ArrayList<PUDataParser.PuEntity>();
                for (int j = 0; j < list.length(); j++) {
                    // An element that is not an object throws ClassCastException, aborting every
                    // remaining section.
                    JSONObject attriObj = (JSONObject)list.get(j);
                    if (!attriObj.has("missionid")
                            || !attriObj.has("paypoint")
                            || !attriObj.has("rate")) {
                        continue;
                    }
                    
                    PuEntity puEntity = new PuEntity();
                    List<String> ui_ids = new ArrayList<String>();
                    puEntity.missionid = attriObj.getString("missionid");
                    
                    JSONArray jarr = attriObj.getJSONArray("paypoint");
                    for (int k = 0; k < jarr.length(); k++) {
                        // Pay point values must be integers. Each is stored as its decimal string
                        // so it can match the UI-id keys of uiidMaps.
                        ui_ids.add(jarr.getInt(k)+"");
                    }
                    puEntity.ui_ids = ui_ids;
                    puEntity.rate = attriObj.getString("rate");
                    
                    puEntities.add(puEntity);
                }
                
                // Replaces any list from an earlier parse for this trigger; triggers absent from
                // the new config keep their old lists.
                whereMaps.put(where, puEntities);
            }
        } catch (JSONException e) {
            // Both catches only log, so after a failure maxLimit and whereMaps keep whatever was
            // set before it.
            e.printStackTrace();
            PUPlatform.getInstance().LogE("parse error1:"+e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            PUPlatform.getInstance().LogE("parse error2:"+e.getMessage());
        }
        
    }
    
    /************************************************************
     * 获取指定条件下的可显示商品
     * @param where
     * @return
     ************************************************************/
    public String getIDByWhere(String where) {
        // Returns "" for null or empty input and null for a name not in where_ids. For example,
        // "ShopPush" lowercases to "shoppush" and yields "4".
        String result = "";
        if (!TextUtils.isEmpty(where)) {
            where = XlcwTextUtil.toLowerCase(where);
            result = where_ids.get(where);
        }
        return result;
    }
    
    /************************************************************
     * 判断今天是否可以显示
     * @return
     ************************************************************/
    public boolean isExceedLimit() {
        // True once curCount reaches maxLimit: with a limit of 3, counts 0 to 2 allow a display
        // and 3 does not. While maxLimit is 0, as before a successful parse, it is true for any
        // count of zero or more. It reads the cached curCount, which only the constructor and
        // saveShowCount refresh.
        return curCount > maxLimit-1;
    }
    
    /************************************************************
     * 记录显示的次数
     ************************************************************/
    public void saveShowCount() {
        // Rereads the file instead of incrementing curCount, so the first save on a new day writes
        // 1 rather than continuing the old day's count.
        curCount = getCurCount()+1;
        // The pattern and locale must match getCurCount's, or the saved date never equals the one
        // compared there and the count restarts at 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); 
        String date = formatter.format(new Date());
        String save_data = date+","+curCount;
        XlcwIOUtil.save2Local(mContext, limit_filename, save_data);
    }
    
    /************************************************************
     * 获取当前显示次数（读取文件）
     * @return
     ************************************************************/
    private int getCurCount() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); 
        String date = formatter.format(new Date());
        int c = 0;
        
        String local_data = XlcwIOUtil.getLocalData(mContext, limit_filename);
        if(!TextUtils.isEmpty(local_data)) {
            // Only the part before the comma is compared; a count saved on another day is ignored
            // and 0 is returned.
            if(date.equals(local_data.split(",")[0])) {
                c = Integer.valueOf(local_data.split(",")[1]);
            }
        }
        
        PUPlatform.getInstance().LogI("count-->"+c);
        
        return c;
    }
    
    /************************************************************
     * 默认uiid
     * @param payPointID
     * @return
     ************************************************************/
    public String getUIID(String payPointID) {
        // Returns the first UI id, in HashMap order, whose pay point equals payPointID and whose
        // level is "0", or null when none does. Which match wins when several exist is not
        // defined.
        String result = null;
        for(String uiid : uiidMaps.keySet()) {
            String ppid = uiidMaps.get(uiid)[3];
            String level = uiidMaps.get(uiid)[2];
            if(ppid.equals(payPointID) && "0".equals(level)) {
                result = uiid;
                break;
            }
        }
        return result;
    }
    
    /************************************************************
     * 用where（位置）、level（等级）、unPayPoints（付费点）来获取UI
     * @param where
     * @param level
     * @param unPayPoints
     * @return
     ************************************************************/
    public String getUIID(String where, String level, String unPayPoints) {
        String Result = null;
        // Level "0" never yields a UI id. Any other level is passed to getEntityByMissionid as the
        // mission id, so it must be lowercase to match the ids parse stored.
        if(!"0".equals(level)) {
            where = XlcwTextUtil.toLowerCase(where);
            if(whereMaps.containsKey(where)) {
                // unPayPoints must be non-null; it is a comma-separated list of pay point ids
                // compared as exact strings.
                List<String> unPayPoint_ = Arrays.asList(unPayPoints.split(","));
                List<String> hadBuyUIIDs = new ArrayList<String>();
                
                PuEntity puEntity = getEntityByMissionid(where, level);
                if(puEntity!=null) {
                    
                    for(int i=0; i<puEntity.ui_ids.size(); i++) {
                        String uiidItem = puEntity.ui_ids.get(i);
                        String payPointId = null;
                        if(uiidMaps.containsKey(uiidItem)) {
                            payPointId = uiidMaps.get(uiidItem)[3];
                        }
                        // A UI id is kept when its pay point is not in unPayPoints or is "". An id
                        // missing from uiidMaps has a null pay point, which the list never
                        // contains, so it is kept too. Example: ids 11, 12 and 13 with pay points
                        // p1, p2 and "", and unPayPoints "p1", leave 12 and 13.
                        boolean contions = unPayPoint_.contains(payPointId);
                        if( !contions || "".equals(payPointId)) {
                            hadBuyUIIDs.add(uiidItem);
                        }
                    }
                    
                    //根据权重随机选一个
                    if(hadBuyUIIDs.size()>0 && hadBuyUIIDs.size() <= weight.length) {
                        // Reached only with one to five candidates; with none or more than five,
                        // the result stays null without rolling the rate. A rate that is not a
                        // number throws NumberFormatException out of this method.
                        double rate = Double.valueOf(puEntity.rate);
                        if(isRate(rate)) {
                            Result = getUIIDByWeight(hadBuyUIIDs);
                        }
                    }
                }
            }
        }
        return Result;
    }
    
    /**
     * Picks a candidate with probability proportional to the weight of its position. rand runs
     * from 0 to total-1, and the first i whose running sum exceeds rand wins. The check against
     * weight[i-1] always holds by then, because reaching i means rand is at least the previous
     * running sum. Example: two candidates give a total of 160, so rand 0 to 99 picks the first
     * (62.5%) and 100 to 159 the second.
     */
    private String getUIIDByWeight(List<String> hadBuyUIIDs) {
        String ui_id = null;
        int total = 0;
        for (int i = 0; i < hadBuyUIIDs.size(); i++) {
            total+=weight[i];
        }
        int rand = this.randomIndex(total);
        
        int tem = 0;
        for (int i = 0; i < hadBuyUIIDs.size(); i++) {
            tem += weight[i];
            int tem_last = i>0?weight[i-1]:0;
            if(rand>=tem_last&&rand<tem) {
                ui_id = hadBuyUIIDs.get(i);
                break;
            }
        }
        return ui_id;
    }
    
    /************************************************************
     * 处理弹出概率
     * @param rateD
     * @return
     ************************************************************/
    private boolean isRate(double rateD) {
        // Rates at or below 0 never pass and rates at or above 1 always pass. In between, a draw
        // of 0 to 99 passes when it is below rate*100, so 0.3 passes for draws 0 to 29, which is
        // 30 in 100.
        boolean result = false;
        
        if(rateD<=0) {
            result = false;
        } else if(rateD>=1) {
            result = true;
        } else {
            int rand = randomIndex(100);
            if(rand >=0 && rand < rateD*100) {
                result = true;
            }
        }
        
        return result;
    }
    
    /************************************************************
     * 根据最大参数随机一个（0,max)
     * @param maxValue
     * @return
     ************************************************************/
    private int randomIndex(int maxValue) {
        // Math.random is in [0,1), so the cast gives 0 to maxValue-1 for a positive maxValue, and
        // 0 for maxValue 0.
        return (int) (Math.random()*maxValue); 
    }
    
    /**
     * Indexes the trigger's entries by mission id, with a later duplicate replacing an earlier
     * one. An exact match wins. Otherwise "0" gives null, and any other id falls back to the entry
     * whose mission id is "all", or null if there is none. where must already be a key of
     * whereMaps, since a missing list throws in the loop.
     */
    private PuEntity getEntityByMissionid(String where, String missionid) {
        List<PuEntity> padatas = whereMaps.get(where);
        Map<String, PuEntity> temp = new HashMap<String, PUDataParser.PuEntity>();
        for (PuEntity ped : padatas) {
            temp.put(ped.missionid, ped);
        }
        PuEntity puEntity = null;
        if(temp.containsKey(missionid)) {
            puEntity = temp.get(missionid);
        } else if("0".equals(missionid)) {
            puEntity = null;
        } else {
            puEntity = temp.get("all");
        }
        return puEntity;
    }
}

package com.rennevex.appsdk.util;

public class GetParams {
     public static String getParams(String slotid, String tAppid, String tSlotId ,long eTime,
     							long sTime, String reqId) {
    	 	AjaxParams params = new AjaxParams();
    	 	params.put("slotid", slotid);
     		params.put("tSlotId", tSlotId);
     		params.put("tAppid",tAppid);
     		params.put("reqId",reqId);
     		String urlparams = params.toString();
     		return urlparams;
     	}

     public static String getParams(String slotid, String wlst, String tAppid, String tSlotId ,long eTime,
        									long sTime,String reqId, String isOver) {
        	 	AjaxParams params = new AjaxParams();
        	 	params.put("slotId", slotid);
        	 	params.put("stats", wlst);
         		params.put("tSlotId", tSlotId);
         		params.put("tAppid",tAppid);
         		params.put("eTime", String.valueOf(eTime));
         		params.put("sTime", String.valueOf(sTime));
         		params.put("reqId",reqId);
         		params.put("isOver", isOver);
         		String urlparams = params.toString();
         		return urlparams;
         	}

     public static String getParams(String slotid, String wlst, String tAppid, String tSlotId ,long eTime,
        									long sTime,String reqId, String isOver, String totalNum, String index) {
        	 	AjaxParams params = new AjaxParams();
        	 	params.put("slotId", slotid);
        	 	params.put("stats", wlst);
         		params.put("tSlotId", tSlotId);
         		params.put("tAppid",tAppid);
         		params.put("eTime", String.valueOf(eTime));
         		params.put("sTime", String.valueOf(sTime));
         		params.put("reqId",reqId);
         		params.put("isOver", isOver);
         		params.put("totalNum", totalNum);
         		params.put("index", index);
         		String urlparams = params.toString();
         		return urlparams;
         	}
  
}

/*
 * Builds request-parameter strings for slot events by filling an AjaxParams and returning its
 * toString(). The three overloads take overlapping arguments but put different sets of keys.
 */
package com.rennevex.appsdk.util;

public class GetParams {
     public static String getParams(String slotid, String tAppid, String tSlotId ,long eTime,
     							long sTime, String reqId) {
    	 	// Keys here are the lowercase slotid plus tSlotId, tAppid and reqId.
    	 	AjaxParams params = new AjaxParams();
    	 	params.put("slotid", slotid);
     		params.put("tSlotId", tSlotId);
     		params.put("tAppid",tAppid);
     		params.put("reqId",reqId);
     		return params.toString();
     	}

     public static String getParams(String slotid, String stats, String tAppid, String tSlotId ,long eTime,
        									long sTime,String reqId, String isOver) {
        	 	AjaxParams params = new AjaxParams();
        	 	params.put("slotId", slotid);
        	 	params.put("stats", stats);
         		params.put("tSlotId", tSlotId);
         		params.put("tAppid",tAppid);
         		// The long times are converted with String.valueOf, so 1500 becomes "1500"; the
         		// String arguments go in as given.
         		params.put("eTime", String.valueOf(eTime));
         		params.put("sTime", String.valueOf(sTime));
         		params.put("reqId",reqId);
         		params.put("isOver", isOver);
         		return params.toString();
         	}

     public static String getParams(String slotid, String stats, String tAppid, String tSlotId ,long eTime,
        									long sTime,String reqId, String isOver, String totalNum, String index) {
        	 	AjaxParams params = new AjaxParams();
        	 	params.put("slotId", slotid);
        	 	params.put("stats", stats);
         		params.put("tSlotId", tSlotId);
         		params.put("tAppid",tAppid);
         		params.put("eTime", String.valueOf(eTime));
         		params.put("sTime", String.valueOf(sTime));
         		params.put("reqId",reqId);
         		params.put("isOver", isOver);
         		// Same keys as the eight-argument overload, plus totalNum and index passed through
         		// as strings.
         		params.put("totalNum", totalNum);
         		params.put("index", index);
         		return params.toString();
         	}
  
}

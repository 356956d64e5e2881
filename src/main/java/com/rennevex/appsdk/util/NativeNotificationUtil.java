/*
 * Decides whether a native notification ad request may go ahead, from the settings in a
 * GetHeadVData.FilterInfo and from counters and timestamps kept in SharedPreferencesHelper.
 * checkFilter first resets the daily and hourly request and impression windows that have expired,
 * then runs the region, daily and hourly cap, brand, hour-of-day and 15-second spacing checks. On
 * a full pass it adds one to the daily and hourly request counters. Region and brand decisions use
 * a lookup cached for 168 hours. On a cache miss they start an asynchronous HTTP request whose
 * callback caches the reply and updates the static restIp or restBrand flag, so the reply affects
 * later calls, not the one that started it.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.EffectIPInfo;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class NativeNotificationUtil {
	/**
	 * One shared Gson instance parses the cached or fetched IP location JSON into EffectIPInfo.
	 */
	public static Gson gson = new Gson();
	/**
	 * These counter fields only mirror the last value a check read from preferences and are
	 * overwritten on the next read. The stored preference is the count that persists across calls
	 * and process restarts.
	 */
	public static long dauReqLimitNum = 0;
	public static long dauImpLimitNum = 0;//保持数量
	public static long dauReqLimitHoursNum = 0;
	public static long dauImpLimitHoursNum = 0;//保持数量
	/**
	 * 通知广告过滤条件
	 */
	public static boolean checkFilter(Context context, GetHeadVData.FilterInfo filterInfo) {
		// Starts as true and only the final else sets it false, so a Throwable thrown before that
		// point, for example from a null filterInfo, is swallowed and the request passes.
		boolean bol = true;
		try {

			// One timestamp feeds all four window ages, while each reset below stamps a fresh
			// System.currentTimeMillis().
			long currentTime = System.currentTimeMillis();
			//每天请求量清零
			long dailyReqHours = (currentTime - SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_dauReqLimit_time", 0)) / (1000 * 60 * 60);
			// Hours are floored by integer division, so the daily window resets once 24 full hours
			// have passed, when the caps below stop applying. A missing stamp reads as 0, which
			// makes dailyReqHours huge and forces a reset on first use.
			if (dailyReqHours >= 24) {
				// The new window starts at the moment of reset, not on a fixed calendar day. A
				// stamp 23h59m old gives 23 and keeps the count, and one 24h00m old gives 24 and
				// zeroes it.
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauReqLimit_time", System.currentTimeMillis());
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauReqLimit_num", 0);
			}
			//每天曝光量清零
			long dailyImpHours = (currentTime - SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_dauImpimit_time", 0)) / (1000 * 60 * 60);
			// Same 24-hour reset for the daily impression counter, which uses its own timestamp
			// key, so the two daily windows can drift apart.
			if (dailyImpHours >= 24) {
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauImpimit_time", System.currentTimeMillis());
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauImpLimit_num", 0);
			}

			//请求量清零 每小时
			long hourlyReqHours = (currentTime - SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_dauReqLimit_hours_time", 0)) / (1000 * 60 * 60);
			// The hourly window resets only once hourlyReqHours reaches 2, meaning at least two full hours
			// have passed. The hourly checks below treat hours <= 1 as still inside the window.
			if (hourlyReqHours > 1) {
				// For example, a stamp 90 minutes old gives 5,400,000 / 3,600,000 = 1 and keeps
				// the count, while 120 minutes gives 2 and resets it.
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauReqLimit_hours_time", System.currentTimeMillis());
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauReqLimit_hours_num", 0);
			}
			//曝光量清零 每小时
			long hourlyImpHours = (currentTime - SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_dauImpimit_hours_time", 0)) / (1000 * 60 * 60);
			if (hourlyImpHours > 1) {
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauImpimit_hours_time", System.currentTimeMillis());
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauImpLimit_hours_num", 0);
			}

			// 判断ip是否在允许的地域 城市数据有缓存时直接用黑白名单判断 不需要再次请求高德
			boolean restIP = checkRestIP(context,filterInfo.getMapKey(),filterInfo);
			// 判断设备每日请求量的限制
			boolean restDayRequest = checkRestDayRequest(context,filterInfo.getDauReqLimit());
			// 判断设备每日曝光量的限制
			boolean restDayImp = checkRestDayImp(context,filterInfo.getDauImpLimit());
			// 设备每小时请求量的限制
			boolean restRequestHours = checkRestRequestHours(context,filterInfo.getDauReqLimitAvgHours());
			// 设备每小时曝光量的限制
			boolean impLimitAvgHours = checkImpLimitAvgHours(context,filterInfo.getDauImpLimitAvgHours());
			// 判断设备品牌是否允许 品牌数据有缓存时直接用黑白名单判断
			boolean restBrand = checkRestBrandName(context,filterInfo);
			// 判断是否在启动时间内
			boolean availHours = checkAvailHours(filterInfo);
			// 两次请求间隔需超过15秒
			boolean allPassed = restIP&&restDayRequest&&restDayImp&&restRequestHours&&impLimitAvgHours&&restBrand&&availHours&&checkRequestHours(context);
			// allPassed already folds in every check, and the individual flags are logged so a
			// rejection can be traced to the check that failed.
			LogTag.d("NativeNotificationUtil", "checkRestDayImp-All-Bool--restIP---" + restIP + "---restDayRequest--" + restDayRequest + "--restDayImp--" + restDayImp+ "--restRequestHours--" + restRequestHours+ "--impLimitAvgHours--" + impLimitAvgHours + "--restBrandName--" + restBrand + "--availHours--" + availHours+ "--requestHours--" + allPassed);
			// Every check above has already run. checkRequestHours runs only when every other check
			// passed, so a rejected request does not refresh its 15-second stamp. Only a full pass
			// counts a request.
			if (restIP&&restDayRequest&&restDayImp&&restRequestHours&&impLimitAvgHours&&restBrand&&availHours&&allPassed) {
				// The stored count is re-read rather than trusting the static field, because the
				// reset steps above may have just zeroed the preference.
				dauReqLimitNum =SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_dauReqLimit_num",0);
				LogTag.d("NativeNotificationUtil", "checkRestDayImp-All---" + dauReqLimitNum);
				// The postfix-style += updates the field and passes the new value, so a stored 4
				// becomes 5 in both the field and the preference.
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauReqLimit_num",dauReqLimitNum += 1);

				dauReqLimitHoursNum =SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_dauReqLimit_hours_num",0);
				LogTag.d("NativeNotificationUtil", "checkRestDayImp-All--Hours-" + dauReqLimitHoursNum);
				// The hourly request counter is incremented the same way and is compared by
				// checkRestRequestHours on later calls.
				SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_dauReqLimit_hours_num",dauReqLimitHoursNum += 1);
			} else {
				// A rejected request changes no counter.
				bol=false;
			}

		} catch (Throwable e) {

		}
		return bol;
	}



	/**
	 * This holds the last IP decision across calls. Paths that set nothing, such as an empty city
	 * or an empty mapKey, keep the previous value.
	 */
	public static boolean restIp = true;
	/**
	 * ip判断
	 */
	private static boolean checkRestIP(Context applicationContext,String mapKey, final GetHeadVData.FilterInfo filterInfo) {

		// Stays false if anything throws before restIp is copied in, so a failure here rejects the
		// request.
		boolean bool = false;
		try {
			// The ';'-separated city lists are rebuilt on every call. Java's split drops trailing
			// empty pieces, so "A;B;" yields the two entries A and B.
			final List geoBlackList = new ArrayList();//地域黑名单
			final List geoWhiteList = new ArrayList();//地域白名单
			if (!TextUtils.isEmpty(filterInfo.getCityLimitBlackList())) {
				String[] city = filterInfo.getCityLimitBlackList().split(";");
				for (int i = 0; i < city.length; i++) {
					geoBlackList.add(city[i]);
				}
			}
			if (!TextUtils.isEmpty(filterInfo.getCityLimitWhiteList())) {
				String[] city = filterInfo.getCityLimitWhiteList().split(";");
				for (int j = 0; j < city.length; j++) {
					geoWhiteList.add(city[j]);
				}
			}
			long currentTime = System.currentTimeMillis();
			// Age of the cached lookup in whole hours. The cache is used while h < 168, so 167
			// hours reuses it and 168 triggers a new fetch.
			long h = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_native_city_time",0))/(1000*60*60);
			String value = SharedPreferencesHelper.getInstance(applicationContext).getPreferencesString("ld_native_city_value");
			if (!TextUtils.isEmpty(value)&&h<7*24) {
				// The cached value is the raw reply saved by the callback below and is parsed
				// again on each call.
				EffectIPInfo effectIPInfo = gson.fromJson(value, EffectIPInfo.class);
				LogTag.d("NativeNotificationUtil", "缓存数据" + effectIPInfo.getCity());
				// An empty city decides nothing, and restIp keeps its previous value.
				if (!TextUtils.isEmpty(effectIPInfo.getCity())){
				// With a blacklist present the default is allow. Any blacklist entry found as a
				// substring of the city denies, for example entry "Shen" inside "Shenzhen".
				if (geoBlackList != null && !geoBlackList.isEmpty()) {
					restIp = true;
					try {
						for (int i = 0; i < geoBlackList.size(); i++) {
							if (effectIPInfo.getCity().indexOf((String) geoBlackList.get(i)) >= 0) {
								LogTag.d("NativeNotificationUtil", "在黑名单1");
								restIp = false;
							}
							// The whitelist is scanned once, after the last blacklist entry, so a
							// city on both lists ends up allowed.
							if (i == geoBlackList.size() - 1) {
								if (geoWhiteList != null && !geoWhiteList.isEmpty()) {
									for (int j = 0; j < geoWhiteList.size(); j++) {
										if (effectIPInfo.getCity().indexOf((String) geoWhiteList.get(j)) >= 0) {
											LogTag.d("NativeNotificationUtil", "在白名单1");
											restIp = true;
											break;
										}
									}
								}
							}
						}
					} catch (Throwable t) {

					}
				} else {


					// With only a whitelist the default flips to deny, and the city must contain
					// one of its entries.
					if (geoWhiteList != null && !geoWhiteList.isEmpty()) {
						restIp = false;
						try {
							for (int i = 0; i < geoWhiteList.size(); i++) {
								LogTag.d("NativeNotificationUtil", "白名单-geoWhiteList--" + geoWhiteList.get(i));
								if (effectIPInfo.getCity().indexOf((String) geoWhiteList.get(i)) >= 0) {
									LogTag.d("NativeNotificationUtil", "在白名单2");
									restIp = true;
									break;
								}
							}
						} catch (Throwable t) {

						}

					} else {
						LogTag.d("NativeNotificationUtil", "黑白名单空6");
						// No lists configured means every city is allowed.
						restIp = true;
					}

				}
			}
			} else {
				LogTag.d("NativeNotificationUtil", "在线加载");
				// The cached value is cleared and the time is stamped before the request. The
				// value stays empty until a non-empty reply is saved, so later calls also take
				// this branch.
				SharedPreferencesHelper.getInstance(applicationContext).savePreferencesString("ld_native_city_value","");
				SharedPreferencesHelper.getInstance(applicationContext).savePreferencesLong("ld_native_city_time",System.currentTimeMillis());

				//高德 IP 定位
				if (!TextUtils.isEmpty(mapKey)) {
					LogTag.d("NativeNotificationUtil", "getRestIP----");
					String url = "https://restapi.amap.com/v3/ip?output=json&key=" + mapKey;

					// The request runs asynchronously, so this call returns before onResponse can
					// change restIp.
					OkHttpUtils.get().url(url).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogTag.d("NativeNotificationUtil", "getRestIP  onError" + e.toString() + "  " + id);
						}

						@Override
						public void onResponse(String response, int id) {
							LogTag.d("NativeNotificationUtil", "getRestIP  onResponse" + response + "  " + id);
							try {
								if (!TextUtils.isEmpty(response)) {
									// The raw reply is cached together with a fresh timestamp,
									// which starts the 168-hour reuse period checked above.
									SharedPreferencesHelper.getInstance(applicationContext).savePreferencesString("ld_native_city_value",response);
									SharedPreferencesHelper.getInstance(applicationContext).savePreferencesLong("ld_native_city_time",System.currentTimeMillis());
									EffectIPInfo effectIPInfo = gson.fromJson(response, EffectIPInfo.class);
									if (!TextUtils.isEmpty(effectIPInfo.getCity())){
										// Applies the same blacklist-then-whitelist rules as the
										// cached branch, but to the freshly parsed reply.
										if (geoBlackList != null && !geoBlackList.isEmpty()) {
											restIp = true;
											try {
												for (int i = 0; i < geoBlackList.size(); i++) {
													if (effectIPInfo.getCity().indexOf((String) geoBlackList.get(i)) >= 0) {
														LogTag.d("NativeNotificationUtil", "在黑名单3");
														restIp = false;
													}
													if (i == geoBlackList.size() - 1) {
														if (geoWhiteList != null && !geoWhiteList.isEmpty()) {
															for (int j = 0; j < geoWhiteList.size(); j++) {
																if (effectIPInfo.getCity().indexOf((String) geoWhiteList.get(j)) >= 0) {
																	LogTag.d("NativeNotificationUtil", "在白名单3");
																	restIp = true;
																	break;
																}
															}
														}
													}
												}
											} catch (Throwable t) {

											}
										} else {


											if (geoWhiteList != null && !geoWhiteList.isEmpty()) {
												restIp = false;
												try {
													for (int i = 0; i < geoWhiteList.size(); i++) {
														LogTag.d("NativeNotificationUtil", "白名单4-geoWhiteList--" + geoWhiteList.get(i));
														if (effectIPInfo.getCity().indexOf((String) geoWhiteList.get(i)) >= 0) {
															LogTag.d("Notification-getRestIP", "在白名单4");
															restIp = true;
															break;
														}
													}
												} catch (Throwable t) {

												}

											} else {
												LogTag.d("NativeNotificationUtil", "黑白名单空7");
												restIp = true;
											}

										}
									}
								}
							} catch (Throwable t) {

							}

						}
					});
				}
			}
			LogTag.d("NativeNotificationUtil", "返回--" + restIp);
			// On the fetch path this is the value left by earlier calls or by an earlier callback.
			bool=restIp;
		} catch (Throwable e) {

		}
		return bool;
	}



	/**
	 * Enforces spacing between passing requests. The elapsed time is floored to whole seconds and
	 * must exceed 15, so 15,999 ms gives 15 and fails while 16,000 ms gives 16 and passes. A pass
	 * records the current time as the new reference.
	 */
	private static boolean checkRequestHours(Context applicationContext) {
		try {
			long currentTime = System.currentTimeMillis();
			long secondsSinceLast = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauReqLimit_request_time",0)) / 1000;
			if (secondsSinceLast>15){
				SharedPreferencesHelper.getInstance(applicationContext).savePreferencesLong("ld_dauReqLimit_request_time",System.currentTimeMillis());
				return true;
			}
		} catch (Throwable t) {

		}
		// Reached when too little time has passed or when reading preferences threw, and both
		// cases reject.
		return false;
	}


	/**
	 * Caps impressions within the current hourly window. It only reads the stored count, and the
	 * reset is done by checkFilter.
	 */
	private static boolean checkImpLimitAvgHours(Context applicationContext, long impLimitAvgHours) {
		try {
			long currentTime = System.currentTimeMillis();
			long hours = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauImpimit_hours_time",0)) / (1000 * 60 * 60);
			LogTag.d("NativeNotificationUtil", "checkRestDayImp-dauReqLimitNum--设备每小时曝光-" + impLimitAvgHours);
			// A limit of 0 or less disables the cap. The count is only compared while the hourly
			// window is open, with hours <= 1, which matches the reset rule in checkFilter.
			if (impLimitAvgHours > 0 && hours <= 1) {
				dauImpLimitHoursNum = SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauImpLimit_hours_num",0);
				LogTag.d("NativeNotificationUtil", "checkRestDayImp-dauImpLimitNum--设备每小时曝光-" + dauImpLimitHoursNum);
				// The count reaching the limit rejects, so a limit of 3 with 3 stored impressions
				// returns false while 2 returns true.
				if (dauImpLimitHoursNum >= impLimitAvgHours) {
					return false;
				}
			}

		} catch (Throwable t) {

		}
		// A limit of 0 or less, an expired window, or a Throwable all let the request through.
		return true;
	}


	/**
	 * 设备每日曝光量的限制
	 */
	private static boolean checkRestDayImp(Context applicationContext, long dauImpLimit) {
		try {
			long currentTime = System.currentTimeMillis();
			long hours = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauImpimit_time",0)) / (1000 * 60 * 60);
			LogTag.d("NativeNotificationUtil", "checkRestDayImp---设备每日曝光-" + dauImpLimit);
			// hours < 24 matches the >= 24 reset in checkFilter, so the count is only compared
			// inside the current daily window. A limit of 0 or less disables the cap.
			if (dauImpLimit > 0 && hours < 24) {
				dauImpLimitNum = SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauImpLimit_num",0);
				LogTag.d("NativeNotificationUtil", "checkRestDayImp-dauImpLimitNum--设备每日曝光-" + dauImpLimitNum);
				if (dauImpLimitNum >= dauImpLimit) {
					return false;
				}
			}
		} catch (Throwable t) {

		}
		return true;
	}



	/**
	 * 设备每日请求量的限制
	 */
	private static boolean checkRestDayRequest(Context applicationContext, long dauReqLimit) {
		try {
			long currentTime = System.currentTimeMillis();
			long hours = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauReqLimit_time",0)) / (1000 * 60 * 60);
			LogTag.d("NativeNotificationUtil", "checkRestDayRequest-设备每日请求-" + dauReqLimit);
			// Same rule as the daily impression cap, applied to the request counter that
			// checkFilter increments on each full pass.
			if (dauReqLimit > 0 && hours < 24) {
				dauReqLimitNum =SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauReqLimit_num",0);
				LogTag.d("NativeNotificationUtil", "checkRestDayRequest-dauReqLimitNum--设备每日请求-" + dauReqLimitNum);
				// For example, a limit of 100 with 100 stored requests rejects, and with 99 it
				// passes.
				if (dauReqLimitNum >= dauReqLimit) {
					return false;
				}
			}
		} catch (Throwable t) {

		}
		return true;
	}

	/**
	 * 设备请求小时平均值限制
	 */
	private static boolean checkRestRequestHours(Context applicationContext, long requestHoursAvg) {
		try {
			long currentTime = System.currentTimeMillis();
			// Age of the hourly request window, floored to whole hours.
			long hours = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauReqLimit_hours_time",0)) / (1000 * 60 * 60);
			LogTag.d("NativeNotificationUtil", "checkRestDayRequest-设备每小时请求-" + requestHoursAvg);
			// hours <= 1 mirrors the hourly reset condition in checkFilter.
			if (requestHoursAvg > 0 && hours <= 1) {
				dauReqLimitHoursNum =SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_dauReqLimit_hours_num",0);
				LogTag.d("NativeNotificationUtil", "checkRestDayRequest-dauReqLimitNum--设备每小时请求-" + dauReqLimitHoursNum);
				// Rejects once the hourly count has reached the configured per-hour limit.
				if (dauReqLimitHoursNum >= requestHoursAvg) {
					return false;
				}
			}
		} catch (Throwable t) {

		}
		return true;
	}



	/**
	 * Allows a request only during configured hours of the day. The setting is a ';'-separated
	 * list of hour numbers, and an empty setting allows every hour.
	 */
	private static boolean checkAvailHours(GetHeadVData.FilterInfo filterInfo) {
		boolean bol = true;
		try {
			List availHours = new ArrayList();//启动时间段
			if (!TextUtils.isEmpty(filterInfo.getAvailHours())) {
				String[] hours = filterInfo.getAvailHours().split(";");
				for (int i = 0; i < hours.length; i++) {
					availHours.add(hours[i]);
				}
				Calendar cal = Calendar.getInstance();
				// HOUR_OF_DAY is 0 to 23 with no leading zero, so at 9:30 the string is "9". An
				// entry written "09" would not match it.
				String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				LogTag.d("NativeNotificationUtil", "是否在启动时间内--hour--" + hour);
				// Each non-matching entry sets false and a match sets true and stops, so with
				// "8;9;10" at 9:15 the result is true, and at 11:00 it is false.
				for (int i = 0; i < availHours.size(); i++) {
					if (hour.equals(availHours.get(i))) {
						bol = true;
						break;
					} else {
						bol = false;
					}
				}
			}

		} catch (Throwable t) {
			// A failure while reading the setting or the clock rejects the request.
			bol = false;
		}
		return bol;
	}

	/**
	 * Holds the last brand decision across calls, like restIp, and is also written from the
	 * network callback.
	 */
	public static boolean restBrand = true;
	/**
	 * Decides whether the device brand is allowed, using text fetched for Build.BRAND and cached
	 * for 168 hours. The blacklist and whitelist are matched as substrings of that raw text.
	 */
	private static boolean checkRestBrandName(Context applicationContext, GetHeadVData.FilterInfo filterInfo) {
		boolean bool = false;
		try {
			final List modelLimitBlack = new ArrayList();//品牌ID黑名单
			final List modelLimitWhite = new ArrayList();//品牌ID白名单
			if (!TextUtils.isEmpty(filterInfo.getModelLimitBlack())) {
				String[] brandModel = filterInfo.getModelLimitBlack().split(";");
				for (int i = 0; i < brandModel.length; i++) {
					modelLimitBlack.add(brandModel[i]);
				}
			}
			if (!TextUtils.isEmpty(filterInfo.getModelLimitWhite())) {
				String[] brandModelWhite = filterInfo.getModelLimitWhite().split(";");
				for (int i = 0; i < brandModelWhite.length; i++) {
					modelLimitWhite.add(brandModelWhite[i]);
				}
			}

			long currentTime = System.currentTimeMillis();
			// Same 168-hour cache age rule as the IP lookup, kept under separate keys.
			long h = (currentTime - SharedPreferencesHelper.getInstance(applicationContext).getPreferencesLong("ld_native_model_time",0))/(1000*60*60);
			String value = SharedPreferencesHelper.getInstance(applicationContext).getPreferencesString("ld_native_model_value");
			if (!TextUtils.isEmpty(value)&&h<7*24) {
				LogTag.d("NativeNotificationUtil", "品牌ID--缓存数据" + value);
				//黑名单不为空就以黑名单 为老大 在就返回false
				if (modelLimitBlack != null && !modelLimitBlack.isEmpty()) {
					restBrand = true;
					try {
						for (int i = 0; i < modelLimitBlack.size(); i++) {
							// The cached text is searched as-is, with no parsing, so an entry
							// matches wherever it appears in the stored reply.
							if (value.indexOf((String) modelLimitBlack.get(i)) >= 0) {
								LogTag.d("NativeNotificationUtil", "品牌ID--在黑名单1");
								restBrand = false;
							}
							if (i == modelLimitBlack.size() - 1) {
								//黑名单检查完后再看白名单 在白名单就返回true
								if (modelLimitWhite != null && !modelLimitWhite.isEmpty()) {
									for (int j = 0; j < modelLimitWhite.size(); j++) {
										if (value.indexOf((String) modelLimitWhite.get(j)) >= 0) {
											LogTag.d("NativeNotificationUtil", "品牌ID--在白名单1");
											restBrand = true;
											break;
										}
									}
								}
							}
						}
					} catch (Throwable t) {

					}
				} else {
					// A whitelist alone means deny unless the cached text contains one of its
					// entries.
					if (modelLimitWhite != null && !modelLimitWhite.isEmpty()) {
						restBrand = false;
						try {
							for (int i = 0; i < modelLimitWhite.size(); i++) {
								if (value.indexOf((String) modelLimitWhite.get(i)) >= 0) {
									LogTag.d("NativeNotificationUtil", "品牌ID--在白名单2");
									restBrand = true;
									break;
								}
							}
						} catch (Throwable t) {

						}

					} else {
						LogTag.d("NativeNotificationUtil", "品牌ID--黑白名单是空的6");
						restBrand = true;
					}

				}
			} else {
				LogTag.d("NativeNotificationUtil", "品牌ID--在线加载");
				// As with the IP cache, the value is cleared and the time stamped before fetching,
				// so an empty value keeps sending later calls down this branch.
				SharedPreferencesHelper.getInstance(applicationContext).savePreferencesString("ld_native_model_value","");
				SharedPreferencesHelper.getInstance(applicationContext).savePreferencesLong("ld_native_model_time",System.currentTimeMillis());

				// The device brand reported by Build.BRAND is appended to the configured base URL
				// as a path segment.
				String url = LDConstant.getBindId + Build.BRAND + "/code";
				LogTag.d("NativeNotificationUtil", "品牌ID--url--" + url);

				// Asynchronous, so restBrand changes only after this method has returned its
				// current value.
				OkHttpUtils.get().url(url).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogTag.d("NativeNotificationUtil", "品牌ID--getRestIP  onError" + e.toString() + "  " + id);
					}

					@Override
					public void onResponse(String response, int id) {
						LogTag.d("NativeNotificationUtil", "品牌ID--getRestIP  onResponse" + response + "  " + id);
						try {
							if (!TextUtils.isEmpty(response)) {
                                // The reply is cached first, so the list checks on later calls use
                                // the same text that is matched here.
                                SharedPreferencesHelper.getInstance(applicationContext).savePreferencesString("ld_native_model_value",response);
                                SharedPreferencesHelper.getInstance(applicationContext).savePreferencesLong("ld_native_model_time",System.currentTimeMillis());
								if (!TextUtils.isEmpty(response)) {
									// This repeats the cached-branch rules on the raw reply. It
									// has no inner try, so a failure here falls to the outer catch
									// and leaves restBrand as last set.
									if (modelLimitBlack != null && !modelLimitBlack.isEmpty()) {
										restBrand = true;
										for (int i = 0; i < modelLimitBlack.size(); i++) {

											if (response.indexOf((String) modelLimitBlack.get(i)) >= 0) {
												LogTag.d("NativeNotificationUtil", "品牌ID--在黑名单3");
												restBrand = false;
											}
											if (i == modelLimitBlack.size() - 1) {
												if (modelLimitWhite != null && !modelLimitWhite.isEmpty()) {
													for (int j = 0; j < modelLimitWhite.size(); j++) {

														if (response.indexOf((String) modelLimitWhite.get(j)) >= 0) {
															LogTag.d("NativeNotificationUtil", "品牌ID--在白名单3");
															restBrand = true;
															break;
														}
													}
												}
											}
										}
									} else {
										if (modelLimitWhite != null && !modelLimitWhite.isEmpty()) {
											restBrand = false;
											for (int i = 0; i < modelLimitWhite.size(); i++) {

												if (response.indexOf((String) modelLimitWhite.get(i)) >= 0) {
													LogTag.d("Notification-getRestIP", "品牌ID--在白名单4");
													restBrand = true;
													break;
												}
											}

										} else {
											LogTag.d("NativeNotificationUtil", "品牌ID--黑白名单是空的7");
											restBrand = true;
										}

									}
								}
							}
						} catch (Throwable t) {

						}

					}
				});

 			}
			LogTag.d("NativeNotificationUtil", "品牌ID--返回--" + restBrand);
			// Copied only when nothing above threw, otherwise bool stays false and the brand check
			// rejects.
			bool=restBrand;
		} catch (Throwable e) {

		}
		return bool;
	}




}

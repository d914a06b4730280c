/*
 * Holds shared static data and small helpers: a fixed 22-value double table, lists of field-name
 * strings, four name constants, a Wi-Fi check, an 11-digit mobile-number check, two lookup tables
 * of alarm entries, and a comma splitter. getAlarmMaps maps an integer code to an AlarmBean whose
 * name string is the key form used by getSuggitsMapsDel, so a code can be resolved to its
 * SuggitBean text in two lookups. Each call to either builder creates a new map and new beans, so
 * callers may change what they get. The static lists are built once, when the class loads.
 */
package com.lanrator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lanrator.model.AlarmBean;
import com.lanrator.model.SuggitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Contact {


	/**
	 * Twenty-two values at indexes 0 to 21. They climb from 0 to a peak of 1.6 at index 7, fall to
	 * -0.55 at index 17, then rise back to -0.01. The array is public and not final, so any caller
	 * can replace it or change an element for every other reader.
	 */
	public static double[] ble = new double[]{0, 0.2, 0.43, 0.66, 0.89, 1.12, 1.35, 1.6, 1.3, 1.05, 0.85, 0.65, 0.45, 0.25, 0.05, -0.15, -0.35, -0.55, -0.4, -0.25, -0.1, -0.01};

	/**
	 * Static initializers run in source order when the class loads, so each of the three lists is
	 * filled once. Each is a shared mutable ArrayList, and adding to one changes what every reader
	 * sees.
	 */
	public static List<String> listtales = getListtales();
	public static String Clientid = "";
	/**
	 * Calling getListmonitors or getListuploads again returns a new list rather than this shared
	 * instance, so changes to one do not reach the other.
	 */
	public static List<String> listmonitors = getListmonitors();
	public static List<String> listuploads = getListuploads();

	/**
	 * Builds a new list of seven field names in a fixed order. Because it is private, it runs only
	 * to fill listtales.
	 */
	private static List<String> getListtales() {
		List<String> list = new ArrayList<String>();

		list.add("name");

		list.add("starttime");

		list.add("endtime");

		list.add("start");

		list.add("continued");

		list.add("filename");

		list.add("monitor_id");


		return list;
	}


	/**
	 * Eleven field names in a fixed order. starttime, endtime, filename and monitor_id also appear
	 * in listtales.
	 */
	public static List<String> getListmonitors() {
		List<String> list = new ArrayList<String>();

		list.add("cardiovascular");

		list.add("mentality");

		list.add("starttime");
		list.add("filename_interim");
		list.add("filename_cg");
		list.add("endtime");

		list.add("end");
		list.add("heartdot");
		list.add("filename");
		list.add("user_id");
		list.add("monitor_id");


		return list;
	}

	/**
	 * Three field names. Because the method is public, each call yields a fresh list separate from
	 * listuploads.
	 */
	public static List<String> getListuploads() {
		List<String> list = new ArrayList<String>();

		list.add("path");
		list.add("starttime");
		list.add("status");

		return list;
	}


	/**
	 * Unlike the lists above, these four strings are final and cannot be reassigned.
	 */
	public final static String Monitor = "monitor";
	public final static String UPLOAD = "upload";
	public static final String USERINFO = "userinfo";
	public static final String ALARM = "alarm";


	/**
	 * 判断当前网络是否是wifi
	 */
	public static boolean isWifi(Context mContext) {
		// The connectivity system service is fetched and cast, so the context passed in must be
		// non-null.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and the null test below
		// turns that case into false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Only an active Wi-Fi connection yields true. Mobile data or any other connection type
		// yields false even while connected.
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * 验证手机格式是否正确
	 */
	public static boolean isMobileNO(String mobiles) {
		// Each alternative is 1, then a digit from 1 to 9, then any digit, so the whole pattern
		// means 11 digits with first digit 1 and second digit not 0. For example, 13812345678
		// passes, while 10812345678 and the 10-digit 1381234567 fail. The pattern is compiled
		// again on every call.
		Pattern p = Pattern.compile("^((11[0-9])|(12[0-9])|(13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		// matches() must cover the whole string. A null argument makes matcher throw
		// NullPointerException.
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 获取异常信息集合
	 */
	public static Map<Integer, AlarmBean> getAlarmMaps() {
		// Raw Map with Integer keys, built fresh with fresh beans on each call. Codes are sparse,
		// from 0 to 66 plus 371 and 372. The type text puts each name under one of five labels:
		// abnormal, alarm levels 1 to 3, and a catch-all.
		Map maps = new HashMap<Integer, AlarmBean>();


		// Looking up a code that is not put here, such as 4, returns null, so callers need a null
		// check before reading name or type.
		AlarmBean alarmBean1 = new AlarmBean();
		alarmBean1.name = "窦性心动过速";
		alarmBean1.type = "异常";
		maps.put(1, alarmBean1);


		AlarmBean alarmBeantype2 = new AlarmBean();
		alarmBeantype2.name = "窦性心动过缓";
		alarmBeantype2.type = "异常";
		maps.put(2, alarmBeantype2);

		AlarmBean alarmBeantype3 = new AlarmBean();
		alarmBeantype3.name = "窦性心律不齐";
		alarmBeantype3.type = "异常";
		maps.put(3, alarmBeantype3);


		AlarmBean alarmBeantype15 = new AlarmBean();
		alarmBeantype15.name = "室上性早搏";
		alarmBeantype15.type = "异常";
		maps.put(15, alarmBeantype15);


		AlarmBean alarmBeantype10 = new AlarmBean();
		alarmBeantype10.name = "房性早搏未下传";
		alarmBeantype10.type = "异常";
		maps.put(10, alarmBeantype10);


		AlarmBean alarmBeantype27 = new AlarmBean();
		alarmBeantype27.name = "室性早搏";
		alarmBeantype27.type = "异常";
		maps.put(27, alarmBeantype27);


		AlarmBean alarmBeantype64 = new AlarmBean();
		alarmBeantype64.name = "房室传导阻滞";
		alarmBeantype64.type = "异常";
		maps.put(64, alarmBeantype64);


		AlarmBean alarmBeantype65 = new AlarmBean();
		alarmBeantype65.name = "频发室上性早搏";
		alarmBeantype65.type = "1级报警";
		maps.put(65, alarmBeantype65);


		AlarmBean alarmBeantype19 = new AlarmBean();
		alarmBeantype19.name = "室上性早搏二联律";
		alarmBeantype19.type = "1级报警";
		maps.put(19, alarmBeantype19);


		AlarmBean alarmBeantype20 = new AlarmBean();
		alarmBeantype20.name = "室上性早搏三联律";
		alarmBeantype20.type = "1级报警";
		maps.put(20, alarmBeantype20);


		AlarmBean alarmBeantype24 = new AlarmBean();
		alarmBeantype24.name = "室上性心动过速";
		alarmBeantype24.type = "1级报警";
		maps.put(24, alarmBeantype24);

		AlarmBean alarmBeantype63 = new AlarmBean();
		alarmBeantype63.name = "窦房传导阻滞";
		alarmBeantype63.type = "1级报警";
		maps.put(63, alarmBeantype63);


		AlarmBean alarmBeantype22 = new AlarmBean();
		alarmBeantype22.name = "心房扑动";
		alarmBeantype22.type = "2级报警";
		maps.put(22, alarmBeantype22);

		AlarmBean alarmBeantype21 = new AlarmBean();
		alarmBeantype21.name = "心房颤动";
		alarmBeantype21.type = "2级报警";
		maps.put(21, alarmBeantype21);

		AlarmBean alarmBeantype66 = new AlarmBean();
		alarmBeantype66.name = "频发室性早搏";
		alarmBeantype66.type = "2级报警";
		maps.put(66, alarmBeantype66);

		AlarmBean alarmBeantype36 = new AlarmBean();
		alarmBeantype36.name = "室性早搏二联律";
		alarmBeantype36.type = "2级报警";
		maps.put(36, alarmBeantype36);

		AlarmBean alarmBeantype37 = new AlarmBean();
		alarmBeantype37.name = "室性早搏三联律";
		alarmBeantype37.type = "2级报警";
		maps.put(37, alarmBeantype37);

		AlarmBean alarmBeantype371 = new AlarmBean();
		alarmBeantype371.name = "室性早搏三二联律";
		alarmBeantype371.type = "2级报警";
		// Code 37 is 室性早搏三联律 (beside 36, as 20 beside 19); these two take the codes their
		// variables are named for, 371 and 372, as nothing else here gives theirs.
		maps.put(371, alarmBeantype371);

		AlarmBean alarmBeantype372 = new AlarmBean();
		alarmBeantype372.name = "室性早搏三三联律";
		alarmBeantype372.type = "2级报警";
		maps.put(372, alarmBeantype372);

		AlarmBean alarmBeantype6 = new AlarmBean();
		alarmBeantype6.name = "窦性停搏";
		alarmBeantype6.type = "3级报警";
		maps.put(6, alarmBeantype6);

		AlarmBean alarmBeantype38 = new AlarmBean();
		alarmBeantype38.name = "室性心动过速";
		alarmBeantype38.type = "3级报警";
		maps.put(38, alarmBeantype38);

		AlarmBean alarmBeantype42 = new AlarmBean();
		alarmBeantype42.name = "心室颤动";
		alarmBeantype42.type = "3级报警";
		maps.put(42, alarmBeantype42);


		// Codes 0 and 61 carry the catch-all label instead of an alarm level. Each put replaces
		// any earlier entry with the same key, so a repeated code would keep only the last bean.
		AlarmBean alarmBeantype0 = new AlarmBean();
		alarmBeantype0.name = "窦性心律";
		alarmBeantype0.type = "其他可能出现的";
		maps.put(0, alarmBeantype0);


		AlarmBean alarmBeantype61 = new AlarmBean();
		alarmBeantype61.name = "未分析的心律失常";
		alarmBeantype61.type = "其他可能出现的";
		maps.put(61, alarmBeantype61);


		return maps;
	}


	/**
	 * 注意：key为名称字符串
	 * 异常建议集合
	 */
	public static Map<String, SuggitBean> getSuggitsMapsDel() {
		// Keyed by the same name strings stored in AlarmBean.name. Not every alarm name has an
		// entry: 室性早搏三二联律, 室性早搏三三联律 and 未分析的心律失常 all return null from this map, so callers need a
		// null check.
		Map maps = new HashMap<String, SuggitBean>();


		// The int type here runs from 0 to 3 and matches the AlarmBean labels for names found in
		// both tables: 0 for the abnormal group, and 1 to 3 for alarm levels 1 to 3. The content
		// text is the same for every entry within a level.
		SuggitBean alarmBean6 = new SuggitBean();
		alarmBean6.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBean6.sugist = "1.如果是病理性窦性心动过速，应及早去医院详细检查，以便针对病因进行治疗。\n2.如果是生理性窦性心动过速，应改正不良生活方式，加强锻炼，保持良好心态。";
		alarmBean6.type = 0;
		alarmBean6.linc = "成人安静时心率超过100次/分钟称为窦性心动过速，分为生理性和病理性。生理因素所致的窦性心动过速常为一过性，持续时间较短，常见于剧烈运动之后或者兴奋、激动、吸烟、饮酒、熬夜、喝浓茶或咖啡后。病理性窦性心动过速主要是由心力衰竭、甲状腺功能亢进、急性心肌梗死、急性心肌炎、其他器质性心脏病、以及服用某些药物等原因所引起，并常伴有心悸、胸闷等不适感。";
		maps.put("窦性心动过速", alarmBean6);


		SuggitBean alarmBeantype2 = new SuggitBean();
		alarmBeantype2.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype2.sugist = "适当运动，合理饮食，保持心情舒畅。";
		alarmBeantype2.type = 0;
		alarmBeantype2.linc = "正常心律。";
		// This name gets type 0 here, while getAlarmMaps gives the same name the catch-all label
		// rather than the abnormal one.
		maps.put("窦性心律", alarmBeantype2);


		SuggitBean alarmBeantype3 = new SuggitBean();
		alarmBeantype3.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype3.sugist = "如无明显不适症状，建议继续观察。若持续显著的窦性心动过缓，建议去医院做全面检查。";
		alarmBeantype3.type = 0;
		alarmBeantype3.linc = "多数窦性心动过缓属于生理现象。";
		maps.put("窦性心动过缓", alarmBeantype3);

		SuggitBean alarmBeantype31 = new SuggitBean();
		alarmBeantype31.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype31.sugist = "如无明显不适症状，建议继续观察。";
		alarmBeantype31.type = 0;
		alarmBeantype31.linc = "非呼吸性窦性心律不齐的发生，与窦房结内起搏点不断激走及自律性强度高低不等有关。";
		maps.put("窦性心律不齐", alarmBeantype31);


		SuggitBean alarmBeantype32 = new SuggitBean();
		alarmBeantype32.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype32.sugist = "建议继续观察，养成良好的生活习惯，适当运动，合理饮食，保持心情舒畅。";
		alarmBeantype32.type = 0;
		alarmBeantype32.linc = "";
		maps.put("交界性早搏", alarmBeantype32);


		SuggitBean alarmBeantype5 = new SuggitBean();
		alarmBeantype5.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype5.sugist = "如无明显症状，建议继续观察。\n适当运动，合理饮食，保持心情舒畅。";
		alarmBeantype5.type = 0;
		alarmBeantype5.linc = "正常人偶见室上性早搏，多源性房性早搏见于风心病、冠心病、高血压病、心肌病、甲亢等。";
		maps.put("房性早搏未下传", alarmBeantype5);


		SuggitBean alarmBeantype15 = new SuggitBean();
		alarmBeantype15.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype15.sugist = "如无明显不适症状，建议继续观察。适当运动，合理饮食，保持心情舒畅。";
		alarmBeantype15.type = 0;
		alarmBeantype15.linc = "正常人偶见室上性早搏，多源性房性早搏见于风心病、冠心病、高血压病、心肌病、甲亢等。";
		maps.put("室上性早搏", alarmBeantype15);


		SuggitBean alarmBeantype27 = new SuggitBean();
		alarmBeantype27.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype27.sugist = "建议注意休息，合理饮食，控制情绪。";
		alarmBeantype27.type = 0;
		alarmBeantype27.linc = "室性早搏最常见的症状是心悸，胸部有“撞击感”。";
		maps.put("室性早搏", alarmBeantype27);


		SuggitBean alarmBeantype64 = new SuggitBean();
		alarmBeantype64.content = "（1）窦性心动过速\n（2）窦性心动过缓\n（3）窦性心律不齐\n（4）偶发性房早\n（5）偶发性室早\n（6）房室传导阻滞";
		alarmBeantype64.sugist = "如无明显不适症状，建议继续观察。";
		alarmBeantype64.type = 0;
		alarmBeantype64.linc = "一般无明显症状，偶尔可引起心悸、胸闷、疲乏、头昏等。";
		maps.put("房室传导阻滞", alarmBeantype64);


		SuggitBean alarmBeantype65 = new SuggitBean();
		alarmBeantype65.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype65.sugist = "注意饮食，少食辛辣油腻，多饮水，多吃蔬菜水果。避免饮浓茶，咖啡，注意作息规律,保持心情舒畅。";
		alarmBeantype65.type = 1;
		alarmBeantype65.linc = "可引起心悸、胸闷等明显不适症状。";
		maps.put("频发室上性早搏", alarmBeantype65);


		SuggitBean alarmBeantype19 = new SuggitBean();
		alarmBeantype19.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype19.sugist = "注意饮食，少食辛辣油腻，多饮水，多吃蔬菜水果。避免饮浓茶，咖啡，忌烟酒，注意作息规律,保持心情舒畅。";
		alarmBeantype19.type = 1;
		alarmBeantype19.linc = "可引起心悸、胸闷等明显不适症状。";
		maps.put("室上性早搏二联律", alarmBeantype19);


		SuggitBean alarmBeantype20 = new SuggitBean();
		alarmBeantype20.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype20.sugist = "注意饮食，少食辛辣油腻，多饮水，多吃蔬菜水果。避免饮浓茶，咖啡，忌烟酒，注意作息规律,保持心情舒畅。";
		alarmBeantype20.type = 1;
		alarmBeantype20.linc = "可引起心悸、胸闷等明显不适症状。";
		maps.put("室上性早搏三联律", alarmBeantype20);
		// Reassigning the variable to a new bean before setting its fields keeps the entry already
		// stored under 室上性早搏三联律 unchanged. Setting fields through the old reference would alter
		// that stored bean too.
		alarmBeantype20 = new SuggitBean();
		alarmBeantype20.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype20.sugist = "建议先要进行心彩超、24hHolter、甲状腺功能等进一步检查,明确有无其他器质性心脏病。\n注意饮食，少食辛辣油腻，多饮水，多吃蔬菜水果。避免饮浓茶，咖啡，注意作息规律,保持心情舒畅。";
		alarmBeantype20.type = 1;
		alarmBeantype20.linc = "于早搏提前收缩以及存在代偿间歇,可引起心悸、胸闷等明显不适症状。";
		maps.put("室上性早搏三二联律", alarmBeantype20);
		// Same reuse as above: a new bean again, so the 三二联律 entry keeps its own object even
		// though this one's field values are identical.
		alarmBeantype20 = new SuggitBean();
		alarmBeantype20.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype20.sugist = "建议先要进行心彩超、24hHolter、甲状腺功能等进一步检查,明确有无其他器质性心脏病。\n注意饮食，少食辛辣油腻，多饮水，多吃蔬菜水果。避免饮浓茶，咖啡，注意作息规律,保持心情舒畅。";
		alarmBeantype20.type = 1;
		alarmBeantype20.linc = "于早搏提前收缩以及存在代偿间歇,可引起心悸、胸闷等明显不适症状。";
		maps.put("室上性早搏三三联律", alarmBeantype20);


		SuggitBean alarmBeantype24 = new SuggitBean();
		alarmBeantype24.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype24.sugist = "偶发室上性心动过速，建议继续观察，注意休息，减少活动，饮食清淡。持续性房性心动过速，建议去医院做全面检查。";
		alarmBeantype24.type = 1;
		alarmBeantype24.linc = "偶发的短阵室上性心动过速见于健康人，持续性房性心动过速见于器质性心脏。";
		maps.put("室上性心动过速", alarmBeantype24);


		SuggitBean alarmBeantype63 = new SuggitBean();
		alarmBeantype63.content = "（1）频发性房早\n（2）房早二联律\n（3）房早三联律\n（4）房性心动过速\n（5）窦房传导阻滞";
		alarmBeantype63.sugist = "如无明显不适症状，建议继续观察。如症状较为明显，建议去医院全面检查，适当运动，合理饮食，保持心情舒畅。";
		alarmBeantype63.type = 1;
		alarmBeantype63.linc = "窦房传导阻滞可暂时出现，也可持续存在或反复发作。窦房阻滞患者常无症状，也可有轻度心悸、乏力感以及“漏跳”，心脏听诊可发现心律不齐、心动过缓、“漏跳”（长间歇）。";
		maps.put("窦房传导阻滞", alarmBeantype63);


		SuggitBean alarmBeantype22 = new SuggitBean();
		// The level-2 entries share this five-line content and the same sugist text. Only linc
		// differs, with one text for the two atrial entries and another for the three ventricular
		// ones.
		alarmBeantype22.content = "（1）频发性室早\n（2）室早二联律\n（3）室早三联律\n（4*）房扑\n（5*）房颤";
		alarmBeantype22.sugist = "建议去医院做全面检查，并根据医生建议选择合适的治疗方式。";
		alarmBeantype22.type = 2;
		alarmBeantype22.linc = "60岁以上的人有1%出现房颤，随着年龄增长发生率成倍增加。少数无明显症状，或仅有心悸、胸闷与心慌；个别严重者头晕、晕厥、心绞痛、急性心力衰竭，甚至急性肺水肿。";
		maps.put("心房扑动", alarmBeantype22);


		SuggitBean alarmBeantype21 = new SuggitBean();
		alarmBeantype21.content = "（1）频发性室早\n（2）室早二联律\n（3）室早三联律\n（4*）房扑\n（5*）房颤";
		alarmBeantype21.sugist = "建议去医院做全面检查，并根据医生建议选择合适的治疗方式。";
		alarmBeantype21.type = 2;
		alarmBeantype21.linc = "60岁以上的人有1%出现房颤，随着年龄增长发生率成倍增加。少数无明显症状，或仅有心悸、胸闷与心慌；个别严重者头晕、晕厥、心绞痛、急性心力衰竭，甚至急性肺水肿。";
		maps.put("心房颤动", alarmBeantype21);


		SuggitBean alarmBeantype66 = new SuggitBean();
		alarmBeantype66.content = "（1）频发性室早\n（2）室早二联律\n（3）室早三联律\n（4*）房扑\n（5*）房颤";
		alarmBeantype66.sugist = "建议去医院做全面检查，并根据医生建议选择合适的治疗方式。";
		alarmBeantype66.type = 2;
		alarmBeantype66.linc = "可引起心悸、昏厥或黑蒙等症状。";
		maps.put("频发室性早搏", alarmBeantype66);


		SuggitBean alarmBeantype36 = new SuggitBean();
		alarmBeantype36.content = "（1）频发性室早\n（2）室早二联律\n（3）室早三联律\n（4*）房扑\n（5*）房颤";
		alarmBeantype36.sugist = "建议去医院做全面检查，并根据医生建议选择合适的治疗方式。";
		alarmBeantype36.type = 2;
		alarmBeantype36.linc = "可引起心悸、昏厥或黑蒙等症状。";
		maps.put("室性早搏二联律", alarmBeantype36);


		SuggitBean alarmBeantype37 = new SuggitBean();
		alarmBeantype37.content = "（1）频发性室早\n（2）室早二联律\n（3）室早三联律\n（4*）房扑\n（5*）房颤";
		alarmBeantype37.sugist = "建议去医院做全面检查，并根据医生建议选择合适的治疗方式。";
		alarmBeantype37.type = 2;
		alarmBeantype37.linc = "可引起心悸、昏厥或黑蒙等症状。";
		maps.put("室性早搏三联律", alarmBeantype37);


		SuggitBean alarmBeantype6 = new SuggitBean();
		// The level-3 group uses its own three-line content list, and each of its three entries
		// has different sugist and linc text.
		alarmBeantype6.content = "（1）窦性停搏\n（2）室性心动过速\n（3*）室颤";
		alarmBeantype6.sugist = "停搏时间较短时一般无症状，建议继续观察；停搏时间较长，并发生昏厥现象时，建议去医院全面检查，可考虑安装人工心脏起搏器。";
		alarmBeantype6.type = 3;
		alarmBeantype6.linc = "青年人多由于强烈的迷走神经反射所致，常见于咽部受刺激、气管插管、应用洋地黄、硫酸奎尼丁等药物。有时炎症、缺血、损伤等因素，损伤了窦房结的自律细胞，造成窦性停搏。";
		maps.put("窦性停搏", alarmBeantype6);


		SuggitBean alarmBeantype38 = new SuggitBean();
		alarmBeantype38.content = "（1）窦性停搏\n（2）室性心动过速\n（3*）室颤";
		alarmBeantype38.sugist = "建议去医院做全面检查，并根据医生建议选择合适的治疗方式。";
		alarmBeantype38.type = 3;
		alarmBeantype38.linc = "发病突然，发作时病人突感心悸、心率加快、精神不安、恐惧、心前区不适，头或颈部发胀及跳动感。";
		maps.put("室性心动过速", alarmBeantype38);


		SuggitBean alarmBeantype42 = new SuggitBean();
		alarmBeantype42.content = "（1）窦性停搏\n（2）室性心动过速\n（3*）室颤";
		alarmBeantype42.sugist = "心室颤动要及时诊断和治疗，立即心脏 ，电击除颤，人工呼吸。";
		alarmBeantype42.type = 3;
		alarmBeantype42.linc = "面色苍白或青紫，脉搏消失，心音听不到，血压为零。意识丧失、抽搐。";
		maps.put("心室颤动", alarmBeantype42);


		// Lookups use exact strings, so renaming a key here without the same change to the name in
		// getAlarmMaps makes code-based lookups return null.
		return maps;
	}

	/**
	 * Splits a comma-separated string into pieces without trimming. Empty pieces before or between
	 * commas are kept, but an empty tail is dropped: "a,,b" gives [a, "", b] and "a,b," gives [a,
	 * b]. An empty input gives an empty list, and a null input throws on indexOf.
	 */
	public static List<String> getPhotos(String imgs) {
		List<String> listphotos = new ArrayList<>();

		int index = imgs.indexOf(",");

		while (index > -1) {

			// Each pass takes the text before the first comma, then drops that text and the comma,
			// so the loop ends once no comma remains.
			String imgurl = imgs.substring(0, index);

			listphotos.add(imgurl);
			// Every piece, and the remainder below, is logged at error level.
			Log.e("imgUrl==>", imgurl);

			imgs = imgs.substring(index + 1);

			index = imgs.indexOf(",");
		}
		Log.e("imgs==>", imgs);
		// The remainder is the text after the last comma, or the whole input when there is no
		// comma. It is skipped when empty, which is why a trailing comma adds no piece.
		if (!TextUtils.isEmpty(imgs)) {
			listphotos.add(imgs);

		}

		return listphotos;
	}


}

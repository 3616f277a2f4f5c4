/*
 * Spring MVC interceptor that sets UTF-8 on every request and response and, when enabled, counts
 * requests per minute and URI. A request that fails accessCheck gets a JSON error written back and
 * the chain stops. accessCheck runs a keyword scan of all parameter values, then an MD5 signature
 * check for listed URIs, then a session timeout check through BaseSessionManage unless the URI is
 * exempt. The static arrays and the counter map are shared by all instances and set through
 * setInterface. preHandle stores a start time that postHandle uses to log elapsed time.
 */
package com.teltator.common;

import com.google.common.collect.Maps;

import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * spring mvc 拦截器实现类
 */
@Repository
public class BaseLoggedInterceptor extends HandlerInterceptorAdapter {

	protected Logger log = Logger.getLogger(this.getClass());

	/** 检查签名的权限对象 */
	private static String [] CheckSignArr = null;
	/** 不检测权限的权限对象 */
	private static String [] NoCheckSessionArr = null;

	/** 访问次数同步对象 */
	private static String syncKey = "countData_interface_in";
	/** 当前接口访问时间 */
	private static String countData_now_key = null;
	/** 接口访问次数统计 */
	private static Map<String, Integer> countData_interface_in = null;

	/**
	 * An opeFlag of 0 or below starts a new minute with an empty map, 1 adds one to key, and any
	 * other value does nothing. Every change holds the syncKey lock, so increments and the map
	 * swap never interleave.
	 */
	private static void setCDII(int opeFlag, String key)
	{
		synchronized(syncKey)
		{
			if(opeFlag <= 0)
			{
				countData_now_key = key;
				countData_interface_in = Maps.newHashMap();
			}else if(opeFlag == 1)
			{
				Integer value = countData_interface_in.get(key);
				if(value == null)
				{
					value = 0;
				}
				countData_interface_in.put(key, value + 1);
			}
		}
	}

	/**
	 * 设置配置参数
	 * @param checkSignArr 检测签名URI配置
	 * @param noCheckSessionArr 不检测session的URI配置
	 * @param interfaceCount 是否统计接口访问次数
	 */
	protected static void setInterface(String [] checkSignArr, String [] noCheckSessionArr, boolean interfaceCount)
	{
		CheckSignArr = checkSignArr;
		NoCheckSessionArr = noCheckSessionArr;
		// Counting stays off unless interfaceCount is true, because preHandle tests this map for
		// null.
		if(interfaceCount)
		{
			countData_interface_in = Maps.newHashMap();
		}
	}

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		//设置request、response编码
		request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html;charset=UTF-8");

		//统计次数
		if(countData_interface_in != null)
		{
			//当前URI
			String uri = request.getServletPath();
			//当前时间
			String nowTimeKey = DateUtil.getSystemTime("yyyy/MM/dd HH:mm");
			//如果当前时间发生变化,记录前一分钟数据（锁内再判断，只记录一次）
			if(!nowTimeKey.equals(countData_now_key))
			{
				synchronized(syncKey)
				{
					// The second check inside the lock lets only the first request of a new minute
					// pass the old map to OtherUtil.countUpdate and start a fresh one. The very
					// first call passes the initial null minute key.
					if(!nowTimeKey.equals(countData_now_key))
					{
						OtherUtil.countUpdate(countData_interface_in, countData_now_key);
						setCDII(0, nowTimeKey);
					}
				}
			}
			// A key is the minute string, "--", then the servlet path, so counts are per URI
			// within one minute.
			String key = countData_now_key + "--" + uri;
			//累计访问次数
			setCDII(1, key);
		}

		//拦截请求
		String errMsg = accessCheck(request);
		//写回拦截信息
		if (StrUtil.isNotNull(errMsg)) {
			PrintWriter out = response.getWriter();
			String errCode = Constants.FAIL;
			// Only this exact message from accessCheck maps to LOGIN_TIMEOUT; every other
			// rejection returns FAIL, so the text here and in accessCheck must change together.
			if("错误码:0x2002".equals(errMsg))
			{
				//登录超时
				errCode = Constants.LOGIN_TIMEOUT;
			}
			Map<String, Object> result = CommonUtil.setResultInfo(null, errCode, errMsg);
			out.print(StrUtil.mapToJson(result));
			out.close();
			log.error(errMsg+" Method:{"+CommonUtil.getRequestInfo(request, true)+"}");
			return false;
		}
		// This is set only on requests that pass the check; postHandle reads it and removes it.
		request.setAttribute("MethodStartTime", new Date());
		return super.preHandle(request, response, handler);
	}

	@Override
	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		Object obj = request.getAttribute("MethodStartTime");
		String useTime = "";
		if (obj != null) {
			Date startTime = (Date) obj;
			Date endTime = new Date();
			double s = (endTime.getTime() - startTime.getTime()) / 1000.00;
			useTime = "USE :" + s + "s";
			request.removeAttribute("MethodStartTime");
		}
		String requestInfo = CommonUtil.getRequestInfo(request, true);
		// The elapsed time is written at info level, but only when debug logging is enabled.
		if (log.isDebugEnabled()) {
			log.info(useTime + ".Method:{"+requestInfo+"}");
		}
	}

	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
	}

	/**
	 * 拦截检查方法
	 * @param request 请求对象
	 * @return 错误代码
	 */
	protected String accessCheck(HttpServletRequest request)
	{
        // 获取参数名
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();

            // 获得该参数的所有取值，有可能是个数组
            String[] values = request.getParameterValues(name);
            // Each value of a repeated parameter is scanned. Multipart values starting with
            // "data:image" are exempt, so base64 image data skips the keyword scan.
            for (String value : values) {
            	if(request instanceof MultipartHttpServletRequest && value.indexOf("data:image") == 0)
            	{
            		continue;
            	}
                if (judgeXSS(value.toLowerCase())) {
                	return "参数含有非法攻击字符,已禁止继续访问！";
                }
            }
        }
        //签名检查
        if(CheckSignArr != null && CheckSignArr.length > 0)
        {
        	// For URIs not in CheckSignArr, secretCheck returns true, so a non-empty array does
        	// not sign-check every request.
        	boolean signRst = secretCheck(request);
        	if(!signRst)
        	{
        		return "错误码:0x2001";
        	}
        }
		//不需要sessionId检查的URL
		if(NoCheckSessionArr != null && NoCheckSessionArr.length > 0)
		{
			String uri = request.getServletPath();
			for(String s:NoCheckSessionArr)
			{
				// Both URI lists match by substring of the servlet path, so an entry "/a" also
				// matches "/ab/c".
				if(uri.contains(s))
				{
					return null;
				}
			}
		}
		//sessionId取得
		String sessionId = BaseSessionManage.getSessionId(request);
        //登录状态验证
        boolean timeOut = BaseSessionManage.isTimeOut(sessionId);
        // A request passes only if BaseSessionManage holds an unexpired entry under this exact
        // session id; a user id is not accepted here.
        if(timeOut)
        {
        	return "错误码:0x2002";
        }
		return null;
	}

	/**
	 * 签名检查
	 * @param request 请求对象
	 * @return true:检测成功或无需检查
	 */
	private static boolean secretCheck(HttpServletRequest request)
	{
		String uri = request.getServletPath();

		//是否检查
		boolean checkFlg = false;
		for(String s:CheckSignArr)
		{
			if(uri.contains(s))
			{
				checkFlg = true;
				break;
			}
		}
		if(!checkFlg)
		{
			return true;
		}

		//图片参数处理
		boolean bigParam = false;
		if(request instanceof MultipartHttpServletRequest)
		{
			bigParam = true;
		}

		//参数
		Map<String, String> param = new TreeMap<String, String>(new Comparator<String>() {
			@Override
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		String sign = "";
		String signType = "";
		String signTime = "";
		Enumeration<String> e = request.getParameterNames();
		while(e.hasMoreElements())
		{
			String name = e.nextElement();
			// getParameter takes only the first value of a repeated parameter, and multipart
			// values over 2048 characters are left out of the signature entirely.
			String val = request.getParameter(name);
			//太大不参与签名
			if(bigParam && val.length() > 2048)
			{
				continue;
			}
			// "taybpced" and "taibmced" are signed like the other parameters and also kept for
			// later use. "saibgcnd" carries the expected signature and is left out of the signed
			// string.
			if("taybpced".equals(name))
			{
				signType = val;
				param.put(name, val);
			}else if("taibmced".equals(name))
			{
				signTime = val;
				param.put(name, val);
			}else if("saibgcnd".equals(name))
			{
				sign = val;
			}else{
				param.put(name, val);
			}
		}

		//判断时间
		long timeOut = 1800L;
		String difTime = DateUtil.getTimeDifference(null, signTime, "yyyyMMddHHmmss");
		// The signing time, read as yyyyMMddHHmmss, must differ from now by between -1800 and 1800
		// as returned by DateUtil. Otherwise the check fails without computing any MD5.
		if(MathUtil.longValue(difTime) <= timeOut && MathUtil.longValue(difTime) >= -timeOut)
		{
			// The hashed string is the key followed by every kept value in name order, with no
			// names or separators. For example, b=2 and a=1 give key + "12".
			StringBuffer key = new StringBuffer(getSignKey(signType));
			for(String ts : param.keySet())
			{
				//不通过url提交签名key
				key.append(param.get(ts));
			}
			String md5 = Signature.MD5Encode(key.toString(), null);
			// The comparison is exact, so the client must send the MD5 in the same letter case
			// that Signature.MD5Encode produces.
			if(md5.equals(sign))
			{
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * sql 注入过滤
	 * @Descrption sql 注入过滤
	 * @param value 检查对象
	 * @return true:含有非法字符
	 */
	public boolean judgeXSS(String value) {
		if (value == null || "".equals(value)) {
			return false;
		}
		// Matching is by substring, so any value that contains one of these words, such as
		// "selected", is rejected.
		value = value.toLowerCase();
		String xssStr = "select|update|delete|drop|insert|truncate";
		String[] xssArr = xssStr.split("\\|");
		for (int i = 0; i < xssArr.length; i++) {
			if (value.indexOf(xssArr[i]) > -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 取得签名密钥
	 * @param stype 密码类型
	 * @return 签名密钥
	 */
	public static String getSignKey(String stype)
	{
		String signKey = DataUtil.getSystemParameterValue(KeySysParam.SIGN_KEY);
		String rstKey = "YOUR_SIGN_KEY";
		if (StrUtil.isNotNull(signKey))
		{
			String[] s = signKey.split(";");
			if (s.length < 6)
			{
				return rstKey;
			}
		} else {
			return rstKey;
		}
		return rstKey;
	}
}

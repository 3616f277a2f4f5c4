/*
 * Keeps logged-in sessions in memory. m_sessionInfo maps a session id to its BaseSessionEntity,
 * and m_sessionMatching maps a user id to that session id. putSession stamps the entity with the
 * current time and stores both entries, while getSession and isTimeOut treat an entry as expired
 * 15 minutes after that stamp and delete it. Writes that touch both maps hold the OKey lock, and
 * the first putSession of a new calendar day empties both maps.
 */
package com.teltator.common;

import com.google.common.collect.Maps;
import com.teltator.entity.BaseSessionEntity;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * session管理
 */
public class BaseSessionManage {

	/** 登录时长阈值(秒) */
	private static final long SESSION_TIMEOUT_TIME = 15 * 60L;
	/** 日期修改支持 */
	private static Object OKey = "key";
	/** session日期 */
	private static String date = null;
	/** BaseSession信息（同步Map，锁外的读取也安全） */
	private static Map<String, Object> m_sessionInfo = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
	/** 用户和sessionId的关联信息 */
	private static Map<String, String> m_sessionMatching = Collections.synchronizedMap(Maps.newHashMap());

	/**
	 * 取得sessionId
	 * @param request 请求对象
	 * @return sessionId
	 */
	public static String getSessionId(HttpServletRequest request)
	{
		//sessionId
		String sessionId = request.getParameter("jsSessionId");
        // A "jsSessionId" request parameter wins over the container session. Without it,
        // request.getSession() creates a container session if none exists.
        if(StrUtil.isNull(sessionId))
        {
        	sessionId = request.getSession().getId();
        }
        return sessionId;
	}

	/**
	 * 放入session
	 * @param id 集合key
	 * @param userId 关联id
	 * @param info session对象，必须继承于BaseSessionEntity
	 */
	public static void putSession(String id, String userId, BaseSessionEntity info)
	{
		if(StrUtil.isNull(id) || StrUtil.isNull(userId) || info == null)
		{
			return;
		}
		//设置超时时间
		info.setTimeOutTime(new Date().getTime());
		//如果日期发生变化，直接替换当前数据
		String nowDate = DateUtil.getSystemTime("yyyy-MM-dd");
		// Every existing session is discarded at the first put of a new day, including ones
		// created minutes before the date changed.
		if(!nowDate.equals(date))
		{
			synchronized(OKey)
			{
				date = nowDate;
				m_sessionMatching.clear();
				m_sessionInfo.clear();
			}
		}
		synchronized(OKey)
		{
	        m_sessionMatching.put(userId, id);
	        m_sessionInfo.put(id, info);
		}
	}

	/**
	 * 取得session
	 * @param id 集合key或关联id
	 * @param type 对象类型，必须继承于BaseSessionEntity
	 * @return session对象
	 */
	public static <T> T getSession(String id, Class<T> type)
	{
		String sessionId = id;
		Object rstInfo = m_sessionInfo.get(sessionId);
        if(rstInfo == null)
        {
        	// When the value is not a session id, it is tried again as a user id.
        	sessionId = m_sessionMatching.get(sessionId);
    		if(StrUtil.isNull(sessionId))
    		{
    			return null;
    		}
        	rstInfo = m_sessionInfo.get(sessionId);
        	if(rstInfo == null)
        	{
        		return null;
        	}
        }
        BaseSessionEntity bse = (BaseSessionEntity)rstInfo;
        //判断超时
        if(new Date().getTime() - toLong(bse.getTimeOutTime()) > SESSION_TIMEOUT_TIME * 1000)
        {
        	delSession(sessionId);
        	return null;
        }
		return type.cast(rstInfo);
	}


	/**
	 * 是否超时（登录检查用，只认集合key，用户id不能代替sessionId）
	 * @param id 集合key
	 * @return true:超时
	 */
	public static boolean isTimeOut(String id)
	{
		Object rstInfo = m_sessionInfo.get(id);
        if(rstInfo == null)
        {
        	return true;
        }
        BaseSessionEntity bse = (BaseSessionEntity)rstInfo;
        //判断超时
        if(new Date().getTime() - toLong(bse.getTimeOutTime()) > SESSION_TIMEOUT_TIME * 1000)
        {
        	delSession(id);
        	return true;
        }
        return false;
	}


	/**
	 * 删除session
	 * @param id 集合key或关联id
	 */
	public static void delSession(String id)
	{
		Object rstInfo = m_sessionInfo.get(id);
		synchronized(OKey)
		{
			if(rstInfo != null)
	        {
	        	// Removing by session id leaves the user id mapping in place. A later lookup by
	        	// that user id resolves to nothing and returns null.
	        	m_sessionInfo.remove(id);
	        }else{
	        	String sessionId = m_sessionMatching.get(id);
	    		if(StrUtil.isNull(sessionId))
	    		{
	    			return;
	    		}
	        	rstInfo = m_sessionInfo.get(sessionId);
	        	if(rstInfo != null)
	        	{
	        		// Removing by user id drops both the mapping and the session entry.
	        		m_sessionMatching.remove(id);
	        		m_sessionInfo.remove(sessionId);
	        	}
	        }
		}
	}


	/**
	 * 全部清除
	 */
	public static void ClearSession()
	{
		synchronized(OKey)
		{
			m_sessionInfo.clear();
			m_sessionMatching.clear();
		}
	}

	/**
	 * 转long
	 * @param data 转换对象
	 * @return long值
	 */
	private static long toLong(Object data)
	{
		// The value goes through String.valueOf, so a null stamp becomes "null" and Long.parseLong
		// throws NumberFormatException.
		return Long.parseLong(String.valueOf(data));
	}


	public static void main(String[] args) {
	}
}

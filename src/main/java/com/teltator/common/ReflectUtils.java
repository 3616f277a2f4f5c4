/*
 * Calls a public method on a Spring bean chosen by class name, turning an optional JSON argument
 * into the named parameter type. As a timer task it runs a no-argument method and wraps the
 * outcome in a result map.
 */
package com.teltator.common;

import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import com.google.gson.Gson;

/**
 * 按类名和方法名调用业务层方法（同时作为后台定时任务接口）
 */
public class ReflectUtils implements ApplicationContextAware, BackServerTimerTaskInterface {

	/** Spring容器 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		// The context is static so that the static invokeMethod can reach it; invokeMethod fails
		// until Spring has set it.
		context = applicationContext;
	}

	/**
	 * 调用业务层方法
	 * @param serviceType 业务层类名
	 * @param methodName 方法名
	 * @param paraType 参数类名（为空时调用无参数方法）
	 * @param paraValue 参数（JSON）
	 * @return 方法的返回值
	 */
	public static Object invokeMethod(String serviceType, String methodName, String paraType, String paraValue) throws Exception {
		Class<?> serviceClass = Class.forName(serviceType);
		// getBean by type needs exactly one bean of that class in the context.
		Object service = context.getBean(serviceClass);
		if (StrUtil.isNull(paraType)) {
			return serviceClass.getMethod(methodName).invoke(service);
		}
		Class<?> paraClass = Class.forName(paraType);
		// getMethod matches only public methods with exactly this parameter type, and errors
		// thrown inside the method arrive wrapped in InvocationTargetException.
		return serviceClass.getMethod(methodName, paraClass).invoke(service, new Gson().fromJson(paraValue, paraClass));
	}

	/**
	 * 定时任务：调用urlInfo类的paramInfo方法
	 */
	@Override
	public Map<String, Object> timerTask(String urlInfo, String paramInfo) {
		try {
			Object rst = invokeMethod(urlInfo, paramInfo, null, null);
			// A void method or a null result gives the message "null".
			return CommonUtil.setResultInfo(rst, Constants.SUCCESS, String.valueOf(rst));
		} catch (Exception e) {
			// A method name that does not exist, such as "none", gives a NoSuchMethodException
			// whose text contains that name.
			return CommonUtil.setResultInfo(null, Constants.FAIL, e.toString());
		}
	}
}

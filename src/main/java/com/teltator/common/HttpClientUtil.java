/*
 * Posts a form body to a URL and returns the reply JSON as a map. It returns a failure map from
 * CommonUtil.setResultInfo instead when the status is not 2xx, the body is empty or the call
 * throws.
 */
package com.teltator.common;

import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * HTTP请求工具类
 */
public class HttpClientUtil {

	/**
	 * 发送POST请求
	 * @param charset 参数字符集（为空时取UTF-8）
	 * @param url 请求地址
	 * @param param 表单参数（a=1&b=2）
	 * @return JSON返回信息，失败时返回码为0
	 */
	public static Map<String, Object> sendPost(String charset, String url, String param) {
		HttpPost post = new HttpPost(url);
		// A null charset means UTF-8 for the request body only; the reply is always decoded as
		// UTF-8 below.
		post.setEntity(new StringEntity(param == null ? "" : param,
				ContentType.create("application/x-www-form-urlencoded", charset == null ? "UTF-8" : charset)));
		// A client is created and closed for every call, and the response is closed with it.
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(post)) {
			int status = response.getStatusLine().getStatusCode();
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status < 200 || status >= 300) {
				return CommonUtil.setResultInfo(null, Constants.FAIL, "HTTP " + status);
			}
			// Gson maps JSON numbers to Double here. An empty body yields null, which is handled
			// below, and text that is not JSON throws into the catch.
			Map<String, Object> rstInfo = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {
			}.getType());
			return rstInfo != null ? rstInfo : CommonUtil.setResultInfo(null, Constants.FAIL, "无返回内容");
		} catch (Exception e) {
			return CommonUtil.setResultInfo(null, Constants.FAIL, e.toString());
		}
	}
}

/*
 * Uploads a stream to Aliyun OSS. The endpoint, keys and bucket are read once from
 * config.properties when the class loads, and a read failure makes the class unusable.
 */
package com.teltator.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

/**
 * 阿里云OSS上传工具类（连接信息取自config.properties）
 */
public class OSSUtil {

	/** 配置信息 */
	private static final Properties CONFIG = new Properties();

	static {
		try (InputStream in = OSSUtil.class.getResourceAsStream("/config.properties")) {
			CONFIG.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * 上传文件
	 * @param in 文件内容
	 * @param folder 文件夹（以/结尾）
	 * @param fileName 文件名
	 */
	public static void uploadFile(InputStream in, String folder, String fileName) {
		// Each upload builds its own client and shuts it down in finally, even when putObject
		// throws.
		OSS client = new OSSClientBuilder().build(CONFIG.getProperty("oss.endpoint"),
				CONFIG.getProperty("oss.accessKeyId"), CONFIG.getProperty("oss.accessKeySecret"));
		try {
			// The object key is folder plus fileName with nothing in between, so "img/" and
			// "a.png" give "img/a.png".
			client.putObject(CONFIG.getProperty("oss.bucketName"), folder + fileName, in);
		} finally {
			client.shutdown();
		}
	}
}

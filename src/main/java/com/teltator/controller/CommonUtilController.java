/*
 * Serves one HTTP endpoint that runs data initialization for an optional table name once the
 * request's passWord matches the configured initData.passWord, and replies with a result map from
 * CommonUtil.setResultInfo.
 */
package com.teltator.controller;

import com.teltator.common.CommonUtil;
import com.teltator.common.Constants;
import com.teltator.common.DataUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Scope("prototype")
@Controller
@RequestMapping("/commonUtilController")
public class CommonUtilController {
	@Resource
	private DataUtil dataUtil;
	/** 数据初始化密码（config.properties） */
	@Value("${initData.passWord}")
	private String initPassWord;

	/**
	 * Every outcome (success, wrong password or failure) returns a map with an empty first
	 * argument and a status constant.
	 */
	@ResponseBody
	@RequestMapping("initData")
	public Map<String, Object> initData(@RequestParam(required = false) String tableName,
			@RequestParam(required = false) String passWord) {
		try {
			// The setting is on the left, so a missing passWord compares as unequal instead of
			// throwing. A null tableName is passed on as is.
			if (!initPassWord.equals(passWord)) {
				return CommonUtil.setResultInfo("", Constants.FAIL, "错误");
			}
			dataUtil.init(tableName);
			return CommonUtil.setResultInfo("", Constants.SUCCESS, "完成");
		} catch (Exception e) {
			// Any exception from init becomes a generic failure reply, and its details do not
			// reach the caller.
			return CommonUtil.setResultInfo("", Constants.FAIL, "异常");
		}
	}

}

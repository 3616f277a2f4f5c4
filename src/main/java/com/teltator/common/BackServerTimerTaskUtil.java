/*
 * Runs scheduled jobs stored through MBackServerTimerTaskDao on a background thread, but only on a
 * host whose IP appears in the configured parameter. init stores the DAO and starts ti_main once.
 * ti_main polls for a job, marks it taken, hands it to ti_run as a separate task with a delay, and
 * inserts the next run of a repeating job. ti_run sends the job as an HTTP POST or to the
 * interface registered with setInterface, and its callBack writes the outcome to the same record.
 */
package com.teltator.common;

import com.google.common.collect.Maps;
import com.teltator.dao.MBackServerTimerTaskDao;
import com.teltator.entity.MBackServerTimerTaskEntity;

import java.util.Map;

/**
 * 后台定时执行任务
 */
public class BackServerTimerTaskUtil {

	/** 公用Db操作 */
	private static MBackServerTimerTaskDao mBackServerTimerTaskDao;
	/** 接口对象 */
	private static BackServerTimerTaskInterface backServerTimerTaskInterface = null;
	/** 是否已经起用 */
	public static boolean isRun = false;

	/**
	 * 初始化
	 * @param mbstt 后台任务数据访问对象
	 */
	public static void init(MBackServerTimerTaskDao mbstt) {
		// isRun is set even when the local IP is not listed, so later calls never check again and
		// an unlisted host never starts polling.
		if(!isRun)
		{
			String timerTaskIp = DataUtil.getSystemParameterValue(KeySysParam.BACK_SERVER_TIMER_TASK_IP);
			String localIp = DataUtil.getLocalIpAddress();
			// The local IP is searched for inside the configured string, so one parameter value
			// can name several hosts.
			if (StrUtil.indexOf(timerTaskIp, localIp) >= 0)
			{
				mBackServerTimerTaskDao = mbstt;
				ThreadManager.addSingleTask("BackServerTimerTaskUtil", ti_main);
			}
			isRun = true;
		}
	}

	/**
	 * 设置接口
	 * @param bstti 接口
	 */
	public static void setInterface(BackServerTimerTaskInterface bstti)
	{
		backServerTimerTaskInterface = bstti;
	}

	/** 主任务 */
	private static ThreadInterface ti_main = new ThreadInterface() {

		@Override
		public Object start(String id, Object... param) {
			try {
				Thread.sleep(30000L);
			} catch (InterruptedException e) {
				// 启动等待被中断时直接开始轮询
			}
			//无限循环
			while(true)
			{
				try {
					MBackServerTimerTaskEntity queryMBSTT = mBackServerTimerTaskDao.get("");
					if(queryMBSTT == null)
					{
						//取得为空则睡30秒再来取
						Thread.sleep(30000L);
					}else{
						//取得的参数不为空
						long diff = TimeUtil.getTimeDifference(queryMBSTT.getRunTime(), null);
						// diff is treated as seconds, since ti_run multiplies it by 1000. A job
						// due within 60 seconds, or already overdue (negative), is claimed now; a
						// later one waits for another poll.
						if(diff > 60L)
						{
							//计算出的时间差超过1分钟，则睡30秒再来取
							Thread.sleep(30000L);
						}else{
							//时间差在1分钟以内或者为负数(企图执行以前的任务)
							//更新任务已执行标识（先于添加任务，以免覆盖任务结束时的标识）
							MBackServerTimerTaskEntity setMBSTT = new MBackServerTimerTaskEntity("system");
							setMBSTT.setId(queryMBSTT.getId());
							setMBSTT.setConfirmFlag("1");
							mBackServerTimerTaskDao.update(setMBSTT);
							//添加任务
							ThreadManager.addSingleTask(queryMBSTT.getId(), ti_run, diff, queryMBSTT);
							//判断定时任务是否调整为下一次执行
							if(MathUtil.intValue(queryMBSTT.getIntervalTime()) > 0)
							{
								// The next run is computed from the scheduled runTime, not from
								// the actual start. It is inserted after this run is queued, so if
								// the insert throws, this run still goes ahead.
								String runTime = DateUtil.getAddSystemTime("yyyy-MM-dd HH:mm:ss", queryMBSTT.getRunTime(), MathUtil.longValue(queryMBSTT.getIntervalTime()));
								MBackServerTimerTaskEntity insMBSTT = new MBackServerTimerTaskEntity("system");
								insMBSTT.setRunTime(runTime);
								insMBSTT.setTaskName(queryMBSTT.getTaskName());
								insMBSTT.setTaskType(queryMBSTT.getTaskType());
								insMBSTT.setUrlInfo(queryMBSTT.getUrlInfo());
								insMBSTT.setParamInfo(queryMBSTT.getParamInfo());
								insMBSTT.setIntervalTime(queryMBSTT.getIntervalTime());
								insMBSTT.setConfirmFlag("0");
								mBackServerTimerTaskDao.insert(insMBSTT);
							}
						}
					}
				} catch (InterruptedException e) {
					// An interrupt during a sleep is only printed and the loop goes on, so
					// interrupting the thread does not stop polling.
					e.printStackTrace();
				} catch (RuntimeException e) {
					//数据库等发生异常时不结束轮询，睡30秒再来取
					e.printStackTrace();
					try {
						Thread.sleep(30000L);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		@Override
		public void callBack(String id, Object rst, Object... param) {
		}
	};

	/** 执行任务具体内容 */
	private static ThreadInterface ti_run = new ThreadInterface() {

		@Override
		public Object start(String id, Object... param) {
			try {
				// param[0] must be the Long delay and param[1] the job entity, which is the order
				// ti_main passes to addSingleTask.
				long sleepTime = (Long)param[0];
				MBackServerTimerTaskEntity mbstt = (MBackServerTimerTaskEntity)param[1];
				// A job without a URL is reported as success at once, with no delay and no call.
				if(StrUtil.isNull(mbstt.getUrlInfo()))
				{
					return CommonUtil.setResultInfo(null, Constants.SUCCESS, "完成");
				}
				// Only a positive delay sleeps; an overdue job runs immediately.
				if(sleepTime > 0L)
				{
					Thread.sleep(sleepTime * 1000);
				}
				Map<String, Object> rstInfo = null;
				// Type "1" posts paramInfo to urlInfo and type "2" goes to the registered
				// interface. Any other type, or type "2" with no interface set, becomes a failure
				// result.
				if("1".equals(mbstt.getTaskType()))
				{
					rstInfo = HttpClientUtil.sendPost(null, mbstt.getUrlInfo(), mbstt.getParamInfo());
				}else if("2".equals(mbstt.getTaskType()) && backServerTimerTaskInterface != null)
				{
					rstInfo = backServerTimerTaskInterface.timerTask(mbstt.getUrlInfo(), mbstt.getParamInfo());
				}else{
					rstInfo = CommonUtil.setResultInfo(null, Constants.FAIL, "无法识别的任务");
				}
				// The result is reduced to two string entries, result (SUCCESS or FAIL) and
				// message, which callBack reads by those keys.
				Map<String, String> returnInfo = Maps.newHashMap();
				if(!CommonUtil.isSuccess(rstInfo))
				{
					returnInfo.put("result", Constants.FAIL);
				}else{
					returnInfo.put("result", Constants.SUCCESS);
				}
				returnInfo.put("message", CommonUtil.getMessage(rstInfo));
				return returnInfo;
			} catch (InterruptedException e) {
				Map<String, String> returnInfo = Maps.newHashMap();
				returnInfo.put("result", Constants.FAIL);
				returnInfo.put("message", "发生异常");
				return returnInfo;
			}
		}

		@Override
		public void callBack(String id, Object rst, Object... param) {
			@SuppressWarnings("unchecked")
			Map<String, String> returnInfo = (Map<String, String>)rst;
			//更新任务已执行标识
			MBackServerTimerTaskEntity setMBSTT = new MBackServerTimerTaskEntity("system");
			// id is the task id given to addSingleTask, which is the job's record id, so this
			// closes the same record that was marked "1" before the run.
			setMBSTT.setId(id);
			setMBSTT.setConfirmFlag("2");
			setMBSTT.setResultFlag(returnInfo.get("result"));
			setMBSTT.setRemark(returnInfo.get("message"));
			mBackServerTimerTaskDao.update(setMBSTT);
		}
	};
}

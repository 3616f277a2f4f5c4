/*
 * Holds process-wide caches in static fields so static getters can read them from anywhere: system
 * parameters, one power package, adverts grouped by city and by id, a dictionary and the local IP
 * address. The instance, with its DAOs injected through @Resource, fills those fields. init()
 * loads everything at startup, and init(tableName) later reloads one cache or all of them. Readers
 * and reloads share the same static maps.
 */
package com.teltator.common;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.teltator.dao.MAdvertInfoDao;
import com.teltator.dao.MBackServerTimerTaskDao;
import com.teltator.dao.MCountInterfaceInDao;
import com.teltator.dao.MPowerTypeDao;
import com.teltator.dao.MSystemParameterDao;
import com.teltator.entity.MAdvertInfoEntity;
import com.teltator.entity.MPowerTypeEntity;
import com.teltator.entity.MSystemParameterEntity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * 将系统内存数据集中管理
 *
 */
public class DataUtil {

    /**
     * The DAOs are injected into this instance, so init() and init(tableName) only work after
     * injection; the static getters need no instance but give null or empty results until a load
     * has run.
     */
    @Resource
    private MSystemParameterDao mSystemParameterDao;
    @Resource
    private MPowerTypeDao mPowerTypeDao;
    @Resource
    private MAdvertInfoDao mAdvertInfoDao;
    @Resource
    private MCountInterfaceInDao mCountInterfaceInDao;
    @Resource
    private MBackServerTimerTaskDao mBackServerTimerTaskDao;

    // 系统参数表
    private static Map<String, String> D_SystemParameter = Maps.newHashMap();
    // 电量套餐
    private static MPowerTypeEntity D_PowerType = null;
    // 广告内容（按城市ID分组）
    private static Map<String, List<MAdvertInfoEntity>> D_AdvertInfo = Maps.newHashMap();
    // 广告内容（按广告ID索引）
    private static Map<String, MAdvertInfoEntity> D_AdvertInfoById = Maps.newHashMap();
    // 数据字典项
    private static Map<String, String> D_WorkBook = Maps.newHashMap();

    /**
     * 系统启动时，设置定时任务
     */
    public void init() {

        // The count DAO is handed to OtherUtil first; then all three caches load, the IP is
        // resolved, and the timer-task helper starts with its own DAO.
        OtherUtil.setDao(mCountInterfaceInDao);
        init(null);
        // 获取服务器IP地址
        initLocalIpAddress();
        // 后台任务计时
        BackServerTimerTaskUtil.init(mBackServerTimerTaskDao);
    }

    /**
     * 初始化
     *
     * @param tableName 不为空时只初始化该表相关的内存数据
     */
    public void init(String tableName) {

        // 系统参数表
        if (StrUtil.isNull(tableName) || Constants.FIRST_LOAD_SYSPARAM.equals(tableName)) {
            // A null or empty name, as StrUtil.isNull judges it, reloads every cache; a name
            // matching none of the three constants reloads nothing.
            initSystemParameter();
        }
        // 电量套餐
        if (StrUtil.isNull(tableName) || Constants.FIRST_LOAD_POWERTYPE.equals(tableName)) {
            initPowerType();
        }
        // 广告内容
        if (StrUtil.isNull(tableName) || Constants.FIRST_LOAD_ADVERT.equals(tableName)) {
            initAdvertInfo();
        }

    }

    /**
     * 获取系统内存
     */
    public Object get(String tableName) {

        // A fresh map is built per call but holds the live static objects, so a caller sees later
        // reloads and any change it makes reaches the cache; tableName selects entries the same
        // way as in init(tableName).
        Map<String, Object> rstInfo = Maps.newHashMap();
        // 系统参数表
        if (StrUtil.isNull(tableName) || Constants.FIRST_LOAD_SYSPARAM.equals(tableName)) {
            rstInfo.put(Constants.FIRST_LOAD_SYSPARAM, D_SystemParameter);
        }
        // 电量套餐
        if (StrUtil.isNull(tableName) || Constants.FIRST_LOAD_POWERTYPE.equals(tableName)) {
            rstInfo.put(Constants.FIRST_LOAD_POWERTYPE, D_PowerType);
        }
        // 广告内容
        if (StrUtil.isNull(tableName) || Constants.FIRST_LOAD_ADVERT.equals(tableName)) {
            rstInfo.put(Constants.FIRST_LOAD_ADVERT, D_AdvertInfo);
        }
        return rstInfo;
    }

    // 初始化系统变量
    private void initSystemParameter() {

        List<MSystemParameterEntity> lSystemPojo = mSystemParameterDao.findList("");
        // A null or empty result returns before the clear, so the previous parameters stay in
        // place; with duplicate names the last row wins.
        if (lSystemPojo == null || lSystemPojo.size() <= 0) {
            return;
        }
        D_SystemParameter.clear();
        for (MSystemParameterEntity spp : lSystemPojo) {
            D_SystemParameter.put(spp.getParamName(), spp.getParamValue());
        }
    }

    public static String getSystemParameterValue(String key) {

        // Gives null for an unknown key or before the parameters have been loaded.
        return D_SystemParameter.get(key);
    }

    // 初始化电量套餐（只取第一条）
    private void initPowerType() {

        List<MPowerTypeEntity> lmpt = mPowerTypeDao.findList(new MPowerTypeEntity());
        // Reset first so an empty result leaves null; the loop then keeps only the first row and
        // stops.
        D_PowerType = null;
        for (MPowerTypeEntity mpt : lmpt) {
            D_PowerType = mpt;
            break;
        }
    }

    public static MPowerTypeEntity getPowerTypeInfo(String id) {

        if (D_PowerType == null || StrUtil.isNull(id)) {
            return null;
        }
        // The cached package is returned when id equals its id or is the literal all; e.g. with
        // cached id 3, both 3 and all return it, while 4 returns null.
        if (!id.equals(D_PowerType.getId()) && !id.equals("all")) {
            return null;
        }
        return D_PowerType;
    }

    // 初始化广告配置
    private void initAdvertInfo() {

        // 查询广告内容
        MAdvertInfoEntity queryMAI = new MAdvertInfoEntity();
        List<MAdvertInfoEntity> lmai = mAdvertInfoDao.findList(queryMAI);
        // The id index is cleared together with the city index, so a reload drops adverts that are
        // no longer returned.
        D_AdvertInfo.clear();
        D_AdvertInfoById.clear();
        for (MAdvertInfoEntity mai : lmai) {
            // A repeated id keeps only the later entity in the id index, while both stay in their
            // city list.
            D_AdvertInfoById.put(mai.getId(), mai);
            List<MAdvertInfoEntity> tl = D_AdvertInfo.get(mai.getCityId());
            if (tl == null) {
                tl = Lists.newArrayList();
            }
            tl.add(mai);
            // 第一次添加
            if (tl.size() == 1) {
                // The list is stored only when it was just created; later rows for that city add
                // to the same list object already in the map.
                D_AdvertInfo.put(mai.getCityId(), tl);
            }
        }
    }

    public static MAdvertInfoEntity getAdvertInfo(String id) {

        // Looks up by id across all cities, with no date filter, unlike getAdvertList.
        return D_AdvertInfoById.get(id);
    }

    public static List<MAdvertInfoEntity> getAdvertList(String cityId) {

        List<MAdvertInfoEntity> tl = D_AdvertInfo.get(cityId);
        if (tl == null) {
            // An unknown city gives a new empty list, never null.
            return Lists.newArrayList();
        }
        List<MAdvertInfoEntity> returnInfo = Lists.newArrayList();
        String nowDate = DateUtil.getSystemTime("yyyy-MM-dd");
        // 只返回当前日期在有效期内的广告
        for (MAdvertInfoEntity mai : tl) {
            // Plain string comparison works because yyyy-MM-dd strings of equal width sort in date
            // order; both ends are inclusive, so an advert whose start or end date is today is
            // returned.
            if (nowDate.compareTo(mai.getStartDate()) >= 0 && nowDate.compareTo(mai.getEndDate()) <= 0) {
                returnInfo.add(mai);
            }
        }
        return returnInfo;
    }

    public static void initDict(Map<String, String> tData) {

        // Merges without clearing, so keys from earlier calls stay and repeated keys take the new
        // value.
        D_WorkBook.putAll(tData);
    }

    public static String getDict(String key) {

        return D_WorkBook.get(key);
    }

    /**
     * Set during init(); readers get this initial value until then.
     */
    private static String localIpAddress = "";

    private void initLocalIpAddress() {

        try {
            String ip = InetAddress.getLocalHost().getHostAddress();
            if (StrUtil.isNotNull(ip)) {
                localIpAddress = ip;
            }
        } catch (UnknownHostException e) {
            localIpAddress = "0.0.0.0";
        }
    }

    public static String getLocalIpAddress() {

        return localIpAddress;
    }


}

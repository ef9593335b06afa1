package app.home.model.entity

import app.model.base.SerializableBean

/**
 *
 * time = 当前时间
 * lotteryList = 抽奖数据
 * guideRightNumber = 引导到转盘页面的金币数
 * showRewardVideoInterval = 激励视频获取金币间隔
 * exchangeConfig = 兑换配置
 * adInterval = 广告间隔
 * officialDesktop = 是否有权限创建桌面
 * officialLevel = 官方级别 list
 * continueRightIncomeRate = 连续登陆奖励
 *
 */
data class ConfigEntity(
    val continueRightIncomeRate: ArrayList<Any>,
    val showRewardVideoInterval: Int,//激励视频间隔
    val guideRightNumber: Int,//能玩转盘临界值
    val lotteryList: ArrayList<LotteryEntity>,//抽奖列表
    val officialLevel: ArrayList<OfficialLevelEntity>,//官员体系
    val officialDesktop: ArrayList<Int>,//创建桌面权限
    val exchangeConfig: ArrayList<ExchangeEntity>,//兑换
    val time: Long,
    val adInterval: String
) : SerializableBean()

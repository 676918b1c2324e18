package entity

/**
 *金币充值返回实体类
 */
data class RechargeEarnCoin(
        val coin: Int
)

package app.strategy

/** The peak lineup: the group rule alone. */
class NoneStrategy : BattleStrategy {
    override fun type() = StrategyType.Peak
    override fun label() = "巅峰"
}

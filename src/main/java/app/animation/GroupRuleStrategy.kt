package app.animation

import app.strategy.BattleStrategy
import app.strategy.StrategyType

/**
 * The lineup recommendation's strategies that differ only in kind: 3 is the attribute lineup,
 * any other kind the memory lineup. Both pick pets by the group rule alone.
 */
class GroupRuleStrategy(val kind: Int) : BattleStrategy {
    override fun type() = if (kind == 3) StrategyType.Attribute else StrategyType.Memory
    override fun label() = if (kind == 3) "属性" else "记忆"
}

package app.strategy

import android.content.Context
import androidx.lifecycle.LifecycleTask
import app.spirit.Spirit
import app.util.UIntBox
import ladder.LadderCostConfig

/**
 * The cost-effective lineup for the ladder: only pets that have a ladder cost
 * (LadderCostConfig, loaded for the context), and one pet per cost group as well.
 */
class ItemStrategy(context: Context) : BattleStrategy {
    val config = LifecycleTask(3, context).invoke() as LadderCostConfig

    override fun type() = StrategyType.Cost
    override fun label() = "性价比"

    override fun accepts(pet: Spirit, chosen: List<Spirit>) = config.costs.containsKey(UIntBox(pet.id))
        && BattleStrategy.accepts(LadderCostConfig.costGroups, pet, chosen) && super.accepts(pet, chosen)
}

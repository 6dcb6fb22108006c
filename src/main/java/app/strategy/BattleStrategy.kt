package app.strategy

import app.spirit.Spirit
import app.util.UIntBox
import ladder.SpiritIdGroups

/**
 * How a lineup recommendation scores the backend's results and picks the pets to carry: a pet is
 * taken only while no pet of its group (SpiritIdGroups: forms of one spirit) is in the lineup.
 */
interface BattleStrategy {
    fun type(): StrategyType

    /** What the data was collected in, as the result message names it. */
    fun label(): String

    fun accepts(pet: Spirit, chosen: List<Spirit>): Boolean = accepts(SpiritIdGroups.spiritGroups, pet, chosen)

    companion object {
        /** True unless a pet of the same group as pet is already chosen. */
        fun accepts(groups: Set<*>, pet: Spirit, chosen: List<Spirit>): Boolean {
            val group = groups.firstOrNull { (it as Set<*>).contains(UIntBox(pet.id)) } as Set<*>? ?: return true
            return chosen.none { group.contains(UIntBox(it.id)) }
        }
    }
}

/** The four kinds of the recommendation panel. */
enum class StrategyType { Cost, Peak, Attribute, Memory }
